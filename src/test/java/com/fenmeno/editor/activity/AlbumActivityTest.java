/*
 * Runs the album screen under Robolectric against the MirrorEffect folder on external storage. One
 * test writes two PNGs there and checks that both become cells. Tapping the second must then open
 * the share screen with Utility.shareFile on a picture as wide as that cell's bitmap. The other
 * test writes nothing and expects an empty grid.
 */
package com.fenmeno.editor.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fenmeno.editor.Photos;
import com.fenmeno.editor.R;
import com.fenmeno.editor.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void savedPicturesShowInTheGridAndATapOpensTheShareScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "MirrorEffect");
        // The widths differ, 20 and 10, so a width alone tells the two files apart, whichever
        // order the screen lists them in.
        Photos.write(Photos.quadrants(20, 10), new File(folder, "Makeup_1.png"));
        Photos.write(Photos.quadrants(10, 30), new File(folder, "Makeup_2.png"));
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recy_album);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Position 1 is the second cell in adapter order. The test checks its file by width rather
        // than by name.
        ImageView cell = (ImageView) grid.findViewHolderForAdapterPosition(1).itemView;
        cell.performClick();
        assertEquals(ShareImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BitmapFactory.Options picked = new BitmapFactory.Options();
        picked.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Utility.shareFile.getPath(), picked);
        // Both pictures are under 240 px, so AlbumAdapter gets max(1, 20 / 240) = 1 and decodes at
        // full size. The cell's width therefore equals the width of the file it shows.
        assertEquals(((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth(), picked.outWidth);
    }

    @Test
    public void missingFolderShowsAnEmptyGrid() {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recy_album);
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
