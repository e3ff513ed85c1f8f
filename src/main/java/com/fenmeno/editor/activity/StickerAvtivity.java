/*
 * Lets the user pick one sticker drawable from four 4-column grids and then closes. Each recy_
 * method fills its own id list, gives that same list to a StickerAdapter, and attaches a click
 * listener that reads the id at the clicked position. The listener stores it in the static
 * stiker_image, sets RESULT_OK and finishes. No data Intent carries the choice, so the static
 * field is the only place the pick survives. Only the grid built by recy_Pimple_Scar also drives
 * the shared Utility.stcikerCoutnt ad counter.
 */
package com.fenmeno.editor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenmeno.editor.ItemClickSupport.ItemClickSupport;
import com.fenmeno.editor.R;
import com.fenmeno.editor.adapter.StickerAdapter;
import com.fenmeno.editor.utils.Utility;

import java.util.ArrayList;

public class StickerAvtivity extends AppCompatActivity {
    /**
     * Set to this instance at the end of onCreate; it stays set after finish() because nothing
     * here clears it.
     */
    public static Activity activity;
    /**
     * Holds the last picked drawable id; being static, it keeps an earlier pick when the screen is
     * closed with back, which reports no RESULT_OK.
     */
    public static int stiker_image;
    RecyclerView recy_bald_beard;
    RecyclerView recy_ears_glasses;
    RecyclerView recy_lips_moustache_noses;
    RecyclerView recy_pimple_scar;
    ArrayList<Integer> pipmle_Image = new ArrayList();
    ArrayList<Integer> moustachearraylist = new ArrayList();
    ArrayList<Integer> earGlassarraylist = new ArrayList();
    ArrayList<Integer> bald_beard_Image = new ArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WindowManager fullscreen flag is passed as both value and mask, so the status
        // bar is hidden; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stivker_layout);
        getSupportActionBar().hide();
        initView();
        // Assigned only after every grid is wired, so the static reference appears once the view
        // setup has succeeded.
        activity = this;
    }

    private void initView() {
        RelativeLayout rl_ads = findViewById(R.id.rl_ads);
        if (Utility.isNetworkAvailable(getApplicationContext())) {
            Utility.bannerAds(getApplicationContext(), rl_ads);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recy_Bald_Beard();
        recy_Ears_Glasses();
        recy_Lips_Moustache_Noses();
        recy_Pimple_Scar();
    }

    private void recy_Pimple_Scar() {
        recy_pimple_scar = findViewById(R.id.recy_pimple_scar);
        // Replaces the field's initial empty list; the adapter and the listener below both hold
        // this same instance, so positions line up.
        pipmle_Image = getPimpleImage();
        StickerAdapter stickerAdapter = new StickerAdapter(getApplicationContext(), pipmle_Image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
        recy_pimple_scar.setLayoutManager(gridLayoutManager);
        recy_pimple_scar.setItemAnimator(new DefaultItemAnimator());
        recy_pimple_scar.setAdapter(stickerAdapter);

        ItemClickSupport.addTo(recy_pimple_scar).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Show a full screen ad on every third pick
                Utility.stcikerCoutnt++;
                // The counter lives in Utility, so counts carry over between launches: picks one
                // and two only increment, and pick three resets it to 0 and then tries an ad. The
                // reset happens even offline, so an offline third pick uses up the turn without an
                // ad.
                if (Utility.stcikerCoutnt == 3) {
                    Utility.stcikerCoutnt = 0;
                    if (Utility.isNetworkAvailable(getApplicationContext())) {
                        Utility.fullScreenAd(getApplicationContext());
                    }
                }
                // Reads from the field list, which is the list the adapter was given, so position
                // maps straight to the tapped drawable.
                stiker_image = pipmle_Image.get(position);
                // The result carries no data Intent; the chosen id is read from stiker_image
                // instead.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Twelve ids in display order; monster_03 is deliberately listed before monster_02, so the
     * grid order is this list order, not name order.
     */
    private ArrayList<Integer> getPimpleImage() {
        ArrayList<Integer> pipmle_Image = new ArrayList();
        pipmle_Image.add(R.drawable.monster_01);
        pipmle_Image.add(R.drawable.monster_03);
        pipmle_Image.add(R.drawable.monster_02);
        pipmle_Image.add(R.drawable.monster_04);
        pipmle_Image.add(R.drawable.monster_05);
        pipmle_Image.add(R.drawable.monster_06);
        pipmle_Image.add(R.drawable.monster_07);
        pipmle_Image.add(R.drawable.monster_08);
        pipmle_Image.add(R.drawable.monster_09);
        pipmle_Image.add(R.drawable.monster_10);
        pipmle_Image.add(R.drawable.monster_11);
        pipmle_Image.add(R.drawable.monster_12);
        return pipmle_Image;
    }

    private void recy_Lips_Moustache_Noses() {
        recy_lips_moustache_noses = findViewById(R.id.recy_lips_moustache_noses);
        moustachearraylist = getMoustacheImage();
        StickerAdapter stickerAdapter = new StickerAdapter(getApplicationContext(), moustachearraylist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
        recy_lips_moustache_noses.setLayoutManager(gridLayoutManager);
        recy_lips_moustache_noses.setItemAnimator(new DefaultItemAnimator());
        recy_lips_moustache_noses.setAdapter(stickerAdapter);

        ItemClickSupport.addTo(recy_lips_moustache_noses).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Same pick-and-finish flow as the pimple grid, but without touching the ad
                // counter.
                stiker_image = moustachearraylist.get(position);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Sixteen ids shown in this order; the grid has as many cells as entries here.
     */
    private ArrayList<Integer> getMoustacheImage() {
        ArrayList<Integer> moustache = new ArrayList();
        moustache.add(R.drawable.l7);
        moustache.add(R.drawable.l8);
        moustache.add(R.drawable.l9);
        moustache.add(R.drawable.l11);
        moustache.add(R.drawable.l12);
        moustache.add(R.drawable.l13);
        moustache.add(R.drawable.l14);
        moustache.add(R.drawable.l15);
        moustache.add(R.drawable.l16);
        moustache.add(R.drawable.l17);
        moustache.add(R.drawable.l18);
        moustache.add(R.drawable.l19);
        moustache.add(R.drawable.l20);
        moustache.add(R.drawable.l21);
        moustache.add(R.drawable.l22);
        moustache.add(R.drawable.l23);
        return moustache;
    }

    private void recy_Ears_Glasses() {
        recy_ears_glasses = findViewById(R.id.recy_ears_glasses);
        earGlassarraylist = getEarImage();
        StickerAdapter stickerAdapter = new StickerAdapter(getApplicationContext(), earGlassarraylist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
        recy_ears_glasses.setLayoutManager(gridLayoutManager);
        recy_ears_glasses.setItemAnimator(new DefaultItemAnimator());
        recy_ears_glasses.setAdapter(stickerAdapter);

        ItemClickSupport.addTo(recy_ears_glasses).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Same pick-and-finish flow as the other grids; no ad counting here.
                stiker_image = earGlassarraylist.get(position);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Sixteen ids in display order; adding or removing an entry changes the cell count and the
     * positions the listener reads.
     */
    private ArrayList<Integer> getEarImage() {
        ArrayList<Integer> ear = new ArrayList();
        ear.add(R.drawable.b1);
        ear.add(R.drawable.b3);
        ear.add(R.drawable.b4);
        ear.add(R.drawable.b6);
        ear.add(R.drawable.b7);
        ear.add(R.drawable.b8);
        ear.add(R.drawable.b9);
        ear.add(R.drawable.b10);
        ear.add(R.drawable.b12);
        ear.add(R.drawable.b14);
        ear.add(R.drawable.b15);
        ear.add(R.drawable.b16);
        ear.add(R.drawable.b17);
        ear.add(R.drawable.b18);
        ear.add(R.drawable.b19);
        ear.add(R.drawable.b20);
        return ear;
    }

    private void recy_Bald_Beard() {
        recy_bald_beard = findViewById(R.id.recy_bald_beard);
        bald_beard_Image = getBaldImage();
        StickerAdapter stickerAdapter = new StickerAdapter(getApplicationContext(), bald_beard_Image);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4, GridLayoutManager.VERTICAL, false);
        recy_bald_beard.setLayoutManager(gridLayoutManager);
        recy_bald_beard.setItemAnimator(new DefaultItemAnimator());
        recy_bald_beard.setAdapter(stickerAdapter);
        ItemClickSupport.addTo(recy_bald_beard).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Same pick-and-finish flow; positions index bald_beard_Image, which is the list
                // the adapter shows.
                stiker_image = bald_beard_Image.get(position);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Nineteen ids in display order. wow_2 appears at positions 0 and 2, so those two cells return
     * the same id.
     */
    private ArrayList<Integer> getBaldImage() {
        ArrayList<Integer> bald = new ArrayList();
        bald.add(R.drawable.wow_2);
        bald.add(R.drawable.wow);
        bald.add(R.drawable.wow_2);
        bald.add(R.drawable.pow);
        bald.add(R.drawable.yellow);
        bald.add(R.drawable.smile_7);
        bald.add(R.drawable.smash);
        bald.add(R.drawable.smile_9);
        bald.add(R.drawable.smile_10);
        bald.add(R.drawable.smile_11);
        bald.add(R.drawable.smile_16);
        bald.add(R.drawable.smile_19);
        bald.add(R.drawable.omg);
        bald.add(R.drawable.oops);
        bald.add(R.drawable.poof);
        bald.add(R.drawable.love_3);
        bald.add(R.drawable.love_4);
        bald.add(R.drawable.love_5);

        bald.add(R.drawable.love_8);

        return bald;
    }

    /**
     * Overridden to finish() directly without setResult, so the caller gets the default cancelled
     * result and stiker_image keeps any earlier value. The back arrow in initView routes here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
