/*
 * Grid cells that each show one drawable of the given id list, in list order.
 */
package com.fenmeno.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmeno.editor.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Integer> arrayList;
    /**
     * Inflated for each cell. Its root must be an ImageView, because onCreateViewHolder casts it.
     */
    private final int itemLayout;

    /**
     * Uses the sticker cell layout. The package-private constructor lets EffectAdapter pass its
     * own layout.
     */
    public StickerAdapter(Context context, ArrayList<Integer> arrayList) {
        this(context, arrayList, R.layout.item_sticker);
    }

    StickerAdapter(Context context, ArrayList<Integer> arrayList, int itemLayout) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemLayout = itemLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry is a drawable resource id; position i shows entry i.
        holder.imageView.setImageResource(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * A cell that is one ImageView; the album grid uses it too.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view itself, so binding needs no lookup inside it.
         */
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
