/*
 * Drives the launcher under Robolectric. The gallery button must start an ACTION_PICK, and a
 * cancelled result must start nothing. An OK result with a file URI must start the mirror editor,
 * whose first tile then shows a bitmap equal to the picked photo. The album button must start the
 * album screen.
 */
package com.fenmeno.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.fenmeno.editor.Photos;
import com.fenmeno.editor.R;
import com.fenmeno.editor.widget.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorShowingIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap photo = Photos.quadrants(40, 30);
        // Written under the cache directory so that its file URI can be opened through the content
        // resolver.
        File file = Photos.write(photo, new File(activity.getCacheDir(), "picked.png"));

        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the result to onActivityResult, which must return without starting
        // anything.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // The same pick intent is answered again, so the request code still matches PICK_IMAGE.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the intent that the launcher started, as the app would start
        // it.
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class, editor).setup().get();
        TouchImageView tile = mirror.findViewById(R.id.img1);
        // sameAs compares pixels, so it passes only for a full-size decode. A 40x30 photo is
        // smaller than the screen, so the ratio is 0, raised to a sample size of 1.
        assertTrue(photo.sameAs(((BitmapDrawable) tile.getDrawable()).getBitmap()));
    }

    @Test
    public void albumButtonOpensTheAlbum() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_album).performClick();
        assertEquals(AlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
