/*
 * Robolectric tests for the sticker picker: each pick builds a fresh screen and taps one grid
 * cell, then checks the resource id left in the static StickerAvtivity.stiker_image, the OK result
 * and finishing, and how the static Utility.stcikerCoutnt counts picks.
 */
package com.fenmeno.editor.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.fenmeno.editor.R;
import com.fenmeno.editor.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerAvtivityTest {

    private static StickerAvtivity pickFrom(int gridId, int position) {
        StickerAvtivity activity = Robolectric.buildActivity(StickerAvtivity.class).setup().get();
        RecyclerView grid = activity.findViewById(gridId);
        // Assumes the cell at this position is laid out; otherwise the holder is null and this
        // throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return activity;
    }

    @Test
    public void tappedCellIsStoredAndTheScreenFinishesOk() {
        StickerAvtivity activity = pickFrom(R.id.recy_ears_glasses, 1);
        assertEquals(R.drawable.b3, StickerAvtivity.stiker_image);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdPickInThePimpleGridResetsTheAdCounter() {
        // The counter is static and outlives each activity, so it is reset before counting.
        Utility.stcikerCoutnt = 0;
        pickFrom(R.id.recy_pimple_scar, 0);
        pickFrom(R.id.recy_pimple_scar, 1);
        assertEquals(2, Utility.stcikerCoutnt);
        pickFrom(R.id.recy_pimple_scar, 2);
        // The third pick brings the counter back to 0 instead of 3.
        assertEquals(0, Utility.stcikerCoutnt);
        assertEquals(R.drawable.monster_02, StickerAvtivity.stiker_image);
    }
}
