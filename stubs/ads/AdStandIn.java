/*
 * Ad network stand-in. No ad network can be had here, so the app's ad calls come to this plain
 * class: a banner is a placeholder view with the word "Ad", an interstitial is loaded at once and
 * showing it only logs. No network, no real ads.
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {
    private static final String TAG = "AdStandIn";
    private static boolean interstitialLoaded;

    private AdStandIn() {
    }

    public static void showBanner(Context context, ViewGroup container) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void loadInterstitial() {
        interstitialLoaded = true;
    }

    public static void showInterstitial() {
        if (interstitialLoaded) {
            interstitialLoaded = false;
            Log.i(TAG, "interstitial shown");
        }
    }
}
