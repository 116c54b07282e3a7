/*
 * Checks adapter start-up and the splash, banner, permission and closeAd paths. Each test drives
 * show calls, idles the main looper, and compares the recorded callbacks and splash events with
 * exact lists. Splash events go to mSplashListener, while the other ad types report only through
 * the shared callback list. For the splash, REQUEST_AD is already recorded during the show call;
 * readiness, show and close arrive only after idle.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SDK start, adapter start, splash, banner, permissions and closeAd.
 */
public class VivoAdTest extends AdTestBase {

    /**
     * Splash events in arrival order, recorded as "show CHANNEL", "failed msg", "click" or
     * "close".
     */
    private final List<String> splashEvents = new ArrayList<>();

    private final ISplashAdListener mSplashListener = new ISplashAdListener() {
        @Override
        public void onAdShow(AdChannel channel) {
            splashEvents.add("show " + channel);
        }

        @Override
        public void onAdFailed(String msg) {
            splashEvents.add("failed " + msg);
        }

        @Override
        public void onAdClick() {
            splashEvents.add("click");
        }

        @Override
        public void onAdClose() {
            splashEvents.add("close");
        }
    };

    @Test
    public void startInitialisesSdkWithAppId() {
        // The value comes from VIVO_AD.app_id in SETTINGS, picked up by the onProxyCreate run in
        // startHost.
        assertEquals("app-id", VivoAdManager.getInstance().getAppId());
    }

    @Test
    public void withoutAppIdEveryShowReportsIt() throws IOException {
        // The empty value comes after the full settings, so it overrides the app id. onProxyCreate
        // runs again so that start-up sees the empty id.
        settings(SETTINGS + "VIVO_AD.app_id=\n");
        new VivoAdApplication().onProxyCreate();
        adapter.showSplashAd(activity, null, container, 0, "launch", mSplashListener);
        adapter.showBannerAd(activity, container, "home", false);
        adapter.showInterstitialAd(activity, "level", false);
        adapter.showVideoAd(activity, null, "coins", true);
        adapter.showNativeAd(activity, container, "home", false, null);
        // Each type reports its own code: banner 1303, interstitial 1403, video 1602, native 1502.
        // The splash failure reaches only its listener, not callbacks.
        idle(1);
        assertEquals(Arrays.asList("failed appId is null."), splashEvents);
        assertEquals(Arrays.asList("BANNER ERROR_AD 1303 appId is null.", "INTERSTITIAL ERROR_AD 1403 appId is null.",
                "VIDEO ERROR_AD 1602 appId is null.", "NATIVE ERROR_AD 1502 appId is null."), callbacks);
    }

    @Test
    public void activityPauseAndResumeReachTheVideoAd() {
        // false means not rewarded, so a finished play reports PLAY_FINISH without ON_REWARD.
        adapter.showVideoAd(activity, null, "coins", false);
        idle(1);
        assertTrue(callbacks.contains("VIDEO SHOW_AD 0 video ad show."));
        // After one second the video is playing. Idling ten seconds, twice the five-second play,
        // while paused must still give no finish.
        controller.pause();
        idle(10);
        assertFalse(callbacks.contains("VIDEO PLAY_FINISH 0 video ad finish."));
        // Resuming restarts the five-second play from its start, so five more seconds bring the
        // finish.
        controller.resume();
        idle(5);
        assertTrue(callbacks.contains("VIDEO PLAY_FINISH 0 video ad finish."));
    }

    @Test
    public void splashShowsCutTextAndCloses() {
        // This list is checked before any idle, so REQUEST_AD is reported inside showSplashAd
        // itself.
        adapter.showSplashAd(activity, null, container, 0, "launch", mSplashListener);
        assertEquals(Arrays.asList("SPLASH REQUEST_AD 0 splash ad request."), callbacks);
        idle(1);
        // The title is cut to five characters and the description to eight, joined by a newline:
        // "Welcome back" becomes "Welco" and "Daily reward waits" becomes "Daily re".
        assertNotNull(onScreen("Welco\nDaily re"));
        // After four seconds in all, the splash has closed and its view is gone from the window.
        idle(3);
        assertNull(onScreen("Welco\nDaily re"));
        assertEquals(Arrays.asList("show VIVO_AD", "close"), splashEvents);
        assertEquals(Arrays.asList("SPLASH REQUEST_AD 0 splash ad request.", "SPLASH SHOW_AD 0 splash ad show.",
                "SPLASH CLOSE_AD 0 splash ad close."), callbacks);
    }

    @Test
    public void splashWithoutTitleFailsThroughListener() throws IOException {
        // An empty title fails before any request. Only the listener hears of it, and callbacks
        // stays empty, without even a REQUEST_AD.
        settings(SETTINGS + "VIVO_AD.splash_title=\n");
        adapter.showSplashAd(activity, null, container, 0, "launch", mSplashListener);
        idle(1);
        assertEquals(Arrays.asList("failed splash ad title or desc is null."), splashEvents);
        assertTrue(callbacks.isEmpty());
    }

    @Test
    public void bannerLandsInContainer() {
        adapter.showBannerAd(activity, container, "home", false);
        idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(findText(container, "Garden"));
        assertEquals(Arrays.asList("BANNER REQUEST_AD 0 banner ad request.", "BANNER READY_AD 0 banner ad ready.",
                "BANNER SHOW_AD 0 banner ad show."), callbacks);
        // Clicking the title reports CLICK_AD. Clicking Close removes the banner view from
        // container and reports CLOSE_AD.
        findText(container, "Garden").performClick();
        findText(container, "Close").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(callbacks.containsAll(Arrays.asList("BANNER CLICK_AD 0 banner ad click.",
                "BANNER CLOSE_AD 0 banner ad close.")));
    }

    @Test
    public void bannerKeepsItsIdWhenEmptyAndTakesANewOne() throws IOException {
        // The first show is ready after one second. An empty banner_id then leaves the old id in
        // use, so the second show succeeds and container still holds one banner, not two. A
        // non-empty unknown id replaces the old one, and its lookup fails with code 404.
        adapter.showBannerAd(activity, container, "home", false);
        idle(1);
        settings(SETTINGS + "VIVO_AD.banner_id=\n");
        adapter.showBannerAd(activity, container, "home", false);
        idle(1);
        assertEquals(1, container.getChildCount());
        settings(SETTINGS + "VIVO_AD.banner_id=other\n");
        adapter.showBannerAd(activity, container, "home", false);
        idle(1);
        assertEquals("BANNER ERROR_AD 1302 banner ad error,VivoAdError{code=404, msg=no ad for posId other}",
                callbacks.get(callbacks.size() - 1));
        // There are two READY_AD entries, from the first show and the empty-id show; the third
        // show failed.
        assertEquals(2, callbacks.stream().filter(c -> c.startsWith("BANNER READY_AD")).count());
    }

    @Test
    public void withoutPermissionBannerReportsAndRequestsBoth() {
        // Denying only READ_PHONE_STATE is enough. The banner fails with code 1302, and the
        // adapter asks for both permissions in one request, in this order.
        shadowOf(application).denyPermissions(READ_PHONE_STATE);
        adapter.showBannerAd(activity, container, "home", false);
        idle(1);
        assertEquals(Arrays.asList("BANNER ERROR_AD 1302 not permission."), callbacks);
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void closeAllClosesEveryAd() {
        // A second container lets the banner and the native ad be checked separately after
        // closeAd.
        FrameLayout nativeContainer = new FrameLayout(activity);
        adapter.showBannerAd(activity, container, "home", false);
        adapter.showNativeAd(activity, nativeContainer, "home", false, null);
        // False before any idle and true after one second, so the interstitial preload becomes
        // ready within that first idle.
        assertFalse(adapter.hasInterstitialAd(activity, "level"));
        idle(1);
        assertTrue(adapter.hasInterstitialAd(activity, "level"));
        // A null type closes every ad: both containers are emptied and hidden, and the ready
        // interstitial is dropped.
        adapter.closeAd(null);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, nativeContainer.getVisibility());
        assertEquals(0, nativeContainer.getChildCount());
        assertFalse(adapter.hasInterstitialAd(activity, "level"));
    }
}
