package core.image.listener;

import android.view.View;

/** Long press on a previewed photo; true when the press is consumed. */
public interface PhotoLongClickListener {
    boolean onLongClick(View v);
}
