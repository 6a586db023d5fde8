/*
 * Shows a card dialog with OK and cancel buttons and returns result code 10 with "buttonPassed"
 * set to 2 for OK or 1 for cancel. The background fades in 10 ms after creation. Either button
 * fades it out over 200 ms and sets the result only after a matching 200 ms delay, so the activity
 * closes after the fade ends. With "isAutoCloseOn", a 10-second timer returns 1, the same value as
 * cancel. Both buttons cancel that timer before finishing, and the back key is ignored.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aldeto.spades.R;

public class CardShowActivity extends Activity {

    ImageView backgroundImage;
    boolean autoClose;
    Handler autoCloseHandler;
    final String logTag = "GameDebug";
    /**
     * Auto-close delay in milliseconds (10 s).
     */
    final int autoCloseDelay = 10000;

    @Override
    public void onBackPressed(){
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardshow);
        setFinishOnTouchOutside(false);
        // The launching intent must carry extras; getExtras() returns null otherwise and the next
        // line would throw.
        Bundle SpecBundle = getIntent().getExtras();
        autoClose = SpecBundle.getBoolean("isAutoCloseOn", false);
        backgroundImage = findViewById(R.id.backgroundImageView);
        // Defer present animation work a little.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms after onCreate and animates the background to full opacity over 200
                // ms.
                backgroundImage.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);
        Button okBtn = findViewById(R.id.button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backgroundImage.animate().alpha(0.0f).setDuration(200);
                // Defer close work a little.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent returnIntent = new Intent();
                        Bundle SpecBundle = new Bundle();
                        SpecBundle.putInt("buttonPassed", 2);
                        returnIntent.putExtras(SpecBundle);
                        setResult(10, returnIntent);
                        // Clears the pending auto-close runnable so it cannot overwrite this
                        // result with its own value of 1.
                        if (autoClose){
                            autoCloseHandler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    }
                }, 200);
            }
        });
        Button cancleBtn = findViewById(R.id.button1);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backgroundImage.animate().alpha(0.0f).setDuration(200);
                // Defer close work a little.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent returnIntent = new Intent();
                        Bundle SpecBundle = new Bundle();
                        SpecBundle.putInt("buttonPassed", 1);
                        returnIntent.putExtras(SpecBundle);
                        setResult(10, returnIntent);
                        if (autoClose){
                            autoCloseHandler.removeCallbacksAndMessages(null);
                        }
                        finish();
                    }
                }, 200);
            }
        });
        // The timeout result uses the same value 1 as the cancel button, so the caller cannot tell
        // a timeout from a cancel.
        if (autoClose){
            autoCloseHandler = new Handler();
            autoCloseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, "CardShowActivity:Auto finished");
                    Intent returnIntent = new Intent();
                    Bundle SpecBundle = new Bundle();
                    SpecBundle.putInt("buttonPassed", 1);
                    returnIntent.putExtras(SpecBundle);
                    setResult(10, returnIntent);
                    finish();
                }
            }, autoCloseDelay);
        }

    }
}
