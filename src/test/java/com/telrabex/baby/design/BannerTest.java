/*
 * Checks the banner on both screens. With a network, once the main looper has run the posted load
 * callback, the ad container holds a single AdView and the shimmer placeholder is gone. Without a
 * network, the container stays empty and the shimmer stays visible.
 */
package com.telrabex.baby.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Builds and fully starts a fresh grid and viewer on each call, so any network state set
     * before the call holds during their setup.
     */
    private static Activity[] bothScreens() {
        return new Activity[] {
                Robolectric.buildActivity(GridViewActivity.class).setup().get(),
                Robolectric.buildActivity(FullScreenViewActivity.class).setup().get()};
    }

    @Test
    public void withNetworkBannerReplacesShimmerOnBothScreens() {
        for (Activity activity : bothScreens()) {
            // AdView.loadAd posts onAdLoaded to the main looper, so the looper must run before the
            // banner is checked.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup container = activity.findViewById(R.id.ad_view_container);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
            assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        }
    }

    @Test
    public void withoutNetworkNoBannerAndShimmerStays() {
        // This has to come before bothScreens, because the activities check the network while they
        // are set up.
        GridViewActivityTest.noNetwork();
        for (Activity activity : bothScreens()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
        }
    }
}
