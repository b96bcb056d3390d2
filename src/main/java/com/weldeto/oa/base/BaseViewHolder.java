/*
 * Row holder that caches child views by id. It forwards clicks and long clicks on the whole row to
 * one OnItemClickListener, along with the adapter position.
 */
package com.weldeto.oa.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    private SparseArray<View> views;
    private OnItemClickListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.views = new SparseArray<>();
    }

    /**
     * The first lookup of an id searches itemView and stores the result. A missing id stores null,
     * which reads as absent, so that id is searched again each time. The cast is unchecked, so a
     * wrong T fails at the caller.
     */
    public <T extends View> T findView(int viewId){
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the adapter awaits layout, so listeners should check for it.
            listener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(listener != null) {
            listener.onItemLongClick(getAdapterPosition());
        }
        // Returning false leaves the long press unconsumed, so lifting the finger also fires
        // onClick and the listener gets both calls.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
