/*
 * Plays a host app from start to end. It clears the shared ad state, places three tagged ads with
 * generated icons, loads More Apps and waits on the main looper. Only after didLoad does it show
 * the screen, print the header and rows, tap the first row's button and then the close button, and
 * wait for didClose.
 */
package com.tapdaq.adapters.tapdaq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsItemView;
import com.tapdaq.adapters.tapdaq.moreapps.TDMoreAppsAdRequest;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.common.TMAdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: a host app, under Robolectric, that loads More Apps, shows it, opens one app and
 * closes the screen, printing what it sees. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output, including the listener's log lines, to standard output
        // next to the prints.
        ShadowLog.stream = System.out;
        // Placements and ads are held in static state that outlives a single run, so they are
        // cleared first.
        Host.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Position 2 is placed before position 1, yet the rows printed later come out in tag
        // order.
        Host.place("tray-position-2", "202", "Second Game", Host.icon("second", 64, 64), "com.example.second", null);
        Host.place("tray-position-1", "101", "First Game", Host.icon("first", 64, 64), "com.example.first", null);
        Host.place("tray-position-backfill", "900", "Backfill Game", Host.icon("backfill", 64, 64), "com.example.backfill", null);

        TMMoreAppsConfig config = new TMMoreAppsConfig().setHeaderText("Our Other Games");
        Host.Events listener = new Host.Events();
        TDAdService service = new TDAdService();
        service.loadMoreApps(host, new TDMoreAppsAdRequest("MoreApps", TMAdType.NATIVE, "MoreApps", config, listener));
        // Image caching finishes on other threads and reports through the main looper. await keeps
        // idling that looper for up to about ten seconds.
        Host.await(() -> !listener.heard.isEmpty());
        System.out.println("Listener heard: " + listener.heard);
        if (!listener.heard.contains("didLoad")) {
            return;
        }

        service.showMoreApps(host);
        // Robolectric does not start the activity itself, so the screen is built from the intent
        // the host was asked to start.
        Intent started = shadowOf(host).getNextStartedActivity();
        TMMoreAppsActivity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, started).setup().get();
        ViewGroup header = Host.header(screen);
        System.out.println("Header: " + ((TextView) header.getChildAt(0)).getText());
        for (int i = 0; i < Host.list(screen).getAdapter().getCount(); i++) {
            MoreAppsItemView row = Host.row(screen, i);
            System.out.println("Row " + (i + 1) + ": " + ((TextView) row.getChildAt(1)).getText()
                    + " [" + ((TextView) row.getChildAt(2)).getText() + "]");
        }

        // This ad has no custom URL and its package is not installed, so the button opens the
        // store page.
        Host.row(screen, 0).getChildAt(2).performClick();
        System.out.println("Clicked row 1, opened: " + shadowOf(screen).getNextStartedActivity().getData());

        header.getChildAt(1).performClick();
        Host.await(() -> listener.heard.contains("didClose"));
        System.out.println("Listener heard: " + listener.heard);
    }
}
