/*
 * Thin static wrappers that post events and register or unregister subscribers on the default
 * EventBus instance.
 */
package com.component.sdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供EventBus 黑箱
 */
public class EventBusHelper {
    public static void post(Object event){
        EventBus.getDefault().post(event);
    }
    public static void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }
    public static void unregister(Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }
}
