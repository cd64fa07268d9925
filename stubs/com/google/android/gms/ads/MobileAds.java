// Stand-in for the mobile ads SDK, which is an ad service and not rebuilt here: it lets
// MainActivity run and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
