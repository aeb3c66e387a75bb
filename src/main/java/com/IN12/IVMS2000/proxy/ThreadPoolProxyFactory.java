/*
 * Hands out one shared three-thread pool, built on the first call; synchronizing the method keeps
 * two concurrent first calls from building two pools.
 */
package com.IN12.IVMS2000.proxy;

public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy normalPoolProxy;

    public static synchronized ThreadPoolProxy createNormalPoolProxy() {
        if (normalPoolProxy == null) {
            normalPoolProxy = new ThreadPoolProxy(3);
        }
        return normalPoolProxy;
    }
}
