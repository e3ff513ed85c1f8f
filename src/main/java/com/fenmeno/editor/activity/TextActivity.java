/*
 * Turns typed text into a sticker: Done draws the text on a transparent bitmap just large enough
 * for it, writes it as a PNG file and returns that file's path under Utility.text_path. Empty
 * text is refused and the screen stays; back returns nothing.
 */
package com.fenmeno.editor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenmeno.editor.R;
import com.fenmeno.editor.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextActivity extends AppCompatActivity {
    /**
     * In sp: it is multiplied by scaledDensity, so the text follows the user's font size setting.
     */
    private static final float TEXT_SIZE_SP = 40;
    EditText edt_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        getSupportActionBar().hide();
        edt_text = findViewById(R.id.edt_text);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDone();
            }
        });
    }

    private void textDone() {
        String text = edt_text.getText().toString();
        // Whitespace-only text is refused too, but the text drawn is left untrimmed, so leading
        // and trailing spaces keep their width.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please type some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#03c0fe"));
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the text's advance and the height runs from ascent to descent. For example,
        // an ascent of -37 and a descent of 9.8 give ceil(46.8) = 47 rows.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline at -ascent puts the tallest glyphs at row 0 and the descenders at the
        // bottom row.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        // The time in the name gives each sticker its own file in the cache directory.
        File textFile = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(textFile)) {
            // PNG keeps the transparent background; the quality value has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "The text could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The caller reads the path from the result under the key Utility.text_path.
        setResult(RESULT_OK, new Intent().putExtra(Utility.text_path, textFile.getAbsolutePath()));
        finish();
    }
}
