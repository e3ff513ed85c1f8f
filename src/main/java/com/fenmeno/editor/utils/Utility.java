/*
 * Shared state and helpers of the screens: the picture being edited, the file to share, the
 * effect thumbnails, the sticker ad counter and the key of the text screen's result, plus the
 * network check, the ad calls and asset decoding.
 */
package com.fenmeno.editor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.fenmeno.editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ads.AdStandIn;

public class Utility {
    public static final String text_path = "text_path";
    public static File shareFile;
    public static Bitmap effect_bitmap;
    public static int stcikerCoutnt = 0;
    /**
     * One thumbnail a lookup table: index i shows lookupFliter/amatorka_i.png.
     */
    public static int[] effect_thumb = {
            R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
            R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7,
            R.drawable.effect_8, R.drawable.effect_9, R.drawable.effect_10, R.drawable.effect_11,
            R.drawable.effect_12, R.drawable.effect_13, R.drawable.effect_14, R.drawable.effect_15,
            R.drawable.effect_16, R.drawable.effect_17, R.drawable.effect_18, R.drawable.effect_19,
            R.drawable.effect_20};

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void bannerAds(Context context, RelativeLayout adContainer) {
        AdStandIn.showBanner(context, adContainer);
    }

    /**
     * Loads an interstitial and shows it once it is loaded.
     */
    public static void fullScreenAd(Context context) {
        AdStandIn.loadInterstitial();
        showInterstitial();
    }

    public static void showInterstitial() {
        AdStandIn.showInterstitial();
    }

    /**
     * Decodes an asset, or gives null when it can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        try (InputStream stream = context.getAssets().open(filePath)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }
}
