/*
 * Robolectric tests drive the mirror editor through clicks, synthetic touches and activity
 * results, and check what ends up in the frame container, the saved file and the screens it
 * starts. Setup puts a 40x30 photo from Photos.quadrants into Utility.effect_bitmap, builds the
 * activity and drains the main looper, so every test begins on a laid-out editor showing that
 * photo. Helpers find tiles and views inside the frame, build one- and two-finger motion events,
 * and work out the clamped scroll position at zoom 2. The tests then cover mirror layouts, tiles
 * that follow each other's zoom and scroll, colour effects, stickers, text, saving and sharing,
 * and the back dialog.
 */
package com.fenmeno.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmeno.editor.Photos;
import com.fenmeno.editor.R;
import com.fenmeno.editor.StickerView.StickerView;
import com.fenmeno.editor.utils.Utility;
import com.fenmeno.editor.widget.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {
    /**
     * Its 40x30 size is written into farEdgeAtZoom2, so that helper has to change with it.
     */
    private final Bitmap photo = Photos.quadrants(40, 30);
    private MirrorActivity activity;

    @Before
    public void openEditorOnPhoto() {
        // Paused AsyncTasks now run their background work on the calling thread, so effect and
        // save tasks finish inside the click and idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set before the activity is built, because the editor is expected to open on this static
        // bitmap (the first test compares tile one with it).
        Utility.effect_bitmap = photo;
        activity = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        // Drains work posted to the main looper during setup, so tiles are laid out before any
        // test measures them.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets posted work and re-layout finish before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private TouchImageView tile(int id) {
        return activity.findViewById(id);
    }

    private Bitmap shown(int id) {
        // Assumes the tile's drawable is a BitmapDrawable; any other drawable throws
        // ClassCastException here.
        return ((BitmapDrawable) tile(id).getDrawable()).getBitmap();
    }

    /**
     * Depth-first and pre-order, rooted at frame_container; the root itself is counted if it
     * matches the type.
     */
    private <T extends View> List<T> inFrame(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.findViewById(R.id.frame_container), type, found);
        return found;
    }

    /**
     * Adds the view before walking its children, so parents come before descendants in the list.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Returns whether the view consumed the event, which lets a test check that a touch missed a
     * sticker.
     */
    private static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /**
     * The move goes straight to the end point in one event, so the view sees the whole drag as a
     * single step.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * The first pointer keeps the default id 0 and the second is given id 1; both fingers share
     * one y, so the gesture is purely horizontal.
     */
    private static MotionEvent twoFingers(int action, float y, float x0, float x1) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y;
        at[1].x = x1;
        at[1].y = y;
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Two fingers about the tile's centre spread from 400 to 600 pixels apart, which starts the
     * pinch, then to 1200: zoom 2.
     */
    private static void pinchToZoom2(View tile) {
        float x = tile.getWidth() / 2f, y = tile.getHeight() / 2f;
        touch(tile, MotionEvent.ACTION_DOWN, x - 200, y);
        // The pointer index goes into the action bits above ACTION_POINTER_INDEX_SHIFT, so these
        // POINTER_DOWN and POINTER_UP events refer to index 1, the second finger.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        for (MotionEvent event : new MotionEvent[]{
                twoFingers(MotionEvent.ACTION_POINTER_DOWN | secondFinger, y, x - 200, x + 200),
                twoFingers(MotionEvent.ACTION_MOVE, y, x - 300, x + 300),
                twoFingers(MotionEvent.ACTION_MOVE, y, x - 600, x + 600),
                twoFingers(MotionEvent.ACTION_POINTER_UP | secondFinger, y, x - 600, x + 600)}) {
            tile.dispatchTouchEvent(event);
        }
        // The lifted second finger leaves only the first, now at x - 600, and this up ends the
        // gesture there.
        touch(tile, MotionEvent.ACTION_UP, x - 600, y);
    }

    /**
     * The largest fraction of the picture's size that the tile's centre can sit at, on one axis,
     * at zoom 2: the picture's far edge then lies on the tile's edge.
     */
    private static float farEdgeAtZoom2(TouchImageView tile, boolean horizontal) {
        // Scale at which the 40x30 picture fits inside the tile at zoom 1, limited by the tighter
        // axis.
        float fit = Math.min(tile.getWidth() / 40f, tile.getHeight() / 30f);
        float shown = 2 * fit * (horizontal ? 40 : 30);
        // The tile's half size over the picture's shown size is the smallest distance the centre
        // can keep from the far edge. Example: a 400x300 tile gives fit 10 and a shown width of
        // 800, so 1 - 200/800 = 0.75.
        return 1f - (horizontal ? tile.getWidth() : tile.getHeight()) / 2f / shown;
    }

    @Test
    public void mirrorButtonsLayOutFlippedTiles() {
        // Before any mirror button is pressed, the frame holds one tile.
        assertEquals(1, inFrame(TouchImageView.class).size());

        click(R.id.mirror2);
        assertEquals(2, inFrame(TouchImageView.class).size());
        assertTrue(tile(R.id.img2).getLeft() > tile(R.id.img1).getLeft());
        assertTrue(shown(R.id.img1).sameAs(photo));
        // The second tile is flipped left to right, so its top-left pixel is the photo's top-right
        // colour and its bottom-right pixel the bottom-left colour.
        assertEquals(Photos.TOP_RIGHT, shown(R.id.img2).getPixel(0, 0));
        assertEquals(Photos.BOTTOM_LEFT, shown(R.id.img2).getPixel(39, 29));

        click(R.id.mirror11);
        // mirror11 stacks the tiles and flips the second top to bottom, so its top-left pixel
        // takes the bottom-left colour.
        assertTrue(tile(R.id.img2).getTop() > tile(R.id.img1).getTop());
        assertEquals(Photos.BOTTOM_LEFT, shown(R.id.img2).getPixel(0, 0));

        click(R.id.mirror19);
        assertEquals(4, inFrame(TouchImageView.class).size());
        // A positive width shows the fourth tile was laid out, not just added.
        assertTrue(tile(R.id.imge4).getWidth() > 0);
    }

    @Test
    public void pinchingAndDraggingATileMoveItsPartnersAsTheLayoutSays() {
        click(R.id.mirror2);
        TouchImageView first = tile(R.id.img1), second = tile(R.id.img2);
        pinchToZoom2(first);
        assertEquals(2f, first.getCurrentZoom(), 1e-4);
        // The drag runs far past the picture's edge, so the scroll is clamped and x equals the
        // far-edge value whatever the drag length.
        drag(first, 50, 50, -1000, 50);
        PointF point = first.getScrollPosition();
        assertEquals(farEdgeAtZoom2(first, true), point.x, 1e-4);
        assertEquals(2f, second.getCurrentZoom(), 1e-4);
        // With a left-right mirror the partner reads the same picture point from the other side, 1
        // - x, and keeps the same y.
        assertEquals(1f - point.x, second.getScrollPosition().x, 1e-4);
        assertEquals(point.y, second.getScrollPosition().y, 1e-4);

        click(R.id.mirror19);
        TouchImageView bottomRight = tile(R.id.imge4);
        pinchToZoom2(bottomRight);
        // Dragging up and left pushes y to its clamp; only y is compared with the far edge, since
        // x depends on the tile's shape.
        drag(bottomRight, 50, 50, -1000, -1000);
        point = bottomRight.getScrollPosition();
        assertEquals(farEdgeAtZoom2(bottomRight, false), point.y, 1e-4);
        // In the four-tile layout, img1 mirrors both axes of the bottom-right tile, img2 only its
        // y, and imge3 shares its y.
        assertEquals(1f - point.x, tile(R.id.img1).getScrollPosition().x, 1e-4);
        assertEquals(1f - point.y, tile(R.id.img1).getScrollPosition().y, 1e-4);
        assertEquals(point.x, tile(R.id.img2).getScrollPosition().x, 1e-4);
        assertEquals(1f - point.y, tile(R.id.img2).getScrollPosition().y, 1e-4);
        assertEquals(point.y, tile(R.id.imge3).getScrollPosition().y, 1e-4);

        // mirror6 flips the second tile top to bottom, mirror7 turns the first half round; a
        // second pinch (zoom 4) makes the picture taller than these narrow tiles
        click(R.id.mirror6);
        pinchToZoom2(tile(R.id.img1));
        pinchToZoom2(tile(R.id.img1));
        drag(tile(R.id.img1), 50, 50, -1000, -1000);
        point = tile(R.id.img1).getScrollPosition();
        // After mirror6 the second tile shares x and mirrors y.
        assertEquals(point.x, tile(R.id.img2).getScrollPosition().x, 1e-4);
        assertEquals(1f - point.y, tile(R.id.img2).getScrollPosition().y, 1e-4);
        click(R.id.mirror7);
        pinchToZoom2(tile(R.id.img1));
        pinchToZoom2(tile(R.id.img1));
        drag(tile(R.id.img1), 50, 50, -1000, -1000);
        point = tile(R.id.img1).getScrollPosition();
        // After mirror7 the second tile mirrors both axes.
        assertEquals(1f - point.x, tile(R.id.img2).getScrollPosition().x, 1e-4);
        assertEquals(1f - point.y, tile(R.id.img2).getScrollPosition().y, 1e-4);
    }

    @Test
    public void effectTurnsEveryTileIntoItsTableAndZeroGivesTheOriginal() {
        click(R.id.mirror2);
        click(R.id.effectbtn_layout);
        // The effect panel shows and the mirror scroll hides, so only one of the two panels is
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recy_effect_invisile).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mirror_scroll).getVisibility());
        RecyclerView effects = activity.findViewById(R.id.recyel_view_effect);
        // The adapter offers 21 effect entries.
        assertEquals(21, effects.getAdapter().getItemCount());

        // Entry 3 is expected to filter through the amatorka_3 lookup table read below.
        effects.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // (255, 0, 85): blue picks square 21 (column 5, row 2), red column 63, green row 0
        int expected = Utility.getBitmapFromAsset(activity, "lookupFliter/amatorka_3.png").getPixel(5 * 64 + 63, 2 * 64);
        assertEquals(expected, shown(R.id.img1).getPixel(0, 0));
        // Pixel (39, 0) of the flipped second tile is the same photo pixel as (0, 0) of the first,
        // so both show the same filtered colour.
        assertEquals(expected, shown(R.id.img2).getPixel(39, 0));

        effects.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // Entry 0 restores the unfiltered photo.
        assertTrue(shown(R.id.img1).sameAs(photo));

        // The mirror button toggles its panel: the first press shows it and hides the effect
        // panel, the second hides it again.
        click(R.id.mirrorbtn_layout);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recy_effect_invisile).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mirror_scroll).getVisibility());
        click(R.id.mirrorbtn_layout);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mirror_scroll).getVisibility());
    }

    @Test
    public void pickedStickerLiesOverTheFrameMovesTurnsAndDeletes() {
        click(R.id.savebtn_layout_sticker);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is built with the intent the editor started, as the system would launch it.
        StickerAvtivity picker = Robolectric.buildActivity(StickerAvtivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recy_bald_beard);
        grid.getChildAt(3).performClick();
        // The tapped cell leaves its resource id in the static StickerAvtivity.stiker_image;
        // decoding it here gives the sticker's size.
        Bitmap picked = BitmapFactory.decodeResource(activity.getResources(), StickerAvtivity.stiker_image);
        // Hands the picker's result code and intent back to the editor as if the picker had
        // returned.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();

        List<StickerView> stickers = inFrame(StickerView.class);
        assertEquals(1, stickers.size());
        StickerView sticker = stickers.get(0);
        // The sticker is expected to sit centred in its view, so its top-left corner is half the
        // spare space on each axis.
        float left = (sticker.getWidth() - picked.getWidth()) / 2f;
        float top = (sticker.getHeight() - picked.getHeight()) / 2f;
        // A touch at (1, 1) lies outside the sticker and its handles, so the view does not consume
        // it.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 1, 1));
        drag(sticker, left + 20, top + 20, left + 30, top + 25);
        left += 10;
        // Tracks the (10, 5) move the drag just made.
        top += 5;
        float right = left + picked.getWidth(), bottom = top + picked.getHeight();
        // the scale-and-rotate handle turned half round puts the delete handle where it was
        drag(sticker, right, bottom, left, top);
        // Tapping the old bottom-right corner now hits the delete handle, which removes the
        // sticker view from the frame.
        touch(sticker, MotionEvent.ACTION_DOWN, right, bottom);
        assertTrue(inFrame(StickerView.class).isEmpty());
    }

    @Test
    public void typedTextComesBackAsAStickerAndEmptyTextIsRefused() {
        click(R.id.savebtn_layout_text);
        Intent write = shadowOf(activity).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, write).setup().get();
        // Done with no text shows the toast and keeps the screen open.
        text.findViewById(R.id.btn_done).performClick();
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.edt_text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Handing the text screen's result back adds one sticker to the frame.
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(1, inFrame(StickerView.class).size());
    }

    @Test
    public void saveWritesTheFrameAndTheShareScreenSendsIt() throws Exception {
        View frame = activity.findViewById(R.id.frame_container);
        // The folder the save writes into, under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "MirrorEffect");
        folder.mkdirs();
        // a thousand earlier saves all stay when one more is made
        for (int i = 0; i < 1000; i++) {
            new File(folder, "Makeup_" + i + ".png").createNewFile();
        }
        click(R.id.savebtn_layout);
        // Advances the main looper clock by a second so delayed work posted by the save also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        File saved = Utility.shareFile;
        // The 1000 files made above plus the new save.
        assertEquals(1001, folder.list().length);
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().matches("Makeup_\\d+\\.png"));
        assertEquals("Saved Image", ShadowToast.getTextOfLatestToast());
        Bitmap savedPicture = BitmapFactory.decodeFile(saved.getPath());
        // Redraws the frame into a bitmap so the saved file can be compared with it pixel for
        // pixel.
        Bitmap framePicture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(framePicture));
        assertTrue(framePicture.sameAs(savedPicture));
        // Ten pixels up and left of the frame's centre, the single tile shows the photo's top-left
        // colour.
        assertEquals(Photos.TOP_LEFT, savedPicture.getPixel(frame.getWidth() / 2 - 10, frame.getHeight() / 2 - 10));

        // A successful save opens the share screen with the saved picture.
        Intent shareScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), shareScreen.getComponent().getClassName());
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, shareScreen).setup().get();
        ImageView shown = share.findViewById(R.id.img_share);
        assertTrue(savedPicture.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent that carries the saved file's URI as a PNG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // A plain file in the folder's place keeps the save from writing into it.
        new File(Environment.getExternalStorageDirectory(), "MirrorEffect").createNewFile();
        click(R.id.savebtn_layout);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save starts no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksAndOnlyYesLeaves() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the editor open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the positive button finishes the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
