/*
 * Each test starts from cleared static ad state and a new host activity, with ads placed for
 * positions 2, 1 and backfill, each with a 40x30 icon. The helpers load through TDAdService and
 * idle the main looper until the listener hears something. They show the screen by building it
 * from the intent the host started, and they read rows by child index: 0 is the icon, 1 the app
 * name, 2 the button. Later tests use native ads from getAdQueue directly, change the config,
 * break downloads or ad JSON, and control the order in which images arrive.
 */
package com.tapdaq.adapters.tapdaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsListViewAdapter;
import com.tapdaq.adapters.tapdaq.moreapps.TDMoreAppsAdRequest;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsListener;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** One test a job of More Apps, through TDAdService as a host calls it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsTest {

    /**
     * JUnit makes a new instance for each test, so these fields start fresh. The placements and
     * ads are static, which is why setUp clears them.
     */
    private final TDAdService service = new TDAdService();
    private final Host.Events listener = new Host.Events();
    private final TMMoreAppsConfig config = new TMMoreAppsConfig().setHeaderText("Games");
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ads are registered out of order so the tests can tell tag order apart from
        // registration order.
        Host.place("tray-position-2", "2", "Two", Host.icon("two", 40, 30), "com.example.two", null);
        Host.place("tray-position-1", "1", "One", Host.icon("one", 40, 30), "com.example.one", null);
        Host.place("tray-position-backfill", "9", "Nine", Host.icon("nine", 40, 30), "com.example.nine", null);
    }

    private void load(TMAdListenerBase listener) {
        service.loadMoreApps(host, new TDMoreAppsAdRequest("MoreApps", TMAdType.NATIVE, "MoreApps", config, listener));
    }

    /**
     * Waits for the first callback of any kind before showing.
     */
    private TMMoreAppsActivity loadAndShow() throws Exception {
        load(listener);
        Host.await(() -> !listener.heard.isEmpty());
        return show();
    }

    /**
     * showMoreApps only asks the host to start the screen. The next started intent is taken from
     * the host's shadow and built into a running activity.
     */
    private TMMoreAppsActivity show() {
        service.showMoreApps(host);
        return Robolectric.buildActivity(TMMoreAppsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static List<String> rowTexts(TMMoreAppsActivity screen, int child) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < Host.list(screen).getAdapter().getCount(); i++) {
            texts.add(((TextView) Host.row(screen, i).getChildAt(child)).getText().toString());
        }
        return texts;
    }

    /**
     * Matches whole messages logged under the Tapdaq tag.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Tapdaq").stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Takes the first ad for the backfill tag and waits until its own listener hears the image
     * load end, so getImage can read the cached file.
     */
    private TMNativeAd cachedBackfillAd() throws Exception {
        TMNativeAd ad = service.getAdQueue(host, CreativeType.SQUARE_MEDIUM, "tray-position-backfill").get(0);
        Host.Events cache = new Host.Events();
        ad.loadImage(host, cache);
        Host.await(() -> !cache.heard.isEmpty());
        return ad;
    }

    @Test
    public void loadCachesEveryImageAndReportsDidLoad() throws Exception {
        load(listener);
        Host.await(() -> !listener.heard.isEmpty());

        // Exactly one didLoad is expected, even though three image loads end.
        assertEquals(List.of("didLoad"), listener.heard);
        for (String tag : List.of("tray-position-1", "tray-position-2", "tray-position-backfill")) {
            // A width of 40 shows that each tag's image was cached where getImage finds it.
            assertEquals(40, service.getAdQueue(host, CreativeType.SQUARE_MEDIUM, tag).get(0).getImage(host).getWidth());
        }
    }

    @Test
    public void screenShowsHeaderThenPlacementRowsInTagOrderThenBackfill() throws Exception {
        TMMoreAppsActivity screen = loadAndShow();

        assertEquals("Games", ((TextView) Host.header(screen).getChildAt(0)).getText().toString());
        // Rows come as position 1 then 2 despite the registration order, with backfill last.
        assertEquals(List.of("One", "Two", "Nine"), rowTexts(screen, 1));
        assertEquals(List.of("Get One", "Get Two", "Get Nine"), rowTexts(screen, 2));
        ImageView icon = (ImageView) Host.row(screen, 0).getChildAt(0);
        // The icon is a rounded drawable made from the cached 40x30 image, so its height stays 30.
        assertEquals(30, ((RoundedBitmapDrawable) icon.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void closeButtonAndBackCloseTheScreenAndTellTheListener() throws Exception {
        TMMoreAppsActivity screen = loadAndShow();
        // Child 1 of the header is the close button.
        Host.header(screen).getChildAt(1).performClick();
        Host.await(() -> listener.heard.contains("didClose"));
        assertTrue(screen.isFinishing());

        // Cleared so the second half shows that the back key alone brings exactly one didClose.
        listener.heard.clear();
        // Shows the same loaded More Apps again without a new load.
        show().onBackPressed();
        Host.await(() -> listener.heard.contains("didClose"));
        assertEquals(List.of("didClose"), listener.heard);
    }

    @Test
    public void rowButtonReportsTheClickAndOpensTheStorePage() throws Exception {
        TMMoreAppsActivity screen = loadAndShow();

        // Row 1 is Two, which has no custom URL and is not installed, so the store page opens.
        Host.row(screen, 1).getChildAt(2).performClick();

        assertEquals("market://details?id=com.example.two", shadowOf(screen).getNextStartedActivity().getDataString());
        // The click log line carries the ad type, tag, promotion id and image size.
        assertTrue(logged("Click: Native tray-position-2 promotion 2 size 40x30"));
        TMNativeAd ad = cachedBackfillAd();
        ad.setAdListener(listener);
        // After setAdListener, triggerClick reports didClick to that listener.
        ad.triggerClick(host);
        assertEquals("didClick", listener.heard.get(listener.heard.size() - 1));
    }

    @Test
    public void triggerDisplaySendsTheImpressionWithImageSize() throws Exception {
        TMNativeAd ad = cachedBackfillAd();
        ad.setAdListener(listener);

        ad.triggerDisplay(host);

        assertTrue(logged("Impression: Native tray-position-backfill promotion 9 size 40x30"));
        // Only didDisplay is heard, because this listener was attached after the image had loaded.
        assertEquals(List.of("didDisplay"), listener.heard);
    }

    @Test
    public void nativeAdReadsItsMetadataImageAndInstallState() throws Exception {
        // Before its image is cached, getImage gives null.
        assertNull(service.getAdQueue(host, CreativeType.SQUARE_MEDIUM, "tray-position-backfill").get(0).getImage(host));
        TMNativeAd ad = cachedBackfillAd();

        // The ID joins the creative type and the promotion id: SQUARE_MEDIUM and 9 give
        // SQUARE_MEDIUM-9.
        assertEquals("SQUARE_MEDIUM-9", ad.getID());
        assertEquals("Nine", ad.getAppName());
        assertEquals("Get Nine", ad.getCallToActionText());
        assertEquals(30, ad.getImage(host).getHeight());
        // The ad has no custom URL, so it has no valid one.
        assertFalse(ad.hasValidCustomUrl(host));
        assertFalse(ad.isInstalled(host));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.nine";
        // isInstalled reads the package manager on each call, so installing the package afterwards
        // turns it true.
        shadowOf(host.getPackageManager()).installPackage(installed);
        assertTrue(ad.isInstalled(host));
    }

    @Test
    public void configStylesTheScreenAndItsPrefixPicksThePlacements() throws Exception {
        Host.place("promo-1", "5", "Promo", Host.icon("promo", 40, 30), "com.example.promo", null);
        Host.place("promo-backfill", "6", "Extra", Host.icon("extra", 40, 30), "com.example.extra", null);
        // With the prefix promo-, only promo-1 and promo-backfill are used, and the tray-position
        // ads are left out.
        config.setPlacementPrefix("promo-").setHeaderColor(Color.RED).setAppButtonColor(Color.GREEN);

        TMMoreAppsActivity screen = loadAndShow();

        assertEquals(List.of("Promo", "Extra"), rowTexts(screen, 1));
        // The header colour is set on the header background, and the app button colour on each
        // row's button.
        assertEquals(Color.RED, ((ColorDrawable) Host.header(screen).getBackground()).getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) Host.row(screen, 0).getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void deprecatedListenerLogsEachCallback() throws Exception {
        // TMMoreAppsListener logs every callback under the Tapdaq tag.
        load(new TMMoreAppsListener());
        Host.await(() -> logged("TMMoreAppsListener didLoad"));
        // With the ads cleared, the second load fails. Its failure is checked without waiting,
        // because the no-ad case reports before load returns.
        Host.reset();
        load(new TMMoreAppsListener());

        assertTrue(logged("TMMoreAppsListener didLoad"));
        assertTrue(logged("TMMoreAppsListener didFailToLoad: No Ad Available"));
    }

    @Test
    public void placementAdsKeepTagOrderWhateverOrderTheyLoadIn() throws Exception {
        Host.reset();
        // Bytes of an 8x8 PNG, which the local server sends for every path.
        byte[] png = Files.readAllBytes(Paths.get(URI.create(Host.icon("icon", 8, 8))));
        // One gate per image. The path /n.png picks gate n-1 through charAt(1) - '1', and the
        // handler blocks until that gate opens.
        CountDownLatch[] gates = {new CountDownLatch(1), new CountDownLatch(1), new CountDownLatch(1)};
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool gives each blocked request its own thread, so one waiting request does not
        // hold back the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                gates[exchange.getRequestURI().getPath().charAt(1) - '1'].await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        for (int n = 1; n <= 3; n++) {
            String url = "http://localhost:" + server.getAddress().getPort() + "/" + n + ".png";
            Host.place("tray-position-" + n, "" + n, "App " + n, url, "com.example.app" + n, null);
        }

        load(listener);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Opens the gates in the order 3, 2, 1, so the downloads finish in reverse tag order.
        for (int n = 3; n >= 1; n--) {
            gates[n - 1].countDown();
            // Sleeps until the finished download has posted to the main looper, for up to about
            // ten seconds, then runs what was posted.
            for (int i = 0; i < 1000 && looper.isIdle(); i++) {
                Thread.sleep(10);
            }
            looper.idle();
        }
        server.stop(0);

        assertEquals(List.of("didLoad"), listener.heard);
        // Rows still come in tag order, even though the images arrived 3, 2, 1.
        assertEquals(List.of("App 1", "App 2", "App 3"), rowTexts(show(), 1));
    }

    @Test
    public void noPlacementAdEndsInNoAdAvailable() throws Exception {
        Host.reset();
        load(listener);
        // No await here: with no placement ads, the failure is reported before load returns.
        assertEquals(List.of("didFailToLoad: No Ad Available"), listener.heard);

        // Host.place registers the backfill tag too, yet it is not loaded as a placement: backfill alone fails.
        Host.place("tray-position-backfill", "9", "Nine", Host.icon("nine", 8, 8), "com.example.nine", null);
        listener.heard.clear();
        load(listener);
        Host.await(() -> !listener.heard.isEmpty());
        assertEquals(List.of("didFailToLoad: No Ad Available"), listener.heard);
    }

    @Test
    public void failedImageDownloadCountsDownLikeALoad() throws Exception {
        // This file URL does not exist, so its download fails.
        Host.place("tray-position-3", "3", "Missing", "file:/nonexistent/icon.png", "com.example.three", null);

        TMMoreAppsActivity screen = loadAndShow();

        // A failed image still counts towards completion. The load reports didLoad, and no row is
        // shown for that ad.
        assertEquals(List.of("didLoad"), listener.heard);
        assertEquals(List.of("One", "Two", "Nine"), rowTexts(screen, 1));
    }

    @Test
    public void installedOrCustomUrlAppsGetTheInstalledButtonAndOpenThemselves() throws Exception {
        // This ad is not installed but has a custom URL.
        Host.place("tray-position-3", "3", "Linked", Host.icon("three", 8, 8), "com.example.three", "game://open");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.one";
        shadowOf(host.getPackageManager()).installPackage(installed);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.one";
        app.activityInfo.name = "com.example.one.Main";
        // Adds a launcher activity for com.example.one, so a launch intent can be made for it.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.one"), app);
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open")), app);
        config.setInstalledButtonText("Open").setInstalledAppButtonColor(Color.GRAY).setAppButtonColor(Color.GREEN);

        TMMoreAppsActivity screen = loadAndShow();

        // Rows run position 1, 2, 3, then backfill. Both the installed app and the app with a
        // resolvable custom URL show the installed text.
        assertEquals(List.of("Open", "Get Two", "Open", "Get Nine"), rowTexts(screen, 2));
        int[] colors = {Color.GRAY, Color.GREEN, Color.GRAY};
        String[] opened = {"com.example.one", "market://details?id=com.example.two", "game://open"};
        for (int i = 0; i < 3; i++) {
            TextView button = (TextView) Host.row(screen, i).getChildAt(2);
            assertEquals(colors[i], ((ColorDrawable) button.getBackground()).getColor());
            button.performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // The installed app opens through its launch intent, so its package is checked; the
            // other rows are checked by the URI they open.
            assertEquals(opened[i], i == 0 ? intent.getComponent().getPackageName() : intent.getDataString());
        }
    }

    @Test
    public void adsThatDoNotParseGiveAnEmptyListAndKeepTheConfig() {
        // The screen reads its config and ads as JSON from these extras, and the ads string here
        // is not valid JSON.
        Intent intent = new Intent(host, TMMoreAppsActivity.class)
                .putExtra("CONFIG", new Gson().toJson(config))
                .putExtra("Ads", "{not a list");

        TMMoreAppsActivity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, intent).setup().get();

        // Ads that cannot be parsed leave the list empty, while the header still shows the
        // config's text.
        assertEquals(0, Host.list(screen).getAdapter().getCount());
        assertEquals("Games", ((TextView) Host.header(screen).getChildAt(0)).getText().toString());
        // An adapter with no ads gives null for position 0 instead of throwing.
        assertNull(new MoreAppsListViewAdapter().getItem(0));
    }
}
