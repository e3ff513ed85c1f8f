/*
 * The launcher: picks a photo from the gallery and opens the editor on it through
 * Utility.effect_bitmap, or opens the album. A cancelled pick leaves the screen as it is.
 */
package com.fenmeno.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.fenmeno.editor.R;
import com.fenmeno.editor.utils.Utility;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity {
    /**
     * The request code that onActivityResult matches the gallery result by.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery returns the chosen photo as a content URI in the result intent's
                // data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, skips everything, including the toast.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap photo = decodeForScreen(data.getData());
                if (photo != null) {
                    // The photo is handed over through the static field, which is set before the
                    // editor starts.
                    Utility.effect_bitmap = photo;
                    startActivity(new Intent(getApplicationContext(), MirrorActivity.class));
                    // The return skips the toast, which is reached only when decoding gave null or
                    // threw an IOException.
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the photo no larger than the screen needs: halved while it still covers the screen.
     */
    private Bitmap decodeForScreen(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. A stream can be read once, so it is opened again for
        // the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // The sample size is the photo-to-screen ratio on the side that fits least, rounded down
        // to a power of two. An 8000x6000 photo on a 1080x1920 screen gives min(7, 3) = 3, then 2,
        // which decodes at 4000x3000. If the bounds can't be read, outWidth is -1, and max(1, …)
        // keeps the sample size at 1.
        options.inSampleSize = Integer.highestOneBit(Math.max(1,
                Math.min(options.outWidth / screen.widthPixels, options.outHeight / screen.heightPixels)));
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
