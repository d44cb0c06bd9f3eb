/*
 * Drives the full-screen viewer through real touch events sent to its pager. The pinch test zooms
 * the shown TouchImageView, and then a drag pans the image instead of turning the page. The pan
 * stops at the image's edge, so the next drag turns the page. Other tests cover the start
 * position, sharing through a chooser with a content URI, and closing the viewer.
 */
package com.telrabex.baby.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

    /**
     * setup runs create, start and resume, so the pager has laid out its pages before the test
     * looks at them.
     */
    private static FullScreenViewActivity open(Intent intent) {
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
    }

    /**
     * The viewer reads the start page from the "position" extra.
     */
    private static FullScreenViewActivity openAt(int position) {
        return open(new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("position", position));
    }

    /** The page on screen: the one the pager has scrolled to. */
    private static View shownPage(FullScreenViewActivity activity) {
        // The pager also keeps neighbouring pages as children, so the shown page is found by
        // position: its left edge lines up with the pager's scroll.
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** A touch event with one pointer per x, y pair, all on the given line. */
    private static void touch(View view, int action, long time, float... xy) {
        // Each x, y pair is one pointer, so six floats give three pointers.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their index, so the same finger keeps its id across events.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event is dispatched to the view, so a pager decides for itself whether to intercept
        // it or pass it on to the page.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private static void dragLeft(ViewPager pager) {
        // Halfway down the pager, inside the image.
        float y = pager.getHeight() / 2f;
        touch(pager, MotionEvent.ACTION_DOWN, 0, 250, y);
        // Ten moves of 20 px, 10 ms apart, take the finger from x 250 to 50. That 200 px swipe to
        // the left is enough to turn an unzoomed page.
        for (int step = 1; step <= 10; step++) {
            touch(pager, MotionEvent.ACTION_MOVE, step * 10, 250 - 20 * step, y);
        }
        touch(pager, MotionEvent.ACTION_UP, 110, 50, y);
    }

    /**
     * Matrix values come out as a row-major 3×3 array, which is indexed with Matrix.MTRANS_X and
     * similar constants.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void opensAtPositionOrFirstPage() {
        FullScreenViewActivity activity = openAt(4);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Position 4 holds design5 because the designs are numbered from 1.
        assertEquals(306, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.drawable.design5, GridViewActivityTest.shownDesign(shownPage(activity).findViewById(R.id.imgDisplay)));

        // Without a "position" extra the viewer opens on the first page.
        ViewPager fromStart = open(new Intent()).findViewById(R.id.pager);
        assertEquals(0, fromStart.getCurrentItem());
    }

    @Test
    public void dragOnUnzoomedPageTurnsToNextDesign() {
        // The unzoomed image reports that it cannot scroll either way, so the pager takes the
        // drag.
        FullScreenViewActivity activity = openAt(4);
        ViewPager pager = activity.findViewById(R.id.pager);
        dragLeft(pager);
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void pinchZoomsThenDragPansImageUntilItsEdge() {
        FullScreenViewActivity activity = openAt(4);
        ViewPager pager = activity.findViewById(R.id.pager);
        TouchImageView image = shownPage(activity).findViewById(R.id.imgDisplay);
        // When fitted, the image does not reach past either side, so the pager would take any
        // drag.
        assertFalse(image.canScrollHorizontally(1));
        assertFalse(image.canScrollHorizontally(-1));

        float y = pager.getHeight() / 2f;
        // Marks pointer index 1 as the finger that went down, in the bits above
        // ACTION_POINTER_INDEX_SHIFT.
        int pointer2Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(pager, MotionEvent.ACTION_DOWN, 0, 20, y);
        // The first finger stays at x 20 while the second moves from 200 to 300. The span grows
        // from 180 to 280, a pinch out of about 280/180 ≈ 1.56.
        touch(pager, pointer2Down, 10, 20, y, 200, y);
        for (int step = 1; step <= 10; step++) {
            touch(pager, MotionEvent.ACTION_MOVE, 10 + step * 20, 20, y, 200 + 10 * step, y);
        }
        // The second finger lifts first, then the first, which ends the gesture.
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 20, y, 300, y);
        touch(pager, MotionEvent.ACTION_UP, 310, 20, y);
        // Zoomed, the image reaches past the right edge, so the view now claims a leftward drag.
        assertTrue(image.canScrollHorizontally(1));
        float[] zoomed = values(image.getImageMatrix());

        // The same drag that turned the page before now pans the image: the page stays at 4 and
        // the image's x offset moves by more than 1 px.
        dragLeft(pager);
        assertEquals(4, pager.getCurrentItem());
        assertNotEquals(zoomed[Matrix.MTRANS_X], values(image.getImageMatrix())[Matrix.MTRANS_X], 1f);

        // The pan stopped at the image's right edge, so the next drag turns the page.
        assertFalse(image.canScrollHorizontally(1));
        // The image no longer claims the drag, so this one reaches the pager.
        dragLeft(pager);
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void shareWritesDesignAndOpensChooser() throws Exception {
        FullScreenViewActivity activity = openAt(4);
        shownPage(activity).findViewById(R.id.btnShare).performClick();

        // The file name uses the position (4), not the design number (5).
        File file = new File(activity.getExternalFilesDir(null), "Traffic Signals/Image4.png");
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        Bitmap design = BitmapFactory.decodeResource(activity.getResources(), R.drawable.design5);
        // Width and the corner pixel are enough to show that the file holds design5.
        assertEquals(design.getWidth(), written.getWidth());
        assertEquals(design.getPixel(0, 0), written.getPixel(0, 0));

        // Sharing starts a chooser wrapping the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through a content URI, and reading it back through the resolver
        // shows it serves the written picture.
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(design.getPixel(0, 0), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    @Test
    public void closeButtonAndBackEndViewer() {
        FullScreenViewActivity closed = openAt(4);
        shownPage(closed).findViewById(R.id.btnClose).performClick();
        assertTrue(closed.isFinishing());

        FullScreenViewActivity backed = openAt(4);
        // Back is handled on key up, so both events are sent.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
    }
}
