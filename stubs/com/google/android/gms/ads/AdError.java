/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad network, so it serves a blank ad. */
package com.google.android.gms.ads;

public class AdError {
}
