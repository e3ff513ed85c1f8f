package com.fenmeno.editor;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test pictures: four quadrants whose colours sit on the lookup tables' grid, so that a table
 * maps each of them exactly, and a flip on either axis shows.
 */
public final class Photos {
    public static final int TOP_LEFT = Color.rgb(255, 0, 85);
    public static final int TOP_RIGHT = Color.rgb(0, 255, 170);
    public static final int BOTTOM_LEFT = Color.rgb(85, 170, 255);
    public static final int BOTTOM_RIGHT = Color.rgb(170, 85, 0);

    private Photos() {
    }

    public static Bitmap quadrants(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean left = x < width / 2, top = y < height / 2;
                photo.setPixel(x, y, top ? (left ? TOP_LEFT : TOP_RIGHT) : (left ? BOTTOM_LEFT : BOTTOM_RIGHT));
            }
        }
        return photo;
    }

    public static File write(Bitmap photo, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
