/*
 * Shows one bitmap, taken from Utility.effect_bitmap, as tiles in one of 22 mirror layouts inside
 * a square frame, with flipped copies made by flipImage. Touch listeners keep the tiles' zoom and
 * focus in step, reflecting the focus to match how each pair of tiles is flipped. A lookup-filter
 * effect runs in the background on the unfiltered base bitmap, and the result replaces the tiled
 * bitmap without rebuilding the layout. Sticker and text overlays come back from other screens as
 * StickerViews laid over the tiles. Saving captures the frame as a screenshot, writes it as a PNG
 * on external storage and opens the share screen. The layout number pos, the tile view fields and
 * OriginalImages are shared by all of these, and layoutChanger must run for a layout before
 * anything else touches its tiles.
 */
package com.fenmeno.editor.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeno.editor.ItemClickSupport.ItemClickSupport;
import com.fenmeno.editor.R;
import com.fenmeno.editor.StickerView.StickerView;
import com.fenmeno.editor.adapter.EffectAdapter;
import com.fenmeno.editor.utils.Utility;
import com.fenmeno.editor.widget.TouchImageView;
import com.fenmeno.editor.widget.TouchImageView.OnTouchImageViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Runs entirely on the main thread except for the two AsyncTasks, whose results come back through
 * onPostExecute before they touch views or OriginalImages.
 */
public class MirrorActivity extends AppCompatActivity {

	/**
	 * Number of the selected mirror layout, 1 to 22, read by both layout methods. Only mirrorClick
	 * changes it, and it starts at 1 so onCreate builds the single-tile layout.
	 */
	private int pos = 1;
	/**
	 * Tile views, looked up again by layoutChanger each time a layout is inflated. imageView2 and
	 * imageView3 are assigned only by the four-tile layouts 19 to 22, so for other layouts they
	 * still hold views from an earlier layout, or null.
	 */
	TouchImageView imageView, imageView1, imageView2, imageView3;
	ImageView saveButton;
	private ImageButton mirror, effect;
	private int height, width;
	private TextView t1, t2, t3;
	private RelativeLayout framecontainer;
	private Uri copyed_Image, tempUri;
	private Context context;
	/**
	 * OriginalImages is the bitmap the tiles are built from; it starts as Utility.effect_bitmap
	 * and is replaced by each filter result. filtered_img is written by the filter task's
	 * background thread.
	 */
	private Bitmap OriginalImages, filtered_img;
	ProgressDialog progressdialog;
	private HorizontalScrollView mirror_scroll;
	private Uri selectedimageuri = null;
	/**
	 * Request codes passed to startActivityForResult, so onActivityResult can tell a returning
	 * sticker screen from a returning text screen.
	 */
	int textquesetcode = 102, stickerquesetcode = 101;
	/**
	 * The sticker in edit mode. It stays null until the first sticker is added, and after that it
	 * is never null again.
	 */
	private StickerView mCurrentView;
	/**
	 * Stickers in the order they were added, with onTop moving a sticker to the end.
	 */
	private ArrayList<View> mViews = new ArrayList<>();
	/**
	 * One lookup filter and one GPUImage are reused by every filter task, each run setting a new
	 * lookup bitmap and source image on them.
	 */
	private GPUImageLookupFilter filter;
	GPUImage gpuImage;
	RelativeLayout recy_effect_invisile;
	RecyclerView recyel_view_effect;
	/**
	 * Counts effect taps. On the third tap it goes back to 0 and a full-screen ad is requested if
	 * the network is up, so ads come on taps 3, 6, 9 and so on.
	 */
	int check_ads = 0;
	/**
	 * Static, so the value is shared by every instance of this activity and outlives any one of
	 * them. Opening the effect tab sets it to true.
	 */
	static boolean effectTabSelected;
	/**
	 * Parallel lists filled by loadLookupFilters: index i holds the lookup asset path here and the
	 * thumbnail resource in filters_res, and an adapter position indexes both.
	 */
	private ArrayList<String> filters_lookup_res = new ArrayList<>();
	private ArrayList<Integer> filters_res = new ArrayList<>();
	/**
	 * Set by FinalsaveBitmap to a file Uri for the PNG it wrote.
	 */
	Uri savedImageUri;
	ProgressDialog saveProgressDialog;
	/**
	 * Orientation codes for flipImage; any other value makes it return null.
	 */
	public static final int FLIP_VERTICAL = 1;
	public static final int FLIP_HORIZONTAL = 2;
	/**
	 * Transforms a bitmap to flip it horizontal or vertical. It uses flip as
	 * its referent rather than rotation - although the results may be the same
	 * when rotated, it's in reference to a flip.
	 *
	 * @return the flipped bitmap, or null for an unknown orientation
	 */
	public Bitmap flipImage(Bitmap source, int orientation) {
		// The matrix is applied about the origin and createBitmap moves the result back into
		// place, so a pixel in the top row ends up in the bottom row for a vertical flip.
		Matrix matrix = new Matrix();
		switch (orientation) {
			case FLIP_VERTICAL:
				matrix.preScale(1, -1);
				break;
			case FLIP_HORIZONTAL:
				matrix.preScale(-1, 1);
				break;
			// Unknown codes give null, and setImageBitmap(null) then shows an empty tile.
			default:
				return null;
		}
		// Returns a new bitmap and leaves source unchanged. The true argument turns on filtering
		// when the matrix is applied.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Writes the bitmap as PNG under MirrorEffect on external storage, registers the path with
	 * MediaStore, and records it in Utility.shareFile for the share screen. Returns whether the
	 * file was written; a null or recycled bitmap is skipped with no file.
	 */
	public boolean FinalsaveBitmap(Bitmap bitmap) { // here i am taking
		// bitmap.
		if (bitmap != null && !bitmap.isRecycled()) {
			// The folder is created the first time it is missing; an existing folder is reused.
			File imageFileFolder = new File(Environment
					.getExternalStorageDirectory() + "/MirrorEffect");
			if (!imageFileFolder.exists()) {
				imageFileFolder.mkdirs();
			}
			FileOutputStream out = null;
			boolean saved = false;
			// The name uses the current time, so an earlier save keeps its file. An existing
			// file with the same name is deleted and replaced.
			long imageFileName = System.currentTimeMillis();
			// Gives a name such as Makeup_1234567890123.png, where the number is the time in
			// milliseconds.
			File imageFile = new File(imageFileFolder, String
					.format("%s_%d.png", "Makeup", imageFileName));
			if (imageFile.exists()) {
				boolean deleteSuccessful = imageFile.delete();
				if (deleteSuccessful) {
					try {
						imageFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			try {
				// A failure to open the stream goes to the outer catch and skips the write,
				// leaving saved false.
				out = new FileOutputStream(imageFile);
				// Assigned as soon as the stream opens, before compress runs.
				Utility.shareFile = imageFile;
				try {
					// compress returns false if the bitmap cannot be encoded. saved takes that
					// result only after close has succeeded, so an exception from either call
					// leaves saved false.
					boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					saved = written;
				}
				catch (Exception e) {
					// Compress or close threw. A MediaStore row for the path is inserted here, and
					// saved is still false.
					ContentValues values = new ContentValues(3);
					values.put(MediaStore.Images.Media.TITLE, "Echo_mirror");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					values.put(MediaStore.Images.Media.DATA,
							imageFile.getAbsolutePath());
					savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
					getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					System.out.println("imageFile" + imageFile);
				}
			} catch (Exception e) {
				// Opening the stream threw. This registers the path the same way before the method
				// returns false.
				ContentValues values = new ContentValues(3);
				values.put(MediaStore.Images.Media.TITLE, "Echo_mirror");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
				values.put(MediaStore.Images.Media.DATA,
						imageFile.getAbsolutePath());
				savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
				getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				System.out.println("imageFile" + imageFile);
			}
			catch (Throwable e) {
			}
			// A failed save stops here, so a catch block's row is not inserted twice.
			if (!saved) {
				return false;
			}
			// Success path: one MediaStore row with title, PNG type and the file path in DATA, so
			// the image can be found through the media provider.
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.TITLE, "Echo_mirror");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.Media.DATA,
					imageFile.getAbsolutePath());
			savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			System.out.println("imageFile" + imageFile);
			return true;
		}
		return false;
	}

	/**
	 * Captures the frame with its tiles and sticker views. The drawing-cache copy supplies only
	 * the width and height; the returned bitmap is a fresh ARGB_8888 bitmap of that size with the
	 * frame drawn into it by v1.draw.
	 */
	public Bitmap getScreenShot1() {
		View v1 = findViewById(R.id.frame_container);
		// The drawing cache is turned on only for the copy and then turned off again, so the view
		// keeps no cache afterwards.
		v1.setDrawingCacheEnabled(true);
		Bitmap bm1 = Bitmap.createBitmap(v1.getDrawingCache());
		v1.setDrawingCacheEnabled(false);
		bm1 = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm1);
		v1.draw(canvas);
		return bm1;
	}

	/**
	 * Rebuilds the frame for the current pos. It inflates one of four tile layouts, binds the tile
	 * fields, fills each tile with the original or a flipped copy and attaches the matching zoom
	 * listeners. Each call makes new flipped bitmaps.
	 */
	public void layoutChanger() {

		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered ");
		// The frame is a square whose sides are the screen width, with 5 px margins, centred in
		// its parent. For a 1080 px wide screen that gives 1080 x 1080.
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width,
				width);
		relativeParams.setMargins(5, 5, 5, 5);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		framecontainer.setLayoutParams(relativeParams);
		if (pos == 1) {

			// Layout 1 has one tile and no zoom listener, so nothing needs to stay in step.
			View view = getLayoutInflater().inflate(R.layout.shape_design1, null);
			// Removing all children also removes any sticker views in the frame, so changing the
			// layout takes the stickers off screen. mViews still holds them.
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			// The lookup is on the activity, but since the old children have just been removed, it
			// finds the tile in the newly added view.
			imageView = findViewById(R.id.img1);
			imageView.setImageBitmap(OriginalImages);
		} else if (pos == 2) {

			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 ");
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			System.out
					.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 "
							+ OriginalImages);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);

			imageView.setImageBitmap(OriginalImages);
			// Original on the left tile and its horizontal mirror on the right, so zoomcode
			// reflects the focus on x between them.
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			zoomcode();
		}
		else if (pos == 3) {

			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			// Both tiles carry the same flipped bitmap, so zoomcode4 copies the focus unchanged.
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			zoomcode4();
		}
		else if (pos == 4) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
			zoomcode4();
		}
		else if (pos == 5) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			imageView1.setImageBitmap(OriginalImages);
			zoomcode();
		}
		else if (pos == 6) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			// The second tile is a vertical flip, so zoomcode3 reflects the focus on y.
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
			zoomcode3();
		}
		else if (pos == 7) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			// A horizontal flip followed by a vertical flip is a half turn. Paired with the
			// unturned original, that needs both axes reflected, which is zoomcode2.
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(OriginalImages);
			zoomcode2();
		}
		else if (pos == 8) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages, FLIP_HORIZONTAL),FLIP_VERTICAL));
			zoomcode2();
		}
		else if (pos == 9) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			// The half-turned copy and the vertically flipped copy differ only by a horizontal
			// flip, so zoomcode reflects x alone.
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
			zoomcode();
		}
		else if (pos == 10) {
			View view = getLayoutInflater().inflate(R.layout.shape_design2, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			zoomcode4();
		}
		else if (pos == 11) {
			// Layouts 11 to 18 use shape_design3 with two tiles and the same flip-to-listener
			// pairing rules as layouts 2 to 10.
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
			zoomcode3();

		}
		else if (pos == 12) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
			zoomcode4();

		}
		else if (pos == 13) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
			zoomcode4();

		}
		else if (pos == 14) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			zoomcode2();

		}
		else if (pos == 15) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			// A horizontal flip and a vertical flip differ by a half turn, which is why this pair
			// also uses zoomcode2.
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
			zoomcode2();

		}
		else if (pos == 16) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			zoomcode4();

		}
		else if (pos == 17) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			zoomcode4();

		}
		else if (pos == 18) {
			View view = getLayoutInflater().inflate(R.layout.shape_design3, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
			zoomcode4();
		}
		else if (pos == 19) {

			// Layouts 19 to 22 inflate shape_design4 with four tiles, whose ids are img1, img2,
			// imge3 and imge4.
			View view = getLayoutInflater().inflate(R.layout.shape_design4, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView2 = findViewById(R.id.imge3);
			imageView3 = findViewById(R.id.imge4);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
			imageView2.setImageBitmap(OriginalImages);
			imageView3.setImageBitmap(OriginalImages);
			// All four-tile layouts use zoomcode1 whichever tiles are flipped. It always reflects
			// x between the first two tiles and y between the upper and lower pairs.
			zoomcode1();
		}

		else if (pos == 20){
			View view = getLayoutInflater().inflate(R.layout.shape_design4, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView2 = findViewById(R.id.imge3);
			imageView3 = findViewById(R.id.imge4);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView2.setImageBitmap(OriginalImages);
			imageView3.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			zoomcode1();
		}

		else if (pos == 21){
			View view = getLayoutInflater().inflate(R.layout.shape_design4, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView2 = findViewById(R.id.imge3);
			imageView3 = findViewById(R.id.imge4);
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView1.setImageBitmap(OriginalImages);
			imageView2.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView3.setImageBitmap(OriginalImages);
			zoomcode1();
		}

		else if (pos == 22){
			View view = getLayoutInflater().inflate(R.layout.shape_design4, null);
			framecontainer.removeAllViewsInLayout();
			framecontainer.addView(view);
			imageView = findViewById(R.id.img1);
			imageView1 = findViewById(R.id.img2);
			imageView2 = findViewById(R.id.imge3);
			imageView3 = findViewById(R.id.imge4);
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView2.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView3.setImageBitmap(OriginalImages);
			zoomcode1();
		}
	}

	/**
	 * Puts OriginalImages, usually a new filter result, into the existing tiles using the same
	 * flips as layoutChanger. Nothing is inflated or removed, so sticker views stay in the frame
	 * and the zoom listeners stay attached. It relies on layoutChanger having already bound the
	 * tile fields for the same pos.
	 */
	public void layoutChangerWithoutSticker() {
		if (pos == 1) {
			imageView.setImageBitmap(OriginalImages);
		} else if (pos == 2) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));

		} else if (pos == 3) {
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));

		} else if (pos == 4) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
			// Only this branch attaches listeners again; they are the same zoomcode4 pairing
			// layoutChanger set for layout 4.
			zoomcode4();
		} else if (pos == 5) {
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView1.setImageBitmap(OriginalImages);
		} else if (pos == 6) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
		} else if (pos == 7) {
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(OriginalImages);
		} else if (pos == 8) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
		} else if (pos == 9) {
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
		} else if (pos == 10) {
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
		} else if (pos == 11) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
		} else if (pos == 12) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
		} else if (pos == 13) {
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_VERTICAL));
		} else if (pos == 14){
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
		} else if (pos == 15){
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
		} else if (pos == 16){
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_HORIZONTAL));
		} else if (pos == 17){
			imageView.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(flipImage(OriginalImages,FLIP_HORIZONTAL),FLIP_VERTICAL));
		} else if (pos == 18){
			imageView.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
			imageView1.setImageBitmap(flipImage(OriginalImages,FLIP_VERTICAL));
		} else if (pos == 19) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(OriginalImages);
			imageView2.setImageBitmap(OriginalImages);
			imageView3.setImageBitmap(OriginalImages);
		} else if (pos == 20) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView2.setImageBitmap(OriginalImages);
			imageView3.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
		} else if (pos == 21) {
			imageView.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView1.setImageBitmap(OriginalImages);
			imageView2.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView3.setImageBitmap(OriginalImages);
		} else if (pos == 22) {
			imageView.setImageBitmap(OriginalImages);
			imageView1.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView2.setImageBitmap(flipImage(OriginalImages, FLIP_HORIZONTAL));
			imageView3.setImageBitmap(OriginalImages);
	}
	}

	/**
	 * Maps each mirror button id to its layout number, 1 to 22, and rebuilds the frame. A view
	 * with any other id changes nothing.
	 */
	public void mirrorClick(View v) {
		switch (v.getId()) {
			case R.id.mirror1:
				pos = 1;
				layoutChanger();
				break;
			case R.id.mirror2:
				pos = 2;
				layoutChanger();
				break;
			case R.id.mirror3:
				pos = 3;
				layoutChanger();
				break;
			case R.id.mirror4:
				pos = 4;
				layoutChanger();
				break;
			case R.id.mirror5:
				pos = 5;
				layoutChanger();
				break;
			case R.id.mirror6:
				pos = 6;
				layoutChanger();
				break;
			case R.id.mirror7:
				pos = 7;
				layoutChanger();
				break;
			case R.id.mirror8:
				pos = 8;
				layoutChanger();
				break;
			case R.id.mirror9:
				pos = 9;
				layoutChanger();
				break;
			case R.id.mirror10:
				pos = 10;
				layoutChanger();
				break;
			case R.id.mirror11:
				pos = 11;
				layoutChanger();
				break;
			case R.id.mirror12:
				pos = 12;
				layoutChanger();
				break;
			case R.id.mirror13:
				pos = 13;
				layoutChanger();
				break;
			case R.id.mirror14:
				pos = 14;
				layoutChanger();
				break;
			case R.id.mirror15:
				pos = 15;
				layoutChanger();
				break;
			case R.id.mirror16:
				pos = 16;
				layoutChanger();
				break;
			case R.id.mirror17:
				pos = 17;
				layoutChanger();
				break;
			case R.id.mirror18:
				pos = 18;
				layoutChanger();
				break;
			case R.id.mirror19:
				pos = 19;
				layoutChanger();
				break;
			case R.id.mirror20:
				pos = 20;
				layoutChanger();
				break;
			case R.id.mirror21:
				pos = 21;
				layoutChanger();
				break;
			case R.id.mirror22:
				pos = 22;
				layoutChanger();
				break;

		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Only requestCode is checked. resultCode is not read, so a cancelled sticker or text
		// screen is handled the same way and relies on its shared value or extras being empty.
		if (requestCode == stickerquesetcode) {

			// The sticker screen leaves a drawable resource id in a static field, and 0 means none
			// was chosen. It is reset to 0 after use so a later return does not add the same
			// sticker again.
			if (StickerAvtivity.stiker_image != 0) {
				Bitmap bmap = BitmapFactory.decodeResource(this.getResources(),
						StickerAvtivity.stiker_image);
				initStickerBitmap(bmap);
				StickerAvtivity.stiker_image = 0;
			}

		} else if (requestCode == textquesetcode) {

			// The text screen returns a file path in the extras under Utility.text_path. A missing
			// extra, an empty path, a file that cannot be decoded or any exception adds nothing.
			if (data != null && data.getExtras() != null
					&& data.getExtras().containsKey(Utility.text_path)) {
				String text_path = data.getStringExtra(Utility.text_path);
				if (text_path != null && text_path.length() != 0) {
					try {
						Bitmap bmp = BitmapFactory.decodeFile(text_path);
						if (bmp == null) {
							return;
						}
						System.out.println("text_path....................."
								+ bmp.getHeight());
						initStickerBitmap(bmp);
					} catch (Exception e) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Wraps the bitmap in a StickerView the size of the frame, laid over the tiles, then appends
	 * it to mViews and makes it the one in edit mode.
	 */
	private void initStickerBitmap(Bitmap bitmap) {

		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView
				.setOperationListener(new StickerView.OperationListener() {
					@Override
					public void onDeleteClick() {
						// Deleting removes the sticker from both the list and the frame, so the
						// two stay in agreement.
						mViews.remove(stickerView);
						framecontainer.removeView(stickerView);
					}

					@Override
					public void onEdit(StickerView stickerView) {
						// mCurrentView is already set here, because setCurrentEdit ran when this
						// sticker was added.
						mCurrentView.setInEdit(false);
						mCurrentView = stickerView;
						mCurrentView.setInEdit(true);
					}

					@Override
					public void onTop(StickerView stickerView) {
						// Moves the sticker to the end of mViews, and does nothing when it is
						// already last. Only the list is reordered here; the children of
						// framecontainer keep their order.
						int position = mViews.indexOf(stickerView);
						if (position == mViews.size() - 1) {
							return;
						}
						StickerView stickerTemp = (StickerView) mViews
								.remove(position);
						mViews.add(mViews.size(), stickerTemp);
					}
				});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		framecontainer.addView(stickerView, params);
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Keeps at most one sticker in edit mode by turning the previous one off before marking the
	 * new one.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}

	/**
	 * Leaves mCurrentView set but takes it out of edit mode. The save path calls this before the
	 * screenshot so the sticker is captured in its non-edit state.
	 */
	private void resetSticker() {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation. Only Yes finishes the activity, so a stray back press does
		// not drop unsaved work.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to leave this screen without saving changes ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.cancel();
								finish();
							}
						})
				.setNegativeButton("Cancel", new CancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		// The buttons are coloured after show(), when the dialog has created them.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.BLUE);

		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.BLUE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSupportActionBar assumes the theme supplies an action bar to hide.
		getSupportActionBar().hide();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			//noinspection deprecation
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Views exist only after setContentView, so every findViewById below must stay after it.
		setContentView(R.layout.activity_mirror);
		// Apply Effect Filter...
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recyel_view_effect = findViewById(R.id.recyel_view_effect);
		recy_effect_invisile = findViewById(R.id.recy_effect_invisile);
		// Each tap on an effect thumbnail starts a filter task for that adapter position, where
		// position 0 means no filter.
		ItemClickSupport.addTo(recyel_view_effect).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				check_ads = check_ads + 1;
				if (check_ads == 3) {
					check_ads = 0;
					if (Utility.isNetworkAvailable(getApplicationContext())) {
						Utility.fullScreenAd(getApplicationContext());
					}
				}
				new ApplayFilterFilesTask(position).execute();
			}
		});
		RelativeLayout adlayout = findViewById(R.id.rl_ads);
		if (Utility.isNetworkAvailable(getApplicationContext())) {
		Utility.bannerAds(getApplicationContext(), adlayout);
		}

		progressdialog = new ProgressDialog(this);
		progressdialog.setMessage("Apply Filter....");
		progressdialog.setCancelable(false);
		progressdialog.setCanceledOnTouchOutside(false);
		filter = new GPUImageLookupFilter();
		gpuImage = new GPUImage(this);
		// original_img keeps the unfiltered bitmap. Every filter starts from it, so effects
		// replace each other instead of stacking.
		original_img = Utility.effect_bitmap;
		// Runs in the background. The effect list gets its adapter only when the task finishes, so
		// a tap is possible only after that.
		loadLookupFilters();
		t1 = findViewById(R.id.mtxt1);
		t2 = findViewById(R.id.mtxt2);
		t3 = findViewById(R.id.mtxt3);
		mirror = findViewById(R.id.mirror_main);
		effect = findViewById(R.id.effects_main);
		saveButton = findViewById(R.id.save_main);

		mirror.setColorFilter(Color.parseColor("#03c0fe"));
		t1.setTextColor(Color.parseColor("#03c0fe"));
		saveButton.setColorFilter(Color.parseColor("#303030"),
				PorterDuff.Mode.MULTIPLY);

		// OriginalImages starts as the same bitmap and is replaced by each filter result.
		OriginalImages =Utility.effect_bitmap;
		mirror_scroll = findViewById(R.id.mirror_scroll);
		framecontainer = findViewById(R.id.frame_container);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		// width has to be read before layoutChanger, which uses it for both sides of the square
		// frame.
		width = displaymetrics.widthPixels;
		// Builds layout 1, the value pos starts with.
		layoutChanger();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles the bottom bar. It takes any sticker out of edit mode first, then switches tabs,
	 * saves, or opens the sticker or text screen for a result.
	 */
	@SuppressWarnings("static-access")
	public void onbottomlayot(View v) {

		resetSticker();
		switch (v.getId()) {

			case R.id.effectbtn_layout:
				effect.setColorFilter(Color.parseColor("#03c0fe"));
				mirror.setColorFilter(Color.parseColor("#00ffffff"));
				textcolor1();
				t2.setTextColor(Color.parseColor("#03c0fe"));
				// The effect tab hides the mirror list and shows the effect list, which take turns
				// on screen.
				mirror_scroll.setVisibility(View.INVISIBLE);
				effectTabSelected = true;
				recy_effect_invisile.setVisibility(View.VISIBLE);
				break;

			case R.id.mirrorbtn_layout:
				mirror.setColorFilter(Color.parseColor("#03c0fe"));
				effect.setColorFilter(Color.parseColor("#00ffffff"));
				textcolor1();
				recy_effect_invisile.setVisibility(View.INVISIBLE);
				t1.setTextColor(Color.parseColor("#03c0fe"));
				// Tapping the mirror tab again while its list is showing hides the list, so the
				// tab toggles it.
				if (mirror_scroll.getVisibility() == View.VISIBLE) {
					mirror_scroll.setVisibility(View.INVISIBLE);
				} else {
					mirror_scroll.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.savebtn_layout:
				mirror_scroll.setVisibility(View.INVISIBLE);
				mirror.setColorFilter(Color.parseColor("#00ffffff"));
				effect.setColorFilter(Color.parseColor("#00ffffff"));
				textcolor1();
				resetSticker();
				saveImage();
				break;
			case R.id.savebtn_layout_sticker:
				resetSticker();
				Intent stickerIntent = new Intent(getApplicationContext(),
						StickerAvtivity.class);
				startActivityForResult(stickerIntent, stickerquesetcode);
				break;
			case R.id.savebtn_layout_text:
				resetSticker();
				Intent textIntent = new Intent(getApplicationContext(),
						TextActivity.class);
				startActivityForResult(textIntent, textquesetcode);
				break;
		}
	}

	/**
	 * Empties the Temp folder, then writes the bitmap to a new Temp folder file named with a
	 * random number from 0 to 999, such as Temp_57.png, and registers it with MediaStore. Null or
	 * recycled bitmaps write nothing, though the folder is still emptied.
	 */
	public void saveBitmap(Bitmap bitmap) { // here i am taking
		// bitmap.


		File imageFileFolder12 = new File(Environment.getExternalStorageDirectory() + "/Temp");
		if (imageFileFolder12.isDirectory()) {
			String[] children = imageFileFolder12.list();
			// Only files directly in the folder are deleted, one at a time.
			for (int i = 0; i < children.length; i++) {
				new File(imageFileFolder12, children[i]).delete();
			}
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			File imageFileFolder = new File(
					Environment.getExternalStorageDirectory() + "/Temp");
			if (!imageFileFolder.exists()) {
				imageFileFolder.mkdirs();
			}
			FileOutputStream out = null;
			// The number comes from Random.nextInt(1000), so it is between 0 and 999 inclusive.
			int imageFileName = new Random().nextInt(1000);
			File imageFile = new File(imageFileFolder, String
					.format("%s_%d.png", "Temp", imageFileName));
			if (imageFile.exists()) {
				boolean deleteSuccessful = imageFile.delete();
				if (deleteSuccessful) {
					try {
						imageFile.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			try {
				out = new FileOutputStream(imageFile);
				try {
					// The result of compress is not checked, and the stream is not closed here.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (Exception e) {
					ContentValues values = new ContentValues(3);
					values.put(MediaStore.Images.Media.TITLE, "Temp");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					values.put(MediaStore.Images.Media.DATA,
							imageFile.getAbsolutePath());
					getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					System.out.println("imageFile" + imageFile);
				}
			} catch (Exception e) {

				ContentValues values = new ContentValues(3);
				values.put(MediaStore.Images.Media.TITLE, "Temp");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.Images.Media.DATA,
						imageFile.getAbsolutePath());
				getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				System.out.println("imageFile" + imageFile);
			} catch (Throwable e) {

			}
			// The Throwable catch lets every outcome reach this point, so this row is inserted
			// whether or not the write worked.
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.TITLE, "Temp");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA,
					imageFile.getAbsolutePath());
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			System.out.println("imageFile" + imageFile);
		}
	}

	/**
	 * The save itself runs on the main thread 1000 ms later through the runnable. The dialog has
	 * had time to draw by then, and it is dismissed when the runnable ends.
	 */
	public void saveImage() {
		saveProgressDialog = ProgressDialog.show(MirrorActivity.this, "Please Wait", "Image is saving");
		new Handler().postDelayed(new SaveImageRunnable(), 1000);
	}

	/**
	 * Sets all three tab labels back to the neutral colour, so the caller can then highlight just
	 * one.
	 */
	public void textcolor1() {
		t1.setTextColor(Color.parseColor("#303030"));
		t2.setTextColor(Color.parseColor("#303030"));
		t3.setTextColor(Color.parseColor("#303030"));
	}

	/**
	 * Pairs two tiles that are left-right mirrors. Each tile's listener reflects the x focus and
	 * keeps y. The second tile gets a listener only if it has an image.
	 */
	public void zoomcode() {
		imageView.setOnTouchImageViewListener(new ZoomcodeFirstViewListener());

		if (imageView1.getDrawable() != null) {
			imageView1
					.setOnTouchImageViewListener(new ZoomcodeSecondViewListener());
		}
	}

	/**
	 * Copies the zoom and sets the mirrored focus. Assuming TouchImageView scroll positions are
	 * fractions from 0 to 1, a focus at x 0.25 on the first tile becomes x 0.75 on the second.
	 */
	class ZoomcodeFirstViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {
			if (imageView1.getDrawable() != null) {
				imageView1.setZoom(imageView.getCurrentZoom());
				PointF point = imageView.getScrollPosition();

				imageView1.setScrollPosition(1f - point.x, point.y);
			}
		}
	}

	/**
	 * The reverse direction, so a pinch or pan on either tile moves both.
	 */
	class ZoomcodeSecondViewListener implements OnTouchImageViewListener {
		@Override
		public void onMove() {
			if (imageView.getDrawable() != null) {
				imageView.setZoom(imageView1.getCurrentZoom());
				PointF point = imageView1.getScrollPosition();

				imageView.setScrollPosition(1f -point.x, point.y);
			}
		}
	}

	/**
	 * Links the four tiles of layouts 19 to 22 so whichever tile moves drives the other three. It
	 * copies the zoom and reflects the focus by each tile's position: the tile to the side flips
	 * x, the tile above or below flips y, and the diagonal tile flips both.
	 */
	public void zoomcode1() {
		imageView.setOnTouchImageViewListener(new Zoomcode1FirstViewListener());

		if (imageView1.getDrawable() != null) {
			imageView1
					.setOnTouchImageViewListener(new Zoomcode1SecondViewListener());
		}

		if (imageView2.getDrawable() != null) {
			imageView2
					.setOnTouchImageViewListener(new OnTouchImageViewListener() {
						@Override
						public void onMove() {

							// A bottom-left focus of (0.2, 0.7) gives (0.2, 0.3) top left, (0.8,
							// 0.3) top right and (0.8, 0.7) bottom right.
							imageView.setZoom(imageView2.getCurrentZoom());
							imageView1.setZoom(imageView2.getCurrentZoom());
							imageView3.setZoom(imageView2.getCurrentZoom());
							PointF point = imageView2.getScrollPosition();
							imageView.setScrollPosition(point.x, 1f - point.y);
							imageView1.setScrollPosition(1f - point.x,
									1f - point.y);
							imageView3.setScrollPosition(1f - point.x, point.y);

						}
					});
		}

		// The bottom-right tile drives the others. The tile above it flips y, the diagonal tile
		// flips both axes, and the tile beside it flips x only, as for the other three drivers.
		if (imageView3.getDrawable() != null) {
			imageView3
					.setOnTouchImageViewListener(new OnTouchImageViewListener() {
						@Override
						public void onMove() {
							imageView.setZoom(imageView3.getCurrentZoom());
							imageView1.setZoom(imageView3.getCurrentZoom());
							imageView2.setZoom(imageView3.getCurrentZoom());
							PointF point = imageView3.getScrollPosition();
							imageView.setScrollPosition(1f - point.x, 1f - point.y);
							imageView1.setScrollPosition(point.x, 1f - point.y);
							imageView2.setScrollPosition(1f - point.x,
									point.y);
						}
					});
		}
	}
	/**
	 * Top-left driver: a focus of (0.2, 0.3) becomes (0.8, 0.3) on the top right, (0.2, 0.7) on
	 * the bottom left and (0.8, 0.7) on the bottom right.
	 */
	class Zoomcode1FirstViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {
			// Unlike the two-tile listeners, this one does not check for a drawable. It relies on
			// layoutChanger having just filled all four tiles.
			imageView1.setZoom(imageView.getCurrentZoom());
			imageView2.setZoom(imageView.getCurrentZoom());
			imageView3.setZoom(imageView.getCurrentZoom());
			// left top
			PointF point = imageView.getScrollPosition();
			// right - top
			imageView1.setScrollPosition(1f - point.x, point.y);
			// left - bottom
			imageView2.setScrollPosition(point.x, 1f - point.y);
			// right - bottom
			imageView3
					.setScrollPosition(1f - point.x, 1f - point.y);
		}
	}

	/**
	 * Top-right driver: its x is reflected for the left column and its y for the bottom row, so
	 * (0.8, 0.3) gives (0.2, 0.3), (0.2, 0.7) and (0.8, 0.7).
	 */
	class Zoomcode1SecondViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {
			imageView.setZoom(imageView1.getCurrentZoom());
			imageView2.setZoom(imageView1.getCurrentZoom());
			imageView3.setZoom(imageView1.getCurrentZoom());

			PointF point = imageView1.getScrollPosition();
			imageView.setScrollPosition(1f - point.x, point.y);
			imageView2.setScrollPosition(1f - point.x, 1f - point.y);
			imageView3.setScrollPosition(point.x, 1f - point.y);

		}
	}

	/**
	 * Pairs with layouts whose second tile is the first turned half round, whichever way the tiles
	 * are arranged.
	 */
	public void zoomcode2() {
		imageView
				.setOnTouchImageViewListener(new Zoomcode2FirstViewListener());

		if (imageView1.getDrawable() != null) {
			imageView1
					.setOnTouchImageViewListener(new Zoomcode2SecondViewListener());
		}
	}

	/**
	 * Both axes are reflected, so a focus at (0.3, 0.2) on the first tile becomes (0.7, 0.8) on the
	 * second.
	 */
	class Zoomcode2FirstViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {

			if (imageView1.getDrawable() != null) {
				imageView1.setZoom(imageView.getCurrentZoom());
				PointF point = imageView.getScrollPosition();

				imageView1.setScrollPosition(1f - point.x, 1f - point.y);
			}
		}
	}

	/**
	 * The reverse direction of the half-turn pairing, again reflecting both axes.
	 */
	class Zoomcode2SecondViewListener implements OnTouchImageViewListener {
		@Override
		public void onMove() {

			if (imageView.getDrawable() != null) {
				imageView.setZoom(imageView1.getCurrentZoom());
				PointF point = imageView1.getScrollPosition();

				imageView.setScrollPosition(1f - point.x, 1f - point.y);
			}
		}
	}

	/**
	 * Pairs with layouts whose tiles are vertical mirrors of each other, stacked or side by side.
	 */
	public void zoomcode3() {
		imageView
				.setOnTouchImageViewListener(new Zoomcode3FirstViewListener());

		if (imageView1.getDrawable() != null) {
			imageView1
					.setOnTouchImageViewListener(new Zoomcode3SecondViewListener());
		}
	}

	/**
	 * Used where the tiles are top/bottom mirrors. Here the reflection is on y instead of x,
	 * so a focus at y 0.1 on the first tile becomes y 0.9 on the second.
	 */
	class Zoomcode3FirstViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {

			if (imageView1.getDrawable() != null) {
				imageView1.setZoom(imageView.getCurrentZoom());
				PointF point = imageView.getScrollPosition();

				imageView1.setScrollPosition(point.x, 1f - point.y);
			}
		}
	}

	/**
	 * The reverse direction of the top/bottom pairing, reflecting y only.
	 */
	class Zoomcode3SecondViewListener implements OnTouchImageViewListener {
		@Override
		public void onMove() {

			if (imageView.getDrawable() != null) {
				imageView.setZoom(imageView1.getCurrentZoom());
				PointF point = imageView1.getScrollPosition();

				imageView.setScrollPosition(point.x, 1f - point.y);
			}
		}
	}

	/**
	 * Pairs tiles that hold the same bitmap with the same flip. Their zoom and focus are copied
	 * unchanged, so both show the same spot.
	 */
	public void zoomcode4() {
		imageView
				.setOnTouchImageViewListener(new Zoomcode4FirstViewListener());

		if (imageView1.getDrawable() != null) {
			imageView1
					.setOnTouchImageViewListener(new Zoomcode4SecondViewListener());
		}
	}

	/**
	 * A focus of (0.4, 0.6) on the first tile is set as (0.4, 0.6) on the second.
	 */
	class Zoomcode4FirstViewListener implements OnTouchImageViewListener {

		@Override
		public void onMove() {

			if (imageView1.getDrawable() != null) {
				imageView1.setZoom(imageView.getCurrentZoom());
				PointF point = imageView.getScrollPosition();
				imageView1.setScrollPosition(point.x, point.y);
			}
		}
	}

	class Zoomcode4SecondViewListener implements OnTouchImageViewListener {
		@Override
		public void onMove() {

			if (imageView.getDrawable() != null) {

				imageView.setZoom(imageView1.getCurrentZoom());
				PointF point1 = imageView1.getScrollPosition();
				imageView.setScrollPosition(point1.x, point1.y);
			}
		}
	}

	/**
	 * Fills the effect lists in the background and then, on the main thread, puts a thumbnail
	 * adapter into a one-row horizontal grid.
	 */
	private void loadLookupFilters() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();


			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The lists are cleared first, so running this again does not duplicate the
					// entries.
					filters_res.clear();
					filters_lookup_res.clear();
					// Builds 21 entries. Index i pairs thumbnail Utility.effect_thumb[i] with
					// asset lookupFliter/amatorka_i.png, so i runs from 0 to 20.
					for (int i = 0; i < 21; i++) {
						filters_res.add(Utility.effect_thumb[i]);
						filters_lookup_res.add("lookupFliter/amatorka_" + i
								+ ".png");
					}

				} catch (Exception e) {
					try {
						e.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();

					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				// The adapter gets only the thumbnails. Adapter positions line up with
				// filters_lookup_res because both lists were filled in the same loop.
				EffectAdapter adapter = new EffectAdapter(getApplicationContext(), filters_res);
				recyel_view_effect.setLayoutManager(new GridLayoutManager(MirrorActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
				recyel_view_effect.setItemAnimator(new DefaultItemAnimator());
				recyel_view_effect.setAdapter(adapter);

			}

		}.execute();

	}

	/**
	 * The unfiltered base bitmap assigned in onCreate; it is never replaced, so position 0 always
	 * restores it.
	 */
	Bitmap original_img;

	/**
	 * Filters the base bitmap for one effect position off the main thread, then puts the result
	 * into the current tiles while the progress dialog shows.
	 */
	private class ApplayFilterFilesTask extends AsyncTask<Void, Void, Bitmap> {
		int position = 1;

		public ApplayFilterFilesTask(int position) {
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressdialog.show();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				// Position 0 skips the filter and hands back the unfiltered bitmap, so asset
				// amatorka_0.png is never loaded here.
				if (position == 0) {
					filtered_img = original_img;
				} else {
					// Loads the position's lookup image from assets into the shared filter, then
					// renders original_img through GPUImage.
					filter.setBitmap(Utility
							.getBitmapFromAsset(getApplicationContext(),
									filters_lookup_res.get(position)));
					gpuImage.setImage(original_img);
					gpuImage.setFilter(filter);
					filtered_img = gpuImage.getBitmapWithFilterApplied();

				}
			} catch (Exception e) {
				// On failure filtered_img keeps its earlier value. The task then returns the
				// previous result, or null if no filter has finished yet.
				e.printStackTrace();
			}
			return filtered_img;
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			super.onPostExecute(bmp);
			progressdialog.dismiss();
			// A null result leaves the tiles unchanged. Otherwise the tiles are updated in place
			// through layoutChangerWithoutSticker, so stickers stay.
			if (bmp != null) {
				OriginalImages = bmp;
				layoutChangerWithoutSticker();
				Log.d("Tads",""+bmp);
			}
		}
	}

	/**
	 * Runs on the main thread through the Handler. It saves the screenshot; once the file is
	 * written it may show an ad and opens the share screen, else it says the save failed. Only then
	 * does it dismiss the progress dialog.
	 */
	class SaveImageRunnable implements Runnable {

		@Override
		public void run() {
			// The screenshot is taken when the runnable runs, after the delay, so it shows the
			// frame at that moment.
			if (!FinalsaveBitmap(getScreenShot1())) {
				Toast.makeText(MirrorActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MirrorActivity.this, "Saved Image", Toast.LENGTH_SHORT).show();
				if (Utility.isNetworkAvailable(getApplicationContext())) {
					Utility.fullScreenAd(getApplicationContext());
				}
				Intent intent = new Intent(MirrorActivity.this, ShareImageActivity.class);
				startActivity(intent);
			}
			saveProgressDialog.dismiss();
			// The save button goes back to its idle tint whether the save succeeded or failed.
			saveButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
		}
	}
}
