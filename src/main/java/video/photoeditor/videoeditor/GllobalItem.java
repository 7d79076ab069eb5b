/*
 * Static state and helpers shared by the app's screens: a connectivity check, the interstitial ad
 * object and the preview's slide counter. admobInterstitialAds drops any earlier ad instance and
 * starts loading a new one at once.
 */
package video.photoeditor.videoeditor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * State shared between screens: the interstitial ad and the preview's place in the slideshow.
 */
public class GllobalItem {
    public static InterstitialAd mInterstitialAd;
    public static int CountValue = 0;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network; a network that is still connecting counts as
        // online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static void admobInterstitialAds(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
