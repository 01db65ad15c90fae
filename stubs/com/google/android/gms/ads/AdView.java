// Stand-in for the AdMob SDK's AdView. There is no ad network here, so every load fails with a
// network error; like the real SDK, the answer comes later on the main thread, to the listener
// set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the real SDK, loadAd never fetches an ad and always posts onAdFailedToLoad with a network
 * error.
 */
public class AdView extends View {
    static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
