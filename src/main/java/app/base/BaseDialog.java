/*
 * Abstract module for a dialog: subclasses supply the view, gravity, size and tag. inflateView
 * builds and caches the view, and the visible flag follows resume, pause and destroy.
 */
package app.base;

import android.content.Context;
import android.view.View;

import app.base2.AppModule;

public abstract class BaseDialog extends AppModule {
    public abstract View createView(Context context);

    public abstract int getGravity();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getTag();

    public View view;
    /**
     * True only between onResume and the next onPause or onDestroy, and set before super is called
     * in each.
     */
    public boolean visible = false;

    public View inflateView(Context context) {
        view = createView(context);
        return view;
    }

    /**
     * Returns null until inflateView has run.
     */
    public View getView() {
        return view;
    }


    @Override
    public void onDestroy() {
        visible = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        visible = true;
        super.onResume();
    }

}
