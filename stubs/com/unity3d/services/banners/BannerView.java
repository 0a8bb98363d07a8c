// Stand-in for the Unity Ads SDK's banner, which no package registry here serves: an empty view
// that a layout can hold; load() fetches nothing and reports the banner loaded to its listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
