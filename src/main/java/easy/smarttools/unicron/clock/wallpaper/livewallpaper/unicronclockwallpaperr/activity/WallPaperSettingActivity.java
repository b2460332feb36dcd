/*
 * Settings screen for the clock wallpaper, where every control reads its current value from Prefs
 * on open and writes straight back to Prefs on each change, with no separate save step. The seek
 * bar stores the clock size. Two tappable rows flip the show-seconds and seconds-animation flags
 * and swap a checked or unchecked drawable to match. The activity keeps no copy of these flags;
 * each tap re-reads Prefs to decide the new value.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.utils.Prefs;

public class WallPaperSettingActivity extends AppCompatActivity {


    ImageView showSecondIcon;
    ImageView secondAnimationIcon;
    SeekBar seekBar;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Prefs.setSettingsEnabled(true);

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Clock Size Control
        seekBar = findViewById(R.id.seekbar);
        // Progress is restored while the default maximum of 100 still applies and before the
        // listener is attached, so this does not write the size back to Prefs. The setMax(60) that
        // follows then clamps a stored size above 60 down to 60 on screen only.
        seekBar.setProgress(Prefs.getClockSize());
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, since fromUser is ignored, so any value from
                // 0 to 60 is saved as the clock size.
                Prefs.setClockSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Second Clock
        showSecondIcon = findViewById(R.id.imgShowSecond);
        secondAnimationIcon = findViewById(R.id.imgSecondAnimation);
        findViewById(R.id.layoutShowSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new flag is the inverse of whatever Prefs holds at tap time, so the icon
                // matches the stored value even if it changed elsewhere.
                if(Prefs.isShowSecond()){
                    Prefs.setShowSecond(false);
                    showSecondIcon.setImageResource(R.drawable.checkbox_unchecked);
                }else{
                    Prefs.setShowSecond(true);
                    showSecondIcon.setImageResource(R.drawable.checkbox_checked);
                }
            }
        });
        findViewById(R.id.layoutSecondAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Prefs.isSecondAnimationEnabled()){
                    Prefs.setSecondAnimationEnabled(false);
                    secondAnimationIcon.setImageResource(R.drawable.checkbox_unchecked);
                }else{
                    Prefs.setSecondAnimationEnabled(true);
                    secondAnimationIcon.setImageResource(R.drawable.checkbox_checked);
                }
            }
        });

        // Initial icons are set here from the stored flags, because the click handlers only update
        // them after a tap.
        if(Prefs.isShowSecond()){
            showSecondIcon.setImageResource(R.drawable.checkbox_checked);
        }else{
            showSecondIcon.setImageResource(R.drawable.checkbox_unchecked);
        }
        if(Prefs.isSecondAnimationEnabled()){
            secondAnimationIcon.setImageResource(R.drawable.checkbox_checked);
        }else{
            secondAnimationIcon.setImageResource(R.drawable.checkbox_unchecked);
        }

    }
}
