// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): ads are not rebuilt; every load answers "no fill".
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
