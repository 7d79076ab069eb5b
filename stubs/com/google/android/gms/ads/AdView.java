// Stand-in for AdMob's banner view (Play services ads are not served here): it inflates from a
// layout and takes loadAd, but no ad ever loads and nothing touches a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips AdMob's check that ad size and unit ID are set.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
