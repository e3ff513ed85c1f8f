/*
 * Shows the images saved in the MirrorEffect folder on external storage as a two-column grid, and
 * opens ShareImageActivity for the one tapped. On creation, fetchImage fills arrayList with full
 * paths and reverses it. The same list goes to AlbumAdapter and is read again in the click
 * handler, so a grid position is always a direct index into arrayList. The chosen file reaches
 * ShareImageActivity through the static Utility.shareFile, not through the Intent.
 */
package com.fenmeno.editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmeno.editor.ItemClickSupport.ItemClickSupport;
import com.fenmeno.editor.R;
import com.fenmeno.editor.adapter.AlbumAdapter;
import com.fenmeno.editor.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumActivity extends AppCompatActivity {
    public static final String DIRECTORY_PATH = "/MirrorEffect";
    ImageView img_back;
    RecyclerView recy_album;
    RelativeLayout rl_ads;
    ArrayList<String> arrayList = new ArrayList();
    /**
     * Evaluated when the activity object is constructed, before onCreate runs; fetchImage lists
     * this folder once per creation.
     */
    String imageSavePath = (Environment.getExternalStorageDirectory().getPath() + DIRECTORY_PATH);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout);
        getSupportActionBar().hide();
        initVuew();
    }

    private void initVuew() {
        rl_ads = findViewById(R.id.rl_ads);
        // Both ad calls are skipped entirely when isNetworkAvailable reports false; the banner
        // container stays as laid out.
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), rl_ads);
            Utility.fullScreenAd(getApplicationContext());
        }

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        recy_album = findViewById(R.id.recy_album);
        // Must run before the adapter is built, because the adapter and the click handler share
        // arrayList and nothing refreshes it later.
        fetchImage();
        // Reverses whatever order File.list() returned; File.list does not guarantee an order, so
        // the final grid order depends on the file system.
        Collections.reverse(arrayList);
        AlbumAdapter albumAdapter = new AlbumAdapter(getApplicationContext(), arrayList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        recy_album.setLayoutManager(gridLayoutManager);
        recy_album.setItemAnimator(new DefaultItemAnimator());
        recy_album.setAdapter(albumAdapter);

        ItemClickSupport.addTo(recy_album).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Assigned before startActivity so the next screen can read the picked file from
                // the static field; position indexes the same list the adapter shows.
                Utility.shareFile = new File(arrayList.get(position));
                if (Utility.isNetworkAvailable(getApplicationContext())) {
                    Utility.showInterstitial();
                }
                startActivity(new Intent(getApplicationContext(), ShareImageActivity.class));
            }
        });
    }

    private void fetchImage() {
        File imagesavefolder = new File(imageSavePath);
        // list() returns null when the folder is missing or unreadable, so the check below leaves
        // arrayList empty and the grid shows nothing.
        String[] filelist = imagesavefolder.list();
        if (filelist != null && filelist.length > 0) {
            for (int i = 0; i < filelist.length; i++) {
                // Concatenating the File uses its path string, so an entry a.jpg becomes
                // imageSavePath/a.jpg; no filtering happens, so subfolders are added too.
                String imgeUri = imagesavefolder + "/" + filelist[i];
                arrayList.add(imgeUri);
            }
        }
    }
}
