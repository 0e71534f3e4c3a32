package com.renrolin.uix.data;

/**
 * A view holder or view that shows one item: accept binds the item to the views.
 */
public interface Bindable<T> {
    void accept(T t);
}
