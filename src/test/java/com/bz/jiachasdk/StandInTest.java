package com.bz.jiachasdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bz.jiachasdk.ui.ModIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import changeorientation.PersonaDialogView;
import changeorientation.SdkConfig;
import stub.server.StandInServer;

/** Runs each test against a fresh stand-in server on a random loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        SdkConfig.value = server.base;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts MainActivity, taps its icon and waits for the first grid page. */
    protected PersonaDialogView openDialog() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        ModIcon icon = activity.modIcon;
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        final PersonaDialogView dialogView = icon.dialogView;
        waitFor(() -> dialogView.photoAdapter != null);
        return dialogView;
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The item view at a position of a list as the dialog's window lays it out. */
    protected static View item(RecyclerView recycler, int position) throws Exception {
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, String tag) {
        return (T) root.findViewWithTag(tag);
    }
}
