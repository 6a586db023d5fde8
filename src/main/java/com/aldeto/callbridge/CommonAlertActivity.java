/*
 * Shows a one-button alert whose title, message and "resultCode" come from the launching intent's
 * extras. The background fades in, and the button fades it out before finishing 200 ms later. A
 * result is set only when the passed code equals okResultCode (9): code 9 with "buttonPassed" = 2.
 * Any other code finishes without setResult, so the caller's onActivityResult gets RESULT_CANCELED
 * under its own request code. The static instance field points at the newest alert so other code
 * can reach it.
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

public class CommonAlertActivity extends Activity {

    ImageView backgroundImage;
    TextView titleText;
    TextView messageText;
    /**
     * Falls back to -1 when the extra is missing, which never matches okResultCode.
     */
    int resultCode = -1;
    final int okResultCode = 9;
    /**
     * Holds the most recently created instance; onDestroy clears it when it still holds this one.
     */
    public static Activity instance;

    @Override
    public void onBackPressed(){
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check means an older alert being destroyed cannot clear the reference to a
        // newer one created after it.
        if (instance == this) instance = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_alert);
        instance = this;
        Bundle extras = getIntent().getExtras();
        resultCode = extras.getInt("resultCode", -1);
        String message = extras.getString("message");
        String title = extras.getString("title");
        backgroundImage = findViewById(R.id.backgroundImageView);
        titleText = findViewById(R.id.titleText);
        titleText.setText(title);
        messageText = findViewById(R.id.messageText);
        messageText.setText(message);
        // Defer present animation work a little.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundImage.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);
        Button btn = findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backgroundImage.animate().alpha(0.0f).setDuration(200);
                // Defer close work a little.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: CreateJoinActivity passes 0 or 1, neither equals 9, so it
                        // receives RESULT_CANCELED and branches only on the request code.
                        if (resultCode == okResultCode){
                            Intent returnIntent = new Intent();
                            Bundle resultExtras = new Bundle();
                            resultExtras.putInt("buttonPassed", 2);
                            returnIntent.putExtras(resultExtras);
                            setResult(resultCode, returnIntent);
                        }
                        finish();
                    }
                }, 200);
            }
        });
    }
}
