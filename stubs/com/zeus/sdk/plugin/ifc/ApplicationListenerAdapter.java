package com.zeus.sdk.plugin.ifc;

/**
 * Stand-in for the ad framework that loads this plug-in (not served by any registry): the host
 * calls onProxyCreate() of each plug-in at application start.
 */
public class ApplicationListenerAdapter {

    public void onProxyCreate() {
    }
}
