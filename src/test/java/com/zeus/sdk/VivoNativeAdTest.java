/*
 * Checks native ads, both laid out by the adapter into container and handed to the game as data.
 * Tests pick the kind of ad through the ad list's native.type and native.app_status, show it, and
 * idle the main looper. They then look views up by resource id name or text and compare callbacks.
 * When the game renders the ad itself, it reports exposure and clicks through AresAdSdk, passing
 * any view.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.NativeType;
import com.zeus.sdk.ad.module.NativeAdData;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Native ads, into a container and to the game.
 */
public class VivoNativeAdTest extends AdTestBase {

    /**
     * The layout's ids are looked up by name in the activity's package at runtime, since the test
     * refers to them only by name.
     */
    private View shown(String idName) {
        return container.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void iconAdFillsDefaultLayoutAndReportsExposureAndClick() {
        // Uses the base ad list, native.type 2 with app_status 0. The test expects a layout with
        // title, description and a button with this fixed text.
        adapter.showNativeAd(activity, container, "home", false, null);
        idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(findText(container, "Garden"));
        assertNotNull(findText(container, "Match three"));
        assertNotNull(findText(container, "点击安装"));
        // Clicking the layout's click button reports CLICK_AD after a second of idle.
        shown("ares_vivo_btn_native_ad_click").performClick();
        idle(1);
        assertEquals(Arrays.asList("NATIVE REQUEST_AD 0 native ad request.", "NATIVE READY_AD 0 native ad ready.",
                "NATIVE SHOW_AD 0 native ad show.", "NATIVE CLICK_AD 0 native ad click."), callbacks);
        // Two more seconds bring a fresh READY_AD, so a click starts loading the next native ad.
        idle(2);
        assertEquals("NATIVE READY_AD 0 native ad ready.", callbacks.get(callbacks.size() - 1));
    }

    @Test
    public void showWaitingForItsAdOutlastsAPollAndShownAdKeepsReporting() {
        adapter.showNativeAd(activity, container, "home", false, null);
        idle(1);
        shown("ares_vivo_btn_native_ad_click").performClick();
        // A second show and a hasNativeAd poll happen while the next ad loads. The clicked ad
        // still reports, and both shows reach SHOW_AD, so the poll does not take the ad the show
        // waits for.
        adapter.showNativeAd(activity, container, "home", false, null);
        adapter.hasNativeAd(activity, "home");
        idle(1);
        assertTrue(callbacks.contains("NATIVE CLICK_AD 0 native ad click."));
        assertEquals(2, Collections.frequency(callbacks, "NATIVE SHOW_AD 0 native ad show."));
    }

    @Test
    public void closingWhileTheAdIsOnItsWayShowsNothing() {
        adapter.showNativeAd(activity, container, "home", false, null);
        // Closing straight after the show, before any idle, means the ad that arrives later is
        // never added.
        adapter.closeAd(AdType.NATIVE);
        idle(1);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bigImageAdUsesWebsiteLayout() throws IOException {
        // The new list sets native.type 1, which gives the big-image layout with the website image
        // view. Its whole first child takes the click.
        VivoAdManager.getInstance().setAdList(new StringReader("native.type=1\n"));
        adapter.showNativeAd(activity, container, "home", false, null);
        idle(1);
        assertNotNull(shown("ares_vivo_iv_native_ad_website_img"));
        container.getChildAt(0).performClick();
        idle(1);
        assertEquals("NATIVE CLICK_AD 0 native ad click.", callbacks.get(callbacks.size() - 1));
    }

    @Test
    public void withoutContainerGameGetsDataAndReports() throws IOException {
        // This list has no native title and sets app_status 1. The data therefore carries an empty
        // title, type IMAGE, and a button text other than the icon test's.
        VivoAdManager.getInstance().setAdList(new StringReader("native.type=1\nnative.app_status=1\n"));
        final List<NativeAdData> data = new ArrayList<>();
        adapter.showNativeAd(activity, null, "feed", false, new INativeAdListener() {
            @Override
            public void onAdShow(NativeAdData nativeAdData) {
                data.add(nativeAdData);
            }
        });
        idle(1);
        assertEquals(1, data.size());
        assertEquals("", data.get(0).getAdTitle());
        assertEquals(NativeType.IMAGE, data.get(0).getAdType());
        assertEquals("查看详情", data.get(0).getAdClickBtnText());
        // Any view serves for the reports. idle(0) runs whatever they posted with no delay.
        AresAdSdk.getInstance().onNativeAdShow(container);
        AresAdSdk.getInstance().onNativeAdClick(container);
        idle(0);
        assertEquals(Arrays.asList("NATIVE REQUEST_AD 0 native ad request.", "NATIVE READY_AD 0 native ad ready.",
                "NATIVE SHOW_AD 0 native ad show.", "NATIVE CLICK_AD 0 native ad click."), callbacks);
    }

    @Test
    public void hideNativeAdEmptiesAndHidesContainer() {
        adapter.showNativeAd(activity, container, "home", false, null);
        idle(1);
        // A second of idle after hideNativeAd leaves container hidden with no children.
        adapter.hideNativeAd();
        idle(1);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void unknownPositionReportsSdkError() throws IOException {
        // An unknown id gets REQUEST_AD and then an error carrying the SDK's code 404. The
        // callback's own code stays 0, unlike the banner's 1302.
        settings(SETTINGS + "VIVO_AD.native_id=missing\n");
        adapter.showNativeAd(activity, container, "home", false, null);
        idle(1);
        assertEquals(Arrays.asList("NATIVE REQUEST_AD 0 native ad request.",
                "NATIVE ERROR_AD 0 native ad error:code=404,msg=no ad for posId missing"), callbacks);
    }
}
