/*
 * Shows a splash screen that fetches a remote configuration, saves it to shared preferences,
 * prepares ads and then opens MainActivity. onCreate builds the ad helpers, the preferences
 * editor, the handler and the launch task, then calls fetchRemoteConfig. With no network, or after
 * a successful parse, scheduleLaunch posts the task to run three seconds later. The task opens the
 * main screen only while the window has focus; otherwise it just sets splashDone, and
 * onWindowFocusChanged posts a one-second launch when focus comes back. A failed request or a
 * parse error shows a dialog instead of launching.
 */
package easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.R;
import easy.smarttools.unicron.clock.wallpaper.livewallpaper.unicronclockwallpaperr.manager.MessageDialog;
import ads.AdCallback;
import ads.AdManager;
import ads.AdShower;
import config.PrefKeys;
import helpers.NetworkUtils;

public class SplashActivity extends AppCompatActivity {



    MessageDialog messageDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * handler runs the three-second launch task; focusHandler is created only when focus returns
     * after the splash has finished.
     */
    Handler handler,focusHandler;
    /**
     * Holds the task posted by scheduleLaunch; onWindowFocusChanged replaces it with the
     * one-second variant.
     */
    Runnable launchTask;
    AdManager adManager;
    /**
     * Set true once the delayed task has run, whether or not it actually started MainActivity.
     */
    boolean splashDone;
    /**
     * Mirrors the latest window focus state and is read by the launch task when it fires.
     */
    boolean hasFocus ;
    AdCallback adCallback;

    AdShower adShower;

    /**
     * Fetch Remote Config data from the internet and save it in shared pref
     */
    private void fetchRemoteConfig(){
        // Offline, no request is made and the launch uses whatever values the preferences already
        // hold.
        if(!NetworkUtils.isConnected()){
            scheduleLaunch();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();

        //Send request params to server
        RequestParams params = new RequestParams();

        // The package name is the only parameter sent with the request.
        params.put("PName", "" + getPackageName());
        String url = "https://"+getResources().getString(R.string.app_main_frame)+"/Alex/Jordan_PC/Jordan_Unicorn_Wall.php";
        client.post(url, params, new AsyncHttpResponseHandler() {
            // if server fails to respond
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    // A separate dialog is built here rather than reusing messageDialog.
                    final MessageDialog dialog = new MessageDialog(SplashActivity.this);

                        dialog.setTitle("Sorry!! Something Went Wrong")
                                .setMessage("The Application Unicorn Clock Wallpaper Require Active Internet connection(Cellular Data/Wi-Fi) to Provide Service, " +
                                        "Please make sure your device connected to internet and restart App")
                                .setCancelText("Retry").setListener(new MessageDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {

                            }
                            // The button labelled "Retry" dismisses the dialog and closes every
                            // activity in the task through finishAffinity.
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                                finishAffinity();
                            }
                        });

                        // The dialog is shown only while the activity is alive and the dialog is
                        // not already up; otherwise the app exits at once.
                        if (!isFinishing() && !dialog.isShowing()) {
                            dialog.show();
                        } else {
                            /*
                             * Call exit when the dialog is not shown.
                             */
                            finishAffinity();
                        }
                }catch (WindowManager.BadTokenException e) {
                        // Thrown when the dialog is shown against a window token that is no longer
                        // valid; it is only logged.
                        Log.d("Failure",e.toString());
                    }
            }

            // on server returns data whether data is correct or bad, get the data do further processing


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // The body is split on '%' into fields of the form "label:value", and each
                    // field keeps the text after its first colon. For example, "ads:true" has its
                    // colon at index 3, so substring(4) gives "true". A field with no colon keeps
                    // its whole text, because indexOf returns -1. A body with fewer than 14 fields
                    // throws ArrayIndexOutOfBoundsException, which the catch below turns into the
                    // error dialog.
                    final String[] Arr=new String(responseBody).split("%");
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so any
                    // other text stores false; an empty field also stores false.
                    if(Arr[0].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_ADS_DISABLED,Boolean.parseBoolean(Arr[0].substring(Arr[0].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_ADS_DISABLED,false);}
                    if(Arr[1].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_ADS_ENABLED,Boolean.parseBoolean(Arr[1].substring(Arr[1].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_ADS_ENABLED,false);}
                    if(Arr[2].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_2,Boolean.parseBoolean(Arr[2].substring(Arr[2].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_2,false);}
                    if(Arr[3].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_3,Boolean.parseBoolean(Arr[3].substring(Arr[3].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_3,false);}
                    if(Arr[4].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_4,Boolean.parseBoolean(Arr[4].substring(Arr[4].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_4,false);}
                    if(Arr[5].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_OPEN_AD_ENABLED,Boolean.parseBoolean(Arr[5].substring(Arr[5].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_OPEN_AD_ENABLED,false);}
                    if(Arr[6].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_6,Boolean.parseBoolean(Arr[6].substring(Arr[6].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_6,false);}
                    // Unlike the flags, ad unit ids are not trimmed. An empty field falls back to
                    // the id bundled in the string resources.
                    if(Arr[7].length()>0){prefsEditor.putString(PrefKeys.KEY_BANNER_ID,Arr[7].substring(Arr[7].indexOf(':') + 1));}else{prefsEditor.putString(PrefKeys.KEY_BANNER_ID,getResources().getString(R.string.ADMOB_BANNER));}
                    if(Arr[8].length()>0){prefsEditor.putString(PrefKeys.KEY_INTERSTITIAL_ID,Arr[8].substring(Arr[8].indexOf(':') + 1));}else{prefsEditor.putString(PrefKeys.KEY_INTERSTITIAL_ID,getResources().getString(R.string.ADMOB_INTERSTITIAL));}
                    if(Arr[9].length()>0){prefsEditor.putString(PrefKeys.KEY_NATIVE_ID,Arr[9].substring(Arr[9].indexOf(':') + 1));}else{prefsEditor.putString(PrefKeys.KEY_NATIVE_ID,getResources().getString(R.string.ADMOB_NATIVE));}
                    if(Arr[10].length()>0){prefsEditor.putString(PrefKeys.KEY_OPEN_ID,Arr[10].substring(Arr[10].indexOf(':') + 1));}else{prefsEditor.putString(PrefKeys.KEY_OPEN_ID,getResources().getString(R.string.ADMOB_OPEN));}
                    if(Arr[11].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_11,Boolean.parseBoolean(Arr[11].substring(Arr[11].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_11,false);}
                    if(Arr[12].length()>0){prefsEditor.putBoolean(PrefKeys.KEY_FLAG_12,Boolean.parseBoolean(Arr[12].substring(Arr[12].indexOf(':') + 1).trim()));}else{prefsEditor.putBoolean(PrefKeys.KEY_FLAG_12,false);}
                    // Integer.parseInt throws NumberFormatException on text that is not a number,
                    // which leads to the error dialog. An empty field stores 5.
                    if(Arr[13].length()>0){prefsEditor.putInt(PrefKeys.KEY_LIMIT_FIRST,Integer.parseInt(Arr[13].substring(Arr[13].indexOf(':') + 1).trim()));}else{prefsEditor.putInt(PrefKeys.KEY_LIMIT_FIRST,5);}
                    // Reads field 13, the same field as the line above, so both limits receive the
                    // same value.
                    if(Arr[13].length()>0){prefsEditor.putInt(PrefKeys.KEY_LIMIT_SECOND,Integer.parseInt(Arr[13].substring(Arr[13].indexOf(':') + 1).trim()));}else{prefsEditor.putInt(PrefKeys.KEY_LIMIT_SECOND,5);}
                    // Edits become visible only from here on; an exception on an earlier line
                    // leaves the stored values untouched for this attempt.
                    prefsEditor.apply();
                    prefsEditor.commit();
                    // Ads are refreshed from the newly stored values, then loaded unless
                    // AdManager's mode equals "ABC".
                    adManager.refreshAds();

                    if (!AdManager.getMode().equals("ABC")){
                        adManager.loadAds(getApplicationContext());
                    }

                    // On this path the launch is scheduled only after every field has parsed.
                    scheduleLaunch();
                }catch (Exception e){
                    // Exception handling, show error dialog
                        messageDialog.setTitle("Sorry!! Something Went Wrong")
                                .setMessage("Unicorn Clock Wallpaper Application Fail to Load/Crash. Please Restart or Reinstall App and try Again or You may contact Developer for further Help " +
                                        "By Email, Subject Error Code: ID:SP-HTTP-DATA-501")
                                .setConfirmText("Support").setCancelText("Exit").setListener(new MessageDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                // "Support" opens the app's store page through ACTION_VIEW. If no
                                // activity handles it, the same intent is tried again; if anything
                                // still fails, the outer catch dismisses the dialog and exits.
                                try{
                                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(myAppLinkToMarket);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                }catch (Exception e){
                                    messageDialog.dismiss();
                                    finishAffinity();
                                }
                            }
                            @Override
                            public void onCancel() {
                                // "Exit" closes every activity in the task.
                                messageDialog.dismiss();
                                finishAffinity();
                            }
                        }).show();
                }
            }


        });
    }

    /**
     * Shared end point of the offline path and the successful fetch; it posts launchTask to run
     * 3000 ms later.
     */
    private void scheduleLaunch(){

        // if everything ok, launch main screen after 3 sec delay
        handler.postDelayed(launchTask, 3000);
    }


    @Override
    public void onBackPressed(){
        // cancel the pending launch when the user leaves the splash screen
        try{
            // Removing the pending task stops MainActivity from opening after the user has backed
            // out of the splash.
            handler.removeCallbacks(launchTask);

        }catch (Exception ignored){
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        PrefKeys.isSplashOpened = true;

        splashDone = false;
        hasFocus = false;


        //Initialize
        messageDialog = new MessageDialog(this);
        adCallback = new AdCallback();
        adManager = new AdManager();
        // Initialised before the fetch, because onSuccess calls refreshAds and loadAds on this
        // instance.
        adManager.init(this,getApplicationContext(),adCallback);
        adShower = new AdShower(getApplicationContext(), this);

        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        // A single editor is kept for the activity's lifetime and filled in by onSuccess.
        prefsEditor = prefs.edit();

        handler = new Handler();
        launchTask = new Runnable() {
            @Override
            public void run() {
                // If splash screen in still on focus, then show ad
                if (hasFocus) {
                    try {
                        // The ad is shown only when the static AdShower.isReady flag is set. Its
                        // exceptions are ignored, so the main screen still opens.
                        if (AdShower.isReady) {
                            adShower.show(getApplicationContext());
                        }
                    } catch (Exception ignored) {

                    }
                    // Launch Main Screen
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                    // Finishing removes the splash from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
                splashDone = true;
            }
        };

        //fetch remote config and apply changes, after this the launch is scheduled
        fetchRemoteConfig();



    }

    @Override
    public void onWindowFocusChanged (boolean hasWindowFocus){
        super.onWindowFocusChanged(hasWindowFocus);

        // Recorded first, so a launch task firing later sees the current focus state.
        hasFocus = hasWindowFocus;

        // Splash finished while the activity had no focus; launch once focus returns
        if(splashDone && hasWindowFocus){

            focusHandler = new Handler();
            // Replaces the launchTask field. Unlike the first task, this one does not check
            // hasFocus before launching.
            launchTask = new Runnable() {
                @Override
                public void run() {

                    //Show ad if it is ready
                    try{
                        if (AdShower.isReady) {
                            adShower.show(getApplicationContext());
                        }
                    } catch (Exception ignored) {

                    }

                    // Launch Main Screen
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);

                    // Closes the splash so it is not left under MainActivity.
                    finish();
                }
            };
            // launch main screen after 1 sec delay
            focusHandler.postDelayed(launchTask, 1000);

        }
    }


}
