/*
 * Requests a banner ad for a caller-supplied AdView and ties the banner's visibility to the
 * outcome: the listener shows it once an ad loads and removes it when loading fails.
 */
package tes.aarasmrcn.AdMob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {
    public static final int AD_LOAD_INTERVAL = 60;
    Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public void showAdmobBanner(final AdView admobBanner) {
        AdRequest request = new AdRequest.Builder().build();
        admobBanner.loadAd(request);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // GONE rather than INVISIBLE, so a banner with no ad frees its layout space
                // instead of leaving a blank gap.
                admobBanner.setVisibility(View.GONE);
            }
        });
    }
}
