package com.component.sdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供EventBus 黑箱
 */
public class EventBusHelper {
    public static void post(Object event){
        EventBus.getDefault().q(event);
    }
    public static void register(Object subscriber){
        EventBus.getDefault().v(subscriber);
    }
    public static void unregister(Object subscriber){
        EventBus.getDefault().A(subscriber);
    }
}
