// Stand-in for the Unity Ads SDK's banner size (see BannerView in this folder).
package com.unity3d.services.banners;

public class UnityBannerSize {
    final int width;
    final int height;

    /** A banner's size in dp. */
    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
