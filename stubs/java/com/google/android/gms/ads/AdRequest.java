// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): ads are not rebuilt; every load answers "no fill".
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
