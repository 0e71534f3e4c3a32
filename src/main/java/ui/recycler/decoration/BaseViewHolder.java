package ui.recycler.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder every list adapter of the app uses; subclasses add their bindings.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
