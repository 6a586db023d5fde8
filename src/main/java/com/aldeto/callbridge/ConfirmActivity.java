/*
 * Shows a two-button question, fades its background in and out, and passes the answer back through
 * setResult. Subclasses supply only the text and the code, and onCreate wires both buttons to
 * close. close must run after onCreate, because it uses the background view found there.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldeto.spades.R;

/**
 * Yes/no dialog in the style of CardShowActivity. It returns its request code as result code,
 * with "buttonPassed" set to 2 for yes and 1 for no. Back is ignored, so every close carries data.
 */
abstract class ConfirmActivity extends Activity {

    ImageView backgroundImage;

    abstract int requestCode();

    abstract String message();

    /**
     * Skips super, so Back neither finishes nor sets a result.
     */
    @Override
    public void onBackPressed(){
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Otherwise a touch outside would finish the dialog with no result.
        setFinishOnTouchOutside(false);
        backgroundImage = findViewById(R.id.backgroundImageView);
        ((TextView) findViewById(R.id.messageText)).setText(message());
        // The fade-in starts 10 ms after onCreate and lasts 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundImage.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);
        Button yesBtn = findViewById(R.id.button);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(2);
            }
        });
        Button noBtn = findViewById(R.id.button1);
        noBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(1);
            }
        });
    }

    /**
     * Fades out over 200 ms and finishes only when the fade is over; requestCode goes out as the
     * result code, not RESULT_OK.
     */
    void close(final int buttonPassed) {
        backgroundImage.animate().alpha(0.0f).setDuration(200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent returnIntent = new Intent();
                Bundle SpecBundle = new Bundle();
                SpecBundle.putInt("buttonPassed", buttonPassed);
                returnIntent.putExtras(SpecBundle);
                setResult(requestCode(), returnIntent);
                finish();
            }
        }, 200);
    }
}
