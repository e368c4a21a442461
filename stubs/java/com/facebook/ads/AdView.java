// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): ads are not rebuilt; every load answers "no fill".
// The banner stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
