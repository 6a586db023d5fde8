/*
 * Runs the create-or-join screen for online or Bluetooth play, with a player-name field and a
 * banner ad sized to the screen height. The name is loaded from the "enter" preferences and saved
 * on every key-up and before leaving. For Bluetooth without coarse location permission,
 * CommonAlertActivity is started with request code 1 from onCreate or 0 from the buttons.
 * onActivityResult then requests the permission or opens the app's system settings page. The
 * create and join buttons pass playingMode and a host or join playerMode to the next activity,
 * then finish this one 100 ms later.
 */
package com.aldeto.callbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.tracking.EventLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldeto.spades.R;

public class CreateJoinActivity extends Activity {

    // app necessary license part start
    private int[] charCodes = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    /**
     * Builds a String by casting each int of charCodes to a char in order; it is compared with
     * getPackageName() to gate the permission handling.
     */
    private String joinChars(){
        String output="";
        for (int c: charCodes){
            output+=Character.toString((char) c);
        }
        return output;
    }
    // app necessary license part end


    final int permissionRequestCode = 1;

    final int hostPlayerMode = 1;
    String playerName = "";
    String randomPlayerName = "";
    LinearLayout adContainer;
    EditText nameEdit;

    final String logTag = "GameDebug";
    final int bluetoothMode = 2;
    final int onlineMode = 3;
    /**
     * createMode shares the value 3 with onlineMode, and bluetoothMode, joinPlayerMode and
     * multiplayerMode all equal 2, so comparisons depend on which field is paired with which
     * value.
     */
    final int createMode = 3;
    final int joinPlayerMode = 2;
    final int multiplayerMode = 2;
    /**
     * onCreate overwrites this with the "playingMode" extra. A missing extra reads as 0, which
     * matches neither branch in the button handlers, so both buttons would then do nothing.
     */
    int playingMode = multiplayerMode;
    int playerMode = hostPlayerMode;
    TextView nameText;
    TextView modeTitleText;
    TextView modeSubtitleText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // app necessary license part start
        if (!getPackageName().equals(joinChars())){
            return;
        }
        // app necessary license part end
        if (requestCode == permissionRequestCode) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CreateJoinActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION)){
                Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appSettingIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(appSettingIntent);
            } else {
                hasLocationPermission();
            }
        }
        // Request code 0 comes from the alert shown by the create and join buttons, and always
        // opens the app details settings regardless of the result.
        if (requestCode == 0) {
            Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettingIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(appSettingIntent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_join);
        nameText = findViewById(R.id.nameText);
        modeTitleText = findViewById(R.id.titleText1);
        modeSubtitleText = findViewById(R.id.titleText2);
        nameEdit = findViewById(R.id.nameTextEdit);
        Bundle extras = getIntent().getExtras();
        playingMode = extras.getInt("playingMode");
        // Only Bluetooth mode replaces the titles; other modes keep the layout's text.
        if (playingMode==bluetoothMode){
            modeTitleText.setText("BLUETOOTH");
            modeSubtitleText.setText("MULTIPLAYER");
        }
        // app necessary license part start
        if (playingMode == bluetoothMode && getPackageName().equals(joinChars())){
            int permission = ContextCompat.checkSelfPermission(CreateJoinActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if(permission != PackageManager.PERMISSION_GRANTED){
                showAlert("Permission Required", "For playing bluetooth, You must allow Device Location Permission.",1);
            }
        }
        // app necessary license part end
        adContainer = findViewById(R.id.adContainer);

        Display mdisp = getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        float density = getResources().getDisplayMetrics().density;
        int bnHeight;
        // Banner height is chosen from the screen height in dp. Example at density 3: 1080 px is
        // 360 dp, under 400, giving 96 px; 1920 px is 640 dp, giving 150 px; 2400 px is 800 dp,
        // giving 270 px.
        if (mdispSize.y / density < 400) {
            EventLogger.log("screen size Small");
            bnHeight = (int) (32 * density);
        }else if (mdispSize.y / density < 720){
            EventLogger.log("screen size large");
            bnHeight = (int) (50 * density);
        } else {
            EventLogger.log("screen size very large");
            bnHeight = (int) (90 * density);
        }

        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.height = bnHeight;

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The ad unit ID comes from the native method with index 3.
        mAdView.setAdUnitId(NativeCaller.abc(3));


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Devices whose hashed IDs are registered here receive test ads instead of live ones.
        adRequestBuilder.addTestDevice("102B46F982C567331E8493ABB5CC86CA");
        adRequestBuilder.addTestDevice("071BC503D97942405C8ECF4DA131527A");
        adRequestBuilder.addTestDevice("4C96FF4DC9245651A5765B69643028C5");
        adRequestBuilder.addTestDevice("95F5ED35F0EEDC25B55B2185742214B8");
        adRequestBuilder.addTestDevice("4F4398BA1BD2DA6E1055ED742774D132");
        adRequestBuilder.addTestDevice("2DDFCF8CA69FF0F44F5ABC430C6D478E");
        adRequestBuilder.addTestDevice("F54DE269D286CE36D14B9932BF5273DA");
        adRequestBuilder.addTestDevice("237AED3806528999627DF15068BBA475");
        adRequestBuilder.addTestDevice("5E5FDE3CF5B1087161004276B4649E47");
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        LinearLayout.LayoutParams adParams =  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        adContainer.addView(mAdView,adParams);

        loadPlayerName();
        // The saved name is put into the field only when it differs from the stored random name.
        // With neither key saved, both are "" and the field stays empty.
        if (!playerName.equals(randomPlayerName)) {
            nameEdit.setText(playerName);
        }
        // Places the cursor after any prefilled text.
        nameEdit.setSelection(nameEdit.getText().length());
        // The ad container is hidden while the name field has focus and shown again when focus
        // leaves.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // got focus
                    Log.d(logTag, "got focus:");
                    adContainer.setVisibility(View.GONE);
                } else {
                    // lost focus
                    Log.d(logTag, "lost focus");
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * The same number is used both as the alert's "resultCode" extra and as the request code.
     * CommonAlertActivity sets a result only for 9, so the codes 0 and 1 used here come back as
     * RESULT_CANCELED, identified only by requestCode.
     */
    void showAlert(String title, String message, int resultCode){
        Intent alertIntent = new Intent(CreateJoinActivity.this, CommonAlertActivity.class);
        alertIntent.putExtra("message", message);
        alertIntent.putExtra("title", title);
        alertIntent.putExtra("resultCode", resultCode);
        startActivityForResult(alertIntent, resultCode);
    }

    /**
     * Returns true only when coarse location is already granted. Otherwise it requests the
     * permission with code 1 unless the system reports that a rationale should be shown, in which
     * case it does nothing and returns false.
     */
    boolean hasLocationPermission(){
        boolean result = false;
        int permission = ContextCompat.checkSelfPermission(CreateJoinActivity.this,
            Manifest.permission.ACCESS_COARSE_LOCATION);

        if(permission != PackageManager.PERMISSION_GRANTED){
            // Location permission not granted: request it unless a rationale should be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(CreateJoinActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(CreateJoinActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    permissionRequestCode);
            }
        } else {
            // permission already granted
            result = true;
        }
        return result;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        updatePlayerName();
        Log.d(logTag, "onKeyUp");
        switch (keyCode) {
            case KeyEvent.KEYCODE_D:
                Log.d(logTag, "KEYCODE_D");
                return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode,event);
    }

    void loadPlayerName(){
        SharedPreferences pref = getSharedPreferences("enter", MODE_PRIVATE);
        // Both keys default to "" when never saved.
        playerName = pref.getString("playerName", "");
        randomPlayerName = pref.getString("randomPlayerName", "");
        Log.d(logTag, "playerName:"+playerName);
    }
    void updatePlayerName(){
        playerName = nameEdit.getText().toString();
        savePlayerName();
    }

    void savePlayerName(){
        SharedPreferences pref = getSharedPreferences("enter", MODE_PRIVATE);
        Log.d(logTag, "playerName:"+playerName);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("playerName", playerName);
        // commit() writes synchronously, so the name is stored before the next activity reads it.
        editor.commit();
    }

    public void backBtnClicked(View view){
        this.finish();
    }

    public void createBtnClicked(View view){
        // Online mode always starts TableSelectActivity as host. Bluetooth mode does so only when
        // the permission is granted or the package name differs from joinChars(); any other mode
        // does nothing.
        if (playingMode== onlineMode) {
            updatePlayerName();
            Intent intent = new Intent(this, TableSelectActivity.class);
            intent.putExtra("playingMode", playingMode);
            intent.putExtra("playerMode", hostPlayerMode);
            startActivity(intent);
            // Defer close work a little.
            finishDelayed();
        }else if (playingMode == bluetoothMode){
            // app necessary license part start
            if (ContextCompat.checkSelfPermission(CreateJoinActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED&& getPackageName().equals(joinChars())){
                showAlert("Permission Required", "Go to Device Setting -> Installed apps -> CallBridge -> App permissions and please allow Location Permission.",0);

                // The permission request is issued right after the alert is started, so the system
                // dialog and the alert can appear together.
                hasLocationPermission();
            } else {
                updatePlayerName();
                Intent intent = new Intent(this, TableSelectActivity.class);
                intent.putExtra("playingMode", playingMode);
                intent.putExtra("playerMode", hostPlayerMode);
                startActivity(intent);
                // Defer close work a little.
                finishDelayed();
            }
            // app necessary license part end
        }
    }
    public void joinBtnClicked(View view){
        // Same gating as createBtnClicked, except that a Bluetooth join opens OnlineActivity while
        // an online join opens TableSelectActivity.
        if (playingMode== onlineMode) {
            updatePlayerName();
            Intent intent = new Intent(this, TableSelectActivity.class);
            intent.putExtra("playingMode", playingMode);
            intent.putExtra("playerMode", joinPlayerMode);
            startActivity(intent);
            // Defer close work a little.
            finishDelayed();
        }else if (playingMode == bluetoothMode){
            // app necessary license part start
            if (ContextCompat.checkSelfPermission(CreateJoinActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED&& getPackageName().equals(joinChars())){
                showAlert("Permission Required", "Go to Device Setting -> Installed apps -> CallBridge -> App permissions and please allow Location Permission.",0);
                hasLocationPermission();
            } else {
                updatePlayerName();
                Intent intent = new Intent(this, OnlineActivity.class);
                intent.putExtra("playingMode", playingMode);
                intent.putExtra("playerMode", joinPlayerMode);
                startActivity(intent);
                // Defer close work a little.
                finishDelayed();
            }
            // app necessary license part end
        }
    }

    /**
     * Finishing 100 ms after startActivity lets the next activity begin launching before this one
     * closes.
     */
    void finishDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }
}
