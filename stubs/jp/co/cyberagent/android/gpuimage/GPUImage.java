/*
 * Stand-in for GPUImage's renderer, which draws on the GPU: no GPU or GL runs here, so this one
 * hands the picture to its lookup filter, which works on the CPU. Only the members that the
 * editor calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageLookupFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageLookupFilter filter) {
        this.filter = filter;
    }

    /**
     * A filtered copy of the picture; the picture itself is left as it is.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }
}
