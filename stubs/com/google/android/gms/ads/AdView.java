package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads) banner view.
 * It loads nothing: every request reports "no fill" to the listener on the main thread, so the
 * app's fallback path runs.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onAdFailedToLoad(LoadAdError.noFill());
                }
            });
        }
    }

    public void destroy() {
    }
}
