// Stand-in for the Google Mobile Ads native express view: MainActivity only declares a field of
// this type.
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
