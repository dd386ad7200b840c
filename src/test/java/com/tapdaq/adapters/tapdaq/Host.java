package com.tapdaq.adapters.tapdaq;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsItemView;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsListener;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.network.TMServiceClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host app's part, as the example and the tests play it. */
class Host {

    /** Records what the More Apps listener hears; TMMoreAppsListener logs it too. */
    static class Events extends TMMoreAppsListener {
        final List<String> heard = new ArrayList<>();
        @Override public void didLoad() { heard.add("didLoad"); super.didLoad(); }
        @Override public void didFailToLoad(TMAdError error) { heard.add("didFailToLoad: " + error.getErrorMessage()); super.didFailToLoad(error); }
        @Override public void didDisplay() { heard.add("didDisplay"); super.didDisplay(); }
        /**
         * This one does not call super, so TMMoreAppsListener logs nothing for clicks heard here.
         */
        @Override public void didClick() { heard.add("didClick"); }
        @Override public void didClose() { heard.add("didClose"); super.didClose(); }
    }

    /** Empties the SDK stand-in's placements and the ad server stand-in. */
    static void reset() {
        Tapdaq.getInstance().config(null).getRegisteredPlacements().clear();
        TMServiceClient.clearAds();
    }

    /** Registers a placement and puts an ad for it on the ad server stand-in. */
    static TMAd place(String tag, String id, String name, String imageUrl, String packageName, String customUrl) {
        Tapdaq.getInstance().config(null).registerPlacement(new TapdaqPlacement(tag));
        // A null customUrl is written as bare null, so the field stays null rather than the text
        // "null". A value containing a quote would break this JSON.
        TMAd ad = new Gson().fromJson(String.format("{mPromotionId:'%s',mImageUrl:'%s',mPackageName:'%s',mCustomUrl:%s,"
                + "mMetadata:{mAppName:'%s',mCallToActionText:'Get %s'}}", id, imageUrl, packageName,
                customUrl == null ? null : "'" + customUrl + "'", name, name), TMAd.class);
        TMServiceClient.putAd(tag, ad);
        return ad;
    }

    /** Writes a small PNG icon and gives its file: URL. */
    static String icon(String name, int width, int height) throws Exception {
        // Each call gets a new temporary directory, so equal names never overwrite each other.
        File file = new File(Files.createTempDirectory("icons").toFile(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URL lets TMCache read the icon from disk with no server.
        return file.toURI().toString();
    }

    /** Runs the main looper until the condition holds, as the app's main thread would. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // This waits at most 1000 rounds of 10 ms, about 10 s. It returns quietly if the condition
        // never holds, leaving the caller's assertion to fail.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Posts that TMCache's threads make to the main looper run only when the test idles
            // the looper here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The screen is read by position: the root's first child is the header, and the second is the
     * list.
     */
    static ViewGroup header(TMMoreAppsActivity screen) {
        return (ViewGroup) content(screen).getChildAt(0);
    }

    static ListView list(TMMoreAppsActivity screen) {
        return (ListView) content(screen).getChildAt(1);
    }

    static MoreAppsItemView row(TMMoreAppsActivity screen, int position) {
        // A null convertView builds a new row view on each call, not the one on screen.
        return (MoreAppsItemView) list(screen).getAdapter().getView(position, null, list(screen));
    }

    private static ViewGroup content(TMMoreAppsActivity screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }
}
