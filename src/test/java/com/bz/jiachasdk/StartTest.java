/*
 * Checks the floating icon without a server: where MainActivity places it, how large its logo is,
 * that com.jc.run attaches it over any activity, and that a touch moving far enough drags it
 * instead of opening the dialog.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bz.jiachasdk.ui.ModIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the floating icon shows over MainActivity and drags. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsTheIconAtItsPlace() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ModIcon icon = activity.modIcon;
        assertTrue(icon.isAttachedToWindow());
        // The icon starts at x 0, y 300. Its logo is 40 dp wide, rounded to pixels at the device
        // density.
        assertEquals(0, icon.layoutParams.x);
        assertEquals(300, icon.layoutParams.y);
        ImageView logo = (ImageView) icon.getChildAt(0);
        assertNotNull(logo.getDrawable());
        assertEquals(Math.round(40 * activity.getResources().getDisplayMetrics().density), logo.getLayoutParams().width);
    }

    @Test
    public void jcRunPutsTheIconOverAHostActivity() {
        android.app.Activity host = Robolectric.setupActivity(android.app.Activity.class);
        com.jc.run(host);
        // The icon is checked only after the main looper has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(com.jc.modIcon.isAttachedToWindow());
        assertEquals(host, com.jc.modIcon.activity);
    }

    @Test
    public void aMovePastHalfTheSlopDragsTheIcon() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ModIcon icon = activity.modIcon;
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 310, 0));
        // The first move covers a full slop, which is past half of it, so dragging starts. The
        // second move carries the icon to (200, 500).
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10 + slop, 310, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 500, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 500, 0));
        assertTrue(icon.isDragging);
        // x follows the finger's offset from 10 to 200, so it moves 190 from a start of 0, and no
        // dialog is created.
        assertEquals(200 - 10, icon.layoutParams.x);
        assertNotNull(icon.getWindowToken());
        assertEquals(null, icon.dialog);
    }
}
