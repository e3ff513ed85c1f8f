/*
 * Item taps for a RecyclerView: every item view gets a click listener when it is attached, which
 * reports the item's adapter position to one OnItemClickListener.
 */
package com.fenmeno.editor.ItemClickSupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Only item views attached after addTo runs get the click listener, because the listener is set
 * from the attach callback. Views already on screen at that moment keep whatever click listener
 * they had.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Every item view shares this one click listener. It reads mOnItemClickListener at tap time,
     * so a listener set after the views were attached still gets their taps. With none set, a tap
     * is dropped.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The holder is looked up from the tapped view at tap time, so the position
                // reflects inserts and moves made since the view was attached. It can be
                // RecyclerView.NO_POSITION while an adapter update is pending.
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(mOnClickListener);
            }

            // Nothing is undone on detach: the view keeps the click listener, and it is set again
            // on its next attach.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    /**
     * Returns this, so a call can follow addTo directly. Passing null turns taps off without
     * removing the view listeners.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
