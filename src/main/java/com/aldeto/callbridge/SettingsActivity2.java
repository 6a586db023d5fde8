/*
 * Second settings screen for sound, call hint, blind call, single player, bags penalty and a game
 * length of 250, 500 or 1000, using the same "enter" preference file as the other settings screen.
 * onCreate takes a snapshot of the stored values and shows them. On click, each flag is written
 * back, and flags that differ from the snapshot are logged as changed to YES or NO. The chosen
 * length is stored, everything is committed in one step, the background fades out and the screen
 * finishes with result code 2 and extra NameKey1. Back is disabled, so the button is the only
 * exit.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.analytics.tracking.EventLogger;
import com.aldeto.spades.R;

public class SettingsActivity2 extends Activity 
{
    /**
     * Empty override disables the back key, so the screen can only be left through the button,
     * which saves first.
     */
    @Override public void onBackPressed() {}

    ImageView backgroundImageView;

    CheckBox soundCheckBox;
    CheckBox callHintCheckBox;
    CheckBox blindCallCheckBox;
    CheckBox soloCheckBox;
    CheckBox bagsPenaltyCheckBox;

    RadioGroup gameLengthGroup;
    RadioButton gameLength250Button;
    RadioButton gameLength500Button;
    RadioButton gameLength1000Button;

    /**
     * The click handler declares a local prefs that hides this field; both are fetched by the same
     * name and so point at the same file.
     */
    SharedPreferences prefs;
    /**
     * Snapshot taken in onCreate. The click handler compares the boxes against it but never
     * updates it.
     */
    boolean soundOn;
    boolean callHintOn;
    boolean blindCallOn;
    boolean soloOn;
    boolean bagsPenaltyOn;
    int gameLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);
        this.setFinishOnTouchOutside(false);

        backgroundImageView = findViewById(R.id.backgroundImageView);

        // Ids belong to activity_settings2: here checkBox3 is blind call, while the other settings
        // layout uses checkBox3 for vibration.
        soundCheckBox = findViewById(R.id.checkBox);
        callHintCheckBox = findViewById(R.id.checkBox2);
        blindCallCheckBox = findViewById(R.id.checkBox3);
        soloCheckBox = findViewById(R.id.checkBox4);
        bagsPenaltyCheckBox = findViewById(R.id.checkBox5);

        gameLengthGroup = findViewById(R.id.radioGroup);
        gameLength250Button = findViewById(R.id.radioButton);
        gameLength500Button = findViewById(R.id.radioButton2);
        gameLength1000Button = findViewById(R.id.radioButton3);

        prefs = getSharedPreferences("enter", MODE_PRIVATE);
        soundOn = prefs.getBoolean("isSoundOn", true);
        soundCheckBox.setChecked(soundOn);

        callHintOn = prefs.getBoolean("isCallHintOn", true);
        callHintCheckBox.setChecked(callHintOn);

        blindCallOn = prefs.getBoolean("isBlindCallOn", true);
        blindCallCheckBox.setChecked(blindCallOn);

        // Single player starts off by default; the other flags start on.
        soloOn = prefs.getBoolean("isSoloOn", false);
        soloCheckBox.setChecked(soloOn);

        bagsPenaltyOn = prefs.getBoolean("isBagsPenaltyOn", true);
        bagsPenaltyCheckBox.setChecked(bagsPenaltyOn);

        // Shares the "gameLength" key with the screen that stores 30, 50 or 70. A stored 30
        // matches neither 250 nor 500, so the 1000 button is checked, and the next click logs a
        // change and writes 1000.
        gameLength = prefs.getInt("gameLength", 250);

        if (gameLength == 250) {
            gameLengthGroup.check(R.id.radioButton);
        }
        else if (gameLength == 500) {
            gameLengthGroup.check(R.id.radioButton2);
        }
        else {
            gameLengthGroup.check(R.id.radioButton3);
        }

        // The 10 ms delay starts the 200 ms fade-in after onCreate has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                backgroundImageView.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);

        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // Each flag follows the same pattern: log only when it differs from the snapshot,
                // with YES when it is now checked and NO otherwise, then always write the box's
                // current state.
                if (soundOn != soundCheckBox.isChecked()) {
                    if (soundCheckBox.isChecked()) {
                        EventLogger.log("Setting Sound Changed To YES");
                    } else {
                        EventLogger.log("Setting Sound Changed to NO");
                    }
                }
                editor.putBoolean("isSoundOn", soundCheckBox.isChecked());

                if (callHintOn != callHintCheckBox.isChecked()) {
                    if (callHintCheckBox.isChecked()) {
                        EventLogger.log("Setting CallHint Changed To YES");
                    } else {
                        EventLogger.log("Setting CallHint Changed to NO");
                    }
                }
                editor.putBoolean("isCallHintOn", callHintCheckBox.isChecked());

                if (blindCallOn != blindCallCheckBox.isChecked()) {
                    if (blindCallCheckBox.isChecked()) {
                        EventLogger.log("Setting BlindCall Changed To YES");
                    } else {
                        EventLogger.log("Setting BlindCall Changed to NO");
                    }
                }
                editor.putBoolean("isBlindCallOn", blindCallCheckBox.isChecked());

                if (soloOn != soloCheckBox.isChecked()) {
                    if (soloCheckBox.isChecked()) {
                        EventLogger.log("Setting single player Changed To YES");
                    } else {
                        EventLogger.log("Setting single player Changed to NO");
                    }
                }
                editor.putBoolean("isSoloOn", soloCheckBox.isChecked());

                if (bagsPenaltyOn != bagsPenaltyCheckBox.isChecked()) {
                    if (bagsPenaltyCheckBox.isChecked()) {
                        EventLogger.log("Setting BagsPenalty Changed To YES");
                    } else {
                        EventLogger.log("Setting BagsPenalty Changed to NO");
                    }
                }
                editor.putBoolean("isBagsPenaltyOn", bagsPenaltyCheckBox.isChecked());

                // The length is written even when unchanged, so the key is always present after
                // the first save; the log fires only when the snapshot differs.
                if (gameLength250Button.isChecked()) {
                    if (gameLength != 250) {
                        EventLogger.log("Setting  gameLength Changed to: 250");
                    }
                    editor.putInt("gameLength", 250);
                }
                else if (gameLength500Button.isChecked()) {
                    if (gameLength != 500) {
                        EventLogger.log("Setting  gameLength Changed to: 500");
                    }
                    editor.putInt("gameLength", 500);
                }
                else {
                    if (gameLength != 1000) {
                        EventLogger.log("Setting  gameLength Changed to: 1000");
                    }
                    editor.putInt("gameLength", 1000);
                }
                // commit writes synchronously, so the values are stored before the fade and the
                // result.
                editor.commit();
                
				// The fade lasts 200 ms, matching the 200 ms delay before finishing, so the
				// activity closes once the background is transparent.
				backgroundImageView.animate().alpha(0.0f).setDuration(200);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
						Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        // NameKey1 is always 5 and does not depend on any setting chosen here.
                        bundle.putInt("NameKey1", 5);
						i.putExtras(bundle);
						setResult(2, i);
                        finish();
                    }
                }, 200);
            }
        });
    }

}
