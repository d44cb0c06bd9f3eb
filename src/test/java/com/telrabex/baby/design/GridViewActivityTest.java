/*
 * Tests the grid screen: 306 designs in two columns sized from the screen width, and what a tap
 * does. A tap shows a loading dialog, then opens the viewer at that position within two seconds,
 * and the dialog is gone a second later. A loaded interstitial is shown on the way and replaced by
 * a new one. If the activity is paused and stopped before the interstitial shows, the viewer still
 * opens and the ad is replaced. The helpers here are also used by the viewer and banner tests.
 */
package com.telrabex.baby.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {

    /**
     * With no active network info, the app sees itself as offline; call this before building an
     * activity.
     */
    static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Gives the resource id a cell's drawable was made from, so it can be compared with R.drawable
     * ids.
     */
    static int shownDesign(View cell) {
        return shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks the timing of a tap. The dialog shows at once and nothing starts yet. After 2 s the
     * viewer has started with the tapped position, and after one more second the dialog has
     * closed.
     */
    private static Intent tapAndWait(GridViewActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid_view);
        // The item id passed equals the position, as the adapter's getItemId returns.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(position, started.getIntExtra("position", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        return started;
    }

    @Test
    public void gridShowsAllDesignsInTwoColumnsOfComputedWidth() {
        GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        // 8 dp of padding in pixels for this screen's density.
        float padding = 8 * activity.getResources().getDisplayMetrics().density;

        assertEquals(306, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        // Two columns share the width left after three paddings: left, middle and right. At
        // density 1 on a 320 px screen, (320 − 24) / 2 = 148.
        assertEquals((int) ((activity.getScreenWidth() - 3 * padding) / 2), grid.getColumnWidth());
        assertEquals(grid.getColumnWidth(), grid.getChildAt(0).getWidth());
        assertEquals(R.drawable.design1, shownDesign(grid.getChildAt(0)));
        assertEquals(R.drawable.design2, shownDesign(grid.getChildAt(1)));
        // The last cell is off screen, so the adapter builds it directly: position 305 shows
        // design306.
        assertEquals(R.drawable.design306, shownDesign(grid.getAdapter().getView(305, null, grid)));
    }

    @Test
    public void tapWithNoAdReadyOpensViewerAfterLoadingDialog() {
        // Offline, no interstitial loads, so the tap goes straight through the dialog to the
        // viewer.
        noNetwork();
        GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        assertNull(activity.mInterstitialAd);

        tapAndWait(activity, 3);
    }

    @Test
    public void tapShowsLoadedInterstitialThenOpensViewerAndLoadsAnother() {
        GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        // The load callback is posted to the main looper, so idling lets it set mInterstitialAd.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd shown = activity.mInterstitialAd;
        assertNotNull(shown);

        tapAndWait(activity, 5);
        assertNotNull(activity.mInterstitialAd);
        // After the shown ad is dismissed, a fresh ad is loaded in its place.
        assertNotSame(shown, activity.mInterstitialAd);
    }

    @Test
    public void leavingBeforeInterstitialShowsStillOpensViewerAndDropsAd() {
        ActivityController<GridViewActivity> controller = Robolectric.buildActivity(GridViewActivity.class).setup();
        GridViewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd failed = activity.mInterstitialAd;
        GridView grid = activity.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Pausing before the delayed show leaves no resumed activity, so InterstitialAd.show
        // reports a failure to show.
        controller.pause().stop();

        // Three seconds covers both the dialog delay and the failed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        assertNotSame(failed, activity.mInterstitialAd);
    }

    @Test
    public void backEndsGrid() {
        GridViewActivity activity = Robolectric.buildActivity(GridViewActivity.class).setup().get();
        // Back is handled on key up, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
