/*
 * Settings screen for sound, call hint, vibration, blind call and a game length of 30, 50 or 70,
 * all read from and written back to the "enter" preference file. Intent extras decide whether the
 * game-length and vibration rows are shown. The only way out is the button: back does nothing and
 * touches outside do not finish the screen. On click every value is written in one commit, and
 * only changed values are logged through EventLogger. The background then fades out for 200 ms and
 * the activity finishes with result code 2.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.analytics.tracking.EventLogger;
import com.aldeto.spades.R;

public class SettingsActivity extends Activity 
{
    /**
     * Empty override disables the back key, so the screen cannot be dismissed without going
     * through the save in the button handler.
     */
    @Override public void onBackPressed() {}

    ImageView backgroundImageView;

    CheckBox soundCheckBox;
    CheckBox callHintCheckBox;
    CheckBox vibrateCheckBox;
    CheckBox blindCallCheckBox;

    RadioGroup gameLengthGroup;
    RadioButton gameLength30Button;
    RadioButton gameLength50Button;
    RadioButton gameLength70Button;

    /**
     * Copies of the stored values, kept so the click handler can tell which settings changed and
     * log only those.
     */
    boolean soundOn;
    boolean vibrateOn;
    boolean callHintOn;
    boolean blindCallOn = true;
    int gameLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.setFinishOnTouchOutside(false);

        backgroundImageView = findViewById(R.id.backgroundImageView);
        Handler handler = new Handler();
        // Posting the fade-in 10 ms later starts the 200 ms animation only after onCreate has
        // returned.
        handler.postDelayed(new Runnable() {
            public void run() {
                backgroundImageView.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);

        // getExtras returns null when the Intent has no extras, so callers must always pass a
        // Bundle. Missing keys fall back to showing game length and hiding vibration.
        Bundle extras = getIntent().getExtras();
        boolean showGameLength = extras.getBoolean("showGameLength", true);
        boolean showVibration = extras.getBoolean("showVibration", false);

        if (!showGameLength) {
            LinearLayout gameLengthView = findViewById(R.id.gameLengthView);
            gameLengthView.setVisibility(View.GONE);
            LinearLayout gameLengthRadioView = findViewById(R.id.gameLengthRadioView);
            gameLengthRadioView.setVisibility(View.GONE);
        }

        if (!showVibration) {
            LinearLayout vibrationView = findViewById(R.id.vibrationView);
            vibrationView.setVisibility(View.GONE);
        }

        soundCheckBox = findViewById(R.id.checkBox);
        callHintCheckBox = findViewById(R.id.checkBox2);
        vibrateCheckBox = findViewById(R.id.checkBox3);
        blindCallCheckBox = findViewById(R.id.checkBox5);

        gameLengthGroup = findViewById(R.id.radioGroup);
        gameLength30Button = findViewById(R.id.radioButton);
        gameLength50Button = findViewById(R.id.radioButton2);
        gameLength70Button = findViewById(R.id.radioButton3);

        // Defaults are true for every flag and 30 for the length when nothing has been saved yet.
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        soundOn = prefs.getBoolean("isSoundOn", true);
        soundCheckBox.setChecked(soundOn);
        vibrateOn = prefs.getBoolean("isVibrateOn", true);
        vibrateCheckBox.setChecked(vibrateOn);
        callHintOn = prefs.getBoolean("isCallHintOn", true);
        callHintCheckBox.setChecked(callHintOn);
        gameLength = prefs.getInt("gameLength", 30);
        blindCallOn = prefs.getBoolean("isBlindCallOn", true);
        blindCallCheckBox.setChecked(blindCallOn);

        // Any value other than 30 or 50 selects the 70 button. A stored 250 therefore shows as 70
        // and is saved as 70 on the next click while these rows show.
        if (gameLength == 30) {
            gameLengthGroup.check(R.id.radioButton);
        }
        else if (gameLength == 50) {
            gameLengthGroup.check(R.id.radioButton2);
        }
        else {
            gameLengthGroup.check(R.id.radioButton3);
        }

        Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // All puts go into one editor, so the settings are stored together at commit.
                SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // The field is updated after each write, which keeps later comparisons in step
                // with what was saved.
                if (soundOn != soundCheckBox.isChecked()) {
                    EventLogger.log("Setting Sound Changed");
                }
                editor.putBoolean("isSoundOn", soundCheckBox.isChecked());
                soundOn = soundCheckBox.isChecked();

                if (vibrateOn != vibrateCheckBox.isChecked()) {
                    EventLogger.log("Setting Vibration Changed");
                }
                editor.putBoolean("isVibrateOn", vibrateCheckBox.isChecked());
                vibrateOn = vibrateCheckBox.isChecked();

                // Blind call is stored without a change log, unlike the other three flags.
                editor.putBoolean("isBlindCallOn", blindCallCheckBox.isChecked());
                blindCallOn = blindCallCheckBox.isChecked();

                if (callHintOn != callHintCheckBox.isChecked()) {
                    EventLogger.log("Setting CallHint Changed");
                }
                editor.putBoolean("isCallHintOn", callHintCheckBox.isChecked());
                callHintOn = callHintCheckBox.isChecked();

                if (!showGameLength) {
                    // Hidden rows leave the stored length, which the single player may have set, alone.
                }
                else if (gameLength30Button.isChecked()) {
                    if (gameLength != 30) {
                        EventLogger.log("Setting  gameLength Changed to: 30");
                    }
                    gameLength = 30;
                    editor.putInt("gameLength", 30);
                }
                else if (gameLength50Button.isChecked()) {
                    if (gameLength != 50) {
                        EventLogger.log("Setting  gameLength Changed to: 50");
                    }
                    gameLength = 50;
                    editor.putInt("gameLength", 50);
                }
                else {
                    if (gameLength != 70) {
                        EventLogger.log("Setting  gameLength Changed to: 70");
                    }
                    gameLength = 70;
                    editor.putInt("gameLength", 70);
                }
                // commit writes synchronously, so the new values are stored before the fade starts
                // and before the result is sent.
                editor.commit();

				// The fade lasts 200 ms and the finish is delayed by the same 200 ms, so the
				// activity closes once the background is transparent.
				backgroundImageView.animate().alpha(0.0f).setDuration(200);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
						// The empty Intent carries no data; the chosen values exist only in the
						// preference file.
						setResult(2, new Intent());
                        finish();
                    }
                }, 200);
            }
        });
    }

}
