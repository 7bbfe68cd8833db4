package com.evtabex.abenity.utils.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that only wraps its row view; the adapter reads the row back through view.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    public final V view;

    public ViewWrapper(V view) {
        super(view);
        this.view = view;
    }
}
