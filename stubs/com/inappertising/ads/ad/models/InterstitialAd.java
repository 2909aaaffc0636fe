// Stand-in for the ad SDK's fullscreen ad model (see SDKManager): it holds nothing.
package com.inappertising.ads.ad.models;

public class InterstitialAd {
}
