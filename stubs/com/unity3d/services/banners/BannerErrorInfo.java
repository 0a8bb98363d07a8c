// Stand-in for the Unity Ads SDK's banner error (see BannerView in this folder).
package com.unity3d.services.banners;

/**
 * Carries no error code or message, unlike the SDK's class.
 */
public class BannerErrorInfo {
}
