/*
 * Album grid cells, each showing the picture at one path of the list, decoded small.
 */
package com.fenmeno.editor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmeno.editor.R;

import java.util.ArrayList;

/**
 * Uses StickerAdapter's holder, so item_album's root must be an ImageView for the cast in
 * onCreateViewHolder.
 */
public class AlbumAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Pixels that the longer side of a cell's picture keeps at least.
     */
    private static final int CELL_SIZE = 240;
    private final Context context;
    /**
     * The list is held as given: the adapter neither copies nor changes it.
     */
    private final ArrayList<String> arrayList;

    public AlbumAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerAdapter.ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, int position) {
        String path = arrayList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size, so the full picture is never decoded.
        BitmapFactory.decodeFile(path, options);
        // The longer side divided by 240, rounded down to a power of two: 4000x3000 gives 16,
        // decoded at 250x188, and a 300 px picture gives 1. Pictures under 240 px, and unreadable
        // files (size -1), keep 1. An unreadable file then decodes to null and leaves the cell
        // empty.
        options.inSampleSize = Integer.highestOneBit(Math.max(1, Math.max(options.outWidth, options.outHeight) / CELL_SIZE));
        options.inJustDecodeBounds = false;
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
