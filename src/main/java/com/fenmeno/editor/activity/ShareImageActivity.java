/*
 * Shows the picture in Utility.shareFile, set by the screen that opens this one, and sends that
 * file on through a share chooser.
 */
package com.fenmeno.editor.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.fenmeno.editor.R;
import com.fenmeno.editor.utils.Utility;

public class ShareImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        getSupportActionBar().hide();
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(Utility.shareFile.getAbsolutePath()));
        // Back only finishes, returning to whichever screen opened this one.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The type is declared as PNG for the receiving apps.
                share.setType("image/png");
                // A file URI to the path in Utility.shareFile, the same file that the preview
                // decodes above.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Utility.shareFile));
                // The chooser lists the apps each time, even where a default app for the type is
                // set.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
