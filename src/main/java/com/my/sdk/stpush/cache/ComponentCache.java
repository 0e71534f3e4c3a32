/*
 * Keeps a concurrent map from string keys to CacheComponent objects and sends Activity lifecycle
 * and data events to them, either to one component by key or to all of them. Components enter
 * under a name the caller chooses through register, or under a key derived from the instance
 * through addComponent. Removal, lookup and single-component events must then use that same key.
 * Each method returns early, or returns null or "" where a value is expected, when the map, the
 * component or the key is empty, so callers get no signal that nothing happened.
 */
package com.my.sdk.stpush.cache;

import android.app.Activity;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.framework.cache.component.CacheComponent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentCache<T> {
    /**
     * Public and non-final, so outside code can replace it or set it to null; register recreates
     * it when it is null. ConcurrentHashMap throws on a null key or value.
     */
    public ConcurrentHashMap<String, CacheComponent> entries = new ConcurrentHashMap<>();

    /**
     * Derives a key from the instance: a component of class PopupComponent whose hashCode is 12345
     * gets "PopupComponent_12345". removeComponent recomputes this key, so a component whose
     * hashCode changes after it was added can no longer be removed through its instance.
     */
    public static String buildKey(CacheComponent component) {
        if (ObjectUtils.isEmpty(component)) {
            return "";
        } else {
            return component.getClass().getSimpleName() + "_" + component.hashCode();
        }
    }

    /**
     * Replaces any component already stored under configName. The name is skipped when
     * ObjectUtils.trimToEmpty returns true for it.
     */
    public void register(String configName, CacheComponent component) {
        if (ObjectUtils.isEmpty(component)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(configName)) {
            return;
        }

        if (entries == null) {
            entries = new ConcurrentHashMap<>();
        }

        entries.put(configName, component);
    }

    /**
     * Two components of the same class with equal hashCode get the same key, and the later one
     * replaces the earlier.
     */
    public void addComponent(CacheComponent component) {
        if (ObjectUtils.isEmpty(component)) {
            return;
        }

        register(buildKey(component), component);
    }

    public void removeComponent(CacheComponent component) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.isEmpty(component)) {
            return;
        }

        String key = buildKey(component);
        removeByKey(key);
    }

    public void removeByKey(String key) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(key)) {
            return;
        }

        entries.remove(key);
    }

    public void resumeComponent(Activity activity, String key) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(key)) {
            return;
        }
        CacheComponent component = entries.get(key);
        if (ObjectUtils.isEmpty(component)) return;
        component.onResume(activity);
    }

    public void clearAll() {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        entries.clear();
    }

    public void pauseComponent(Activity activity, String key) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(key)) {
            return;
        }

        CacheComponent component = entries.get(key);
        if (ObjectUtils.isEmpty(component)) return;

        component.onPause(activity);
    }

    /**
     * Iteration over a ConcurrentHashMap entry set is weakly consistent: components added or
     * removed during the loop cause no ConcurrentModificationException, and they may or may not
     * receive this call.
     */
    public void dispatchAll(Activity activity, String originalData, String mediaType) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        Set<Map.Entry<String, CacheComponent>> rootCacheComponentEntry = entries.entrySet();
        for (Map.Entry<String, CacheComponent> entry : rootCacheComponentEntry) {
            CacheComponent component = entry.getValue();

            if (ObjectUtils.isEmpty(component)) continue;

            component.onDispatch(activity, originalData, mediaType);
        }
    }

    public void pauseAll(Activity activity){
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        Set<Map.Entry<String, CacheComponent>> rootCacheComponentEntry = entries.entrySet();
        for (Map.Entry<String, CacheComponent> entry : rootCacheComponentEntry) {
            CacheComponent component = entry.getValue();

            if (ObjectUtils.isEmpty(component)) continue;

            component.onPause(activity);
        }
    }

    public void dispatchEvent(Activity activity, String componentName, String originalData, String mediaType) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(componentName)) {
            return;
        }

        CacheComponent component = entries.get(componentName);
        if (ObjectUtils.isEmpty(component)) return;
        component.onDispatch(activity, originalData, mediaType);
    }

    public void notifyComponent(Activity activity, String name) {
        if (ObjectUtils.isEmpty(entries)) {
            return;
        }

        if (ObjectUtils.trimToEmpty(name)) {
            return;
        }

        CacheComponent component = entries.get(name);
        if (ObjectUtils.isEmpty(component)) return;
        component.onNotify(activity);
    }

    /**
     * Unchecked cast: a stored component that is not a T is still returned, and it fails with
     * ClassCastException only where the caller uses it as a T.
     */
    public T getComponent(String componentName){
        if (ObjectUtils.trimToEmptyNull(componentName))
            return null;
        if (ObjectUtils.isEmpty(entries))
            return null;
        return (T) entries.get(componentName);
    }
}
