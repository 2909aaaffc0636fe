// Stand-in for the ad SDK's request parameters (see SDKManager): the values that
// AdParametersBuilder collects.
package com.inappertising.ads.ad;

import java.util.Map;

public class AdParameters {
    private final Map<String, Object> values;

    AdParameters(Map<String, Object> values) {
        this.values = values;
    }

    public String getPlacementKey() {
        return (String) values.get("placement");
    }
}
