// Stand-in for the ad SDK's ad sizes (see SDKManager).
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
