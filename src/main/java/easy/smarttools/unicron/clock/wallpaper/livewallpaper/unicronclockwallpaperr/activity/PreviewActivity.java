/*
 * Lets the user compose the clock wallpaper and then apply it. A preview DrawView, sized from the
 * screen width, shows the current look. Overlay menus list files from the bg, dial, digit and
 * hands asset folders in a two-column grid. A gallery image is cropped with UCrop and saved as the
 * background path, and a seek bar stores the clock size. Choices persist through Prefs, and
 * drawView.refresh redraws the preview. Back closes whichever overlay is open before leaving, and
 * the set-wallpaper button opens the system live-wallpaper screen for MyWallpaperService.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.MyWallpaperService;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.view.CustomTextView;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.view.DrawView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import adapters.BackgroundAdapter;
import adapters.DialAdapter;
import adapters.DigitAdapter;
import adapters.HandsAdapter;

import helpers.NetworkUtils;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * seekBar sets the clock size, drawView is the preview, and headerText shows the title of the
     * current panel.
     */
    SeekBar seekBar;
    DrawView drawView;
    CustomTextView headerText;


    /**
     * Shows UCrop's own error message when one was supplied, otherwise a generic toast.
     */
    private void showCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the cropped file's path as the new background and redraws the preview; without an
     * output uri nothing is saved.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Prefs.setBackgroundPath(resultUri.getPath() + "");
            drawView.refresh();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the entry names under an asset folder, or null when the listing is empty or throws,
     * so in those cases the menus pass null to their adapters.
     */
    private ArrayList<String> listAssetFiles(String path) {
        String[] list;
        try {
            list = getAssets().list(path);
            if (list != null && list.length > 0) {
                // This is a folder
                ArrayList<String> lst = new ArrayList<>();
                Collections.addAll(lst, list);
                return lst;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Request code 11 routes the picked image to onActivityResult, which sends it on to cropping.
     */
    private void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 11);
    }


    /**
     * Redraws the preview, then runs the back logic, which closes an open menu or leaves the
     * activity when no overlay is showing.
     */
    public void resetDrawView() {
        drawView.refresh();
        onBackPressed();
    }


    /**
     * First asks the system to open its live-wallpaper preview for MyWallpaperService directly. If
     * no activity handles that, it retries the same action on Jelly Bean and later, with a
     * component built from the service's package and canonical class names. On older versions it
     * opens the general live-wallpaper chooser instead. Both paths use request code 101, which
     * onActivityResult has no branch for.
     */
    void setLiveWallpaper() {

        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(
                        WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(MyWallpaperService.class.
                                getPackage().getName(), MyWallpaperService.class.
                                getCanonicalName()));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Each menu reuses the one RecyclerView with a fresh two-column grid and its own adapter over
     * one asset folder. It then shows the overlay and sets the header title, and onBackPressed
     * hides them again.
     */
    void showHandsMenu() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        HandsAdapter adapter = new HandsAdapter(this);

        mRecyclerView.setAdapter(adapter);
        adapter.setItems(listAssetFiles("hands"));
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        headerText.setText("Hands");

    }




    /**
     * Same pattern over the bg folder.
     */
    void showBackgroundMenu() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        BackgroundAdapter adapter = new BackgroundAdapter(this);

        mRecyclerView.setAdapter(adapter);
        adapter.setItems(listAssetFiles("bg"));
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        headerText.setText("Background");


    }


    /**
     * Same pattern over the dial folder.
     */
    void showClockMenu() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DialAdapter adapter = new DialAdapter(this);

        mRecyclerView.setAdapter(adapter);
        adapter.setItems(listAssetFiles("dial"));
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        headerText.setText("Clock");

    }

    /**
     * Same pattern over the digit folder.
     */
    void showDigitMenu() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DigitAdapter adapter = new DigitAdapter(this);

        mRecyclerView.setAdapter(adapter);
        adapter.setItems(listAssetFiles("digit"));
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        headerText.setText("Digit");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and crop results are handled only on RESULT_OK; UCrop reports failure with its
        // own RESULT_ERROR code instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                Uri selected = data.getData();
                if (selected != null) {
                    // Every crop writes to the same cache file, so a new crop replaces the
                    // previous image at the path stored in Prefs.
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "sample_image.jpg"));

                    // The crop frame is locked to the aspect ratio given by NetworkUtils.
                    UCrop.of(selected, destinationUri)
                            .withAspectRatio(NetworkUtils.getAspectRatioX(), NetworkUtils.getAspectRatioY())
                            .start(PreviewActivity.this);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Undoes two overlay states in turn, the asset menu first and then the clock size panel.
        // Each restores the settings button, the back icon and the preview title, and back leaves
        // the activity only when neither is visible.
        if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.recyclerview).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            headerText.setText("" + getResources().getString(R.string.title_preview));
        } else if (findViewById(R.id.layoutSize).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.layoutSize).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            headerText.setText("" + getResources().getString(R.string.title_preview));
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivbtn_settings:
                Intent intent = new Intent(PreviewActivity.this, WallPaperSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ivbtn_setwallpaper:
                setLiveWallpaper();
                break;
            case R.id.ivbtn_gallery:
                openGallery();
                break;
            case R.id.ivbtn_back:
                onBackPressed();
                break;
            case R.id.ivbtn_bg:
                // Opening any menu hides settings and swaps the back icon to a clear icon, which
                // is the state onBackPressed reverses.
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showBackgroundMenu();
                break;
            case R.id.ivbtn_clock:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showClockMenu();
                break;
            case R.id.ivbtn_digit:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showDigitMenu();
                break;
            case R.id.ivbtn_hands:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showHandsMenu();
                break;
            // The size panel uses the layoutSize view rather than the list, making it the second
            // state onBackPressed checks.
            case R.id.ivbtn_clocksize:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                headerText.setText("Clock Size");
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                findViewById(R.id.layoutSize).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Only the width is read, and the preview layout below is derived from it.
        int screenWidth = displaymetrics.widthPixels;

        headerText = findViewById(R.id.tv_header);
        findViewById(R.id.ivbtn_back).setOnClickListener(this);
        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_settings).setOnClickListener(this);
        findViewById(R.id.ivbtn_gallery).setOnClickListener(this);
        findViewById(R.id.ivbtn_bg).setOnClickListener(this);
        findViewById(R.id.ivbtn_clock).setOnClickListener(this);
        findViewById(R.id.ivbtn_digit).setOnClickListener(this);
        findViewById(R.id.ivbtn_hands).setOnClickListener(this);
        findViewById(R.id.ivbtn_clocksize).setOnClickListener(this);

        drawView = findViewById(R.id.drawview);


        try {
            // Every launch starts the preview on bg/bg1.png. A failure to open it is rethrown
            // unchecked, which stops the activity.
            Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open("bg/bg1.png"));
            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
            drawView.setBackground(background);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }


        // The middle area becomes a square as wide as the screen. The draw frame is two thirds of
        // the width wide and one full width high: on a 1080 px screen it is 720 by 1080, since
        // 1080 × 0.6666667 casts down to 720.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        findViewById(R.id.rl_middle).setLayoutParams(linearLayoutParams);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams((int) (screenWidth * 0.6666667f), screenWidth);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.fl_drawview).setLayoutParams(relativeLayoutParams);

        // DrawView gets the same size as its frame, so drawing matches the laid-out bounds.
        drawView.setDimensions((int) (screenWidth * 0.6666667f), screenWidth);
        drawView.refresh();

        seekBar = findViewById(R.id.seekbar);
        // The stored size is applied while the bar still has its default max of 100, and setMax
        // then clamps any larger value to 60. The listener is attached afterwards, so these calls
        // do not write back to Prefs.
        seekBar.setProgress(Prefs.getClockSize());
        seekBar.setMax(60);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each change is saved immediately, but the preview redraws only when the thumb is
                // released.
                Prefs.setClockSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.refresh();
            }
        });
        headerText.setText("" + getResources().getString(R.string.title_preview));
    }
}
