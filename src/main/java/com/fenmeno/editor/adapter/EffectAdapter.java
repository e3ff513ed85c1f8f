/*
 * The effect row: one thumbnail cell a drawable id, position i standing for lookup table i.
 */
package com.fenmeno.editor.adapter;

import android.content.Context;

import com.fenmeno.editor.R;

import java.util.ArrayList;

public class EffectAdapter extends StickerAdapter {
    public EffectAdapter(Context context, ArrayList<Integer> arrayList) {
        super(context, arrayList, R.layout.item_effect);
    }
}
