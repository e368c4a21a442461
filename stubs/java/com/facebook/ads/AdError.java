// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): ads are not rebuilt; every load answers "no fill".
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
