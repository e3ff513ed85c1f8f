/*
 * Stand-in for GPUImage's colour lookup filter, applied on the CPU pixel by pixel since no GPU
 * runs here. The table is 512x512: an 8x8 grid of 64x64 squares, where a colour's blue picks the
 * square (the two nearest, mixed), its red the column inside it and its green the row. Only the
 * members that the editor calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageLookupFilter {
    private static final int TABLE_SIZE = 512;
    private Bitmap lookupTable;

    public void setBitmap(Bitmap bitmap) {
        lookupTable = bitmap;
    }

    Bitmap apply(Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] table = new int[TABLE_SIZE * TABLE_SIZE];
        lookupTable.getPixels(table, 0, TABLE_SIZE, 0, 0, TABLE_SIZE, TABLE_SIZE);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = lookUp(table, pixels[i]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int lookUp(int[] table, int color) {
        float blue = Color.blue(color) * 63 / 255f;
        int column = Math.round(Color.red(color) * 63 / 255f);
        int row = Math.round(Color.green(color) * 63 / 255f);
        int low = table[tableIndex((int) Math.floor(blue), column, row)];
        int high = table[tableIndex((int) Math.ceil(blue), column, row)];
        float mix = blue - (float) Math.floor(blue);
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(low) + (Color.red(high) - Color.red(low)) * mix),
                Math.round(Color.green(low) + (Color.green(high) - Color.green(low)) * mix),
                Math.round(Color.blue(low) + (Color.blue(high) - Color.blue(low)) * mix));
    }

    private static int tableIndex(int square, int column, int row) {
        return (square / 8 * 64 + row) * TABLE_SIZE + square % 8 * 64 + column;
    }
}
