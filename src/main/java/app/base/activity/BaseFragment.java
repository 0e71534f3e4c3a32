/*
 * Fragment that registers itself with its host activity between onStart and onStop, when that
 * activity implements FragmentRegistry. While it is registered, BaseActivity asks isBackHandled on
 * each back press, so a subclass returning true consumes it.
 */
package app.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The default false lets the back press pass on. It is only asked while the fragment is
     * started.
     */
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentRegistry) {
            ((FragmentRegistry) activity).registerFragment(this);
        }
    }

    @Override
    public void onStop() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentRegistry) {
            ((FragmentRegistry) activity).unregisterFragment(this);
        }
        super.onStop();
    }

}
