/*
 * Checks the interstitial and rewarded video paths. It covers readiness through hasInterstitialAd
 * and hasVideoAd, the reward rules, the refill after a close, and a new video for a new activity.
 * Each test drives the adapter, idles long enough for the posted answers and the five-second play,
 * and compares the callback list or the latest toast. Interstitial views sit in the window, not in
 * container, so the tests click them through onScreen.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zeus.sdk.ad.base.AdType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Interstitial and rewarded video.
 */
public class VivoInterstitialVideoTest extends AdTestBase {

    @Test
    public void hasInterstitialAdAnswersOnceThePreloadIsReady() {
        // The first query answers false while the request is in flight. One second of idle is
        // enough for both REQUEST_AD and READY_AD.
        assertFalse(adapter.hasInterstitialAd(activity, "level"));
        idle(1);
        assertTrue(adapter.hasInterstitialAd(activity, "level"));
        assertEquals(Arrays.asList("INTERSTITIAL REQUEST_AD 0 interstitial ad request.",
                "INTERSTITIAL READY_AD 0 interstitial ad ready."), callbacks);
    }

    @Test
    public void rewardInterstitialPaysOnceAndRefillsAfterClose() {
        // true makes the interstitial rewarded. The test expects the adapter's reward hint as the
        // toast shown with it.
        adapter.showInterstitialAd(activity, "level", true);
        idle(1);
        assertEquals("点击广告才能获得奖励！", ShadowToast.getTextOfLatestToast());
        // Two clicks give two CLICK_AD entries but only one ON_REWARD, which follows the first
        // click.
        onScreen("Garden").performClick();
        onScreen("Garden").performClick();
        onScreen("Close").performClick();
        assertEquals(Arrays.asList("INTERSTITIAL REQUEST_AD 0 interstitial ad request.",
                "INTERSTITIAL READY_AD 0 interstitial ad ready.", "INTERSTITIAL SHOW_AD 0 interstitial ad show.",
                "INTERSTITIAL CLICK_AD 0 interstitial ad click.",
                "INTERSTITIAL ON_REWARD 0 on interstitial ad click reward.",
                "INTERSTITIAL CLICK_AD 0 interstitial ad click.", "INTERSTITIAL CLOSE_AD 0 interstitial ad close."),
                callbacks);
        // Three seconds after the close, a new interstitial is ready, so closing a shown ad starts
        // a refill.
        idle(3);
        assertEquals("INTERSTITIAL READY_AD 0 interstitial ad ready.", callbacks.get(callbacks.size() - 1));
        assertTrue(adapter.hasInterstitialAd(activity, "level"));
    }

    @Test
    public void closedInterstitialRequestsNoRefill() {
        adapter.showInterstitialAd(activity, "level", false);
        idle(1);
        onScreen("Close").performClick();
        // closeAd(INTERSTITIAL) after the close click prevents the refill: no callback arrives in
        // the next three seconds.
        adapter.closeAd(AdType.INTERSTITIAL);
        int before = callbacks.size();
        idle(3);
        assertEquals(before, callbacks.size());
    }

    @Test
    public void showWaitingForItsAdOutlastsAPreload() {
        // Readiness queries are made around the shows, yet both shows still reach SHOW_AD. A
        // preload query therefore does not take the ad a show is waiting for.
        adapter.hasInterstitialAd(activity, "level");
        adapter.showInterstitialAd(activity, "level", false);
        adapter.showVideoAd(activity, null, "coins", false);
        adapter.hasVideoAd(activity, "coins");
        idle(1);
        assertTrue(callbacks.contains("INTERSTITIAL SHOW_AD 0 interstitial ad show."));
        assertTrue(callbacks.contains("VIDEO SHOW_AD 0 video ad show."));
    }

    @Test
    public void rewardVideoPaysOnCompletionOnly() {
        // Six seconds covers the five-second play. ON_REWARD follows PLAY_FINISH and comes before
        // CLOSE_AD.
        adapter.showVideoAd(activity, null, "coins", true);
        idle(6);
        assertEquals("观看完整视频获得奖励！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("VIDEO REQUEST_AD 0 video ad request.", "VIDEO READY_AD 0 video ad ready.",
                "VIDEO SHOW_AD 0 video ad show.", "VIDEO PLAY_FINISH 0 video ad finish.",
                "VIDEO ON_REWARD 0 on video ad reward.", "VIDEO CLOSE_AD 0 video ad close."), callbacks);
        callbacks.clear();
        // The same kind of video shown without reward plays to the end with no ON_REWARD.
        adapter.showVideoAd(activity, null, "continue", false);
        idle(6);
        assertTrue(callbacks.contains("VIDEO PLAY_FINISH 0 video ad finish."));
        assertFalse(callbacks.contains("VIDEO ON_REWARD 0 on video ad reward."));
    }

    @Test
    public void newActivityRebuildsTheVideoAd() {
        assertFalse(adapter.hasVideoAd(activity, "coins"));
        idle(1);
        assertTrue(adapter.hasVideoAd(activity, "coins"));
        callbacks.clear();
        // This activity is not the one the adapter was built with. The expected list starts with a
        // fresh REQUEST_AD, so the video already ready is not reused and a new one is requested.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.showVideoAd(next, null, "coins", false);
        idle(6);
        assertEquals(Arrays.asList("VIDEO REQUEST_AD 0 video ad request.", "VIDEO READY_AD 0 video ad ready.",
                "VIDEO SHOW_AD 0 video ad show.", "VIDEO PLAY_FINISH 0 video ad finish.",
                "VIDEO CLOSE_AD 0 video ad close."), callbacks);
    }
}
