// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): ads are not rebuilt; every load answers "no fill".
package com.facebook.ads;

public interface Ad {
}
