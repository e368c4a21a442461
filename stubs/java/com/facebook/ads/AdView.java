// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): ads are not rebuilt; every load answers "no fill".
// The banner stays an empty RelativeLayout, the SDK's banner type, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
