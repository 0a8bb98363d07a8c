// Stand-in for the Unity Ads SDK's banner, which no package registry here serves: an empty view of
// the banner's size that a layout can hold; load() fetches nothing and reports the banner loaded.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
    private IListener listener;

    /**
     * placementId is ignored in this stub.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            // Reports loaded before load returns, while the SDK reports a load later, after
            // fetching an ad.
            listener.onBannerLoaded(this);
        }
    }

    /** Drops the listener, so a destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
