/*
 * Lets a host activity track which BaseFragment instances are currently started.
 */
package app.base.activity;

public interface FragmentRegistry {
    void registerFragment(BaseFragment fragment);

    void unregisterFragment(BaseFragment fragment);
}
