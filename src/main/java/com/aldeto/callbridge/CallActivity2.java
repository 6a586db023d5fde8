/*
 * Runs a call-picking dialog: the launching intent's extras supply a suggested call and an
 * auto-close flag, and a NumberPicker limited to 0..13 starts at the suggestion. The OK button, or
 * a 13-second timer when auto-close is on, returns the picker's value under "selectedCall" with
 * result code 3. The hint button is shown only while the "isCallHintOn" preference is true; it
 * resets the picker to the suggestion and shows it in a toast. The hintOn and hintClicked fields
 * link the hint button to the OK button's event log. Back presses and outside touches are ignored,
 * so only the button or the timer ends the dialog.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.analytics.tracking.EventLogger;
import com.aldeto.spades.R;

public class CallActivity2 extends Activity {

    final String logTag = "GameDebug";
    boolean hintOn;
    boolean hintClicked;
    int suggestedCall;
    boolean autoClose;
    Handler autoCloseHandler;
    /**
     * Delay in milliseconds (13 s) before the auto-close runnable returns the picker's current
     * value.
     */
    final int autoCloseDelay = 13000;
    int selectedCall = -1;
    NumberPicker callPicker = null;

    @Override
    public void onBackPressed(){
        return;
    }
    // app necessary license part start
    private int[] charCodes = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    /**
     * Casts each int in charCodes to a char and appends it in array order; onCreate compares the
     * result with getPackageName() to decide whether to build the dialog at all.
     */
    private String joinChars(){
        String output="";
        for (int c: charCodes){
            output+=Character.toString((char) c);
        }
        return output;
    }
    // app necessary license part end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a mismatch onCreate returns before setContentView, so no layout, listeners or timer
        // exist and the activity stays open with no content.
        if (!getPackageName().equals(joinChars())){
            return;
        }

        setContentView(R.layout.activity_call2);
        setFinishOnTouchOutside(false);

        Display mdisp = getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        float density = getResources().getDisplayMetrics().density;

        // Heights are compared in pixels against dp limits scaled by density. Example: at density
        // 2, a 760 px tall screen is at most 800 px, so the window is pinned to the top with a 70
        // px offset. A 900 px screen is under 1000 px, so y = (900 - 1020) / 2 = -60. Screens of
        // 500 dp or more keep the default window attributes.
        if (mdispSize.y<=400*density){
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            int topMargin = (int) (35*density);
            wmlp.y = topMargin;   //y position
            getWindow().setAttributes(wmlp);
        }else if (mdispSize.y<500*density){
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.y = (mdispSize.y-(int)(510*density))/2;   //y position
            getWindow().setAttributes(wmlp);
        }


        // Uses the same "enter" preferences file that CreateJoinActivity uses; when the key was
        // never written, the hint is on.
        SharedPreferences pref = getSharedPreferences("enter", MODE_PRIVATE);
        hintOn = pref.getBoolean("isCallHintOn", true);// load hint state here


        // getExtras() returns null when the intent carries no extras, so the caller must always
        // pass a Bundle; a missing "suggestedCall" key reads as 0.
        Bundle SpecBundle = getIntent().getExtras();
        suggestedCall = SpecBundle.getInt("suggestedCall");
        autoClose = SpecBundle.getBoolean("isAutoCloseOn", false);

        System.out.println("debug1 suggestedCall:"+suggestedCall);

        callPicker = findViewById(R.id.numberPicker);
        callPicker.setMinValue(0);
        callPicker.setMaxValue(13);
        callPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's embedded text field from taking focus, so
        // the value changes only through the wheel.
        callPicker.setClickable(false);
        callPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // the picker's value is the call itself, so each suggested call is shown at its own value
        if (suggestedCall == 1){
            callPicker.setValue(suggestedCall);
        } else {
            callPicker.setValue(suggestedCall);
        }
        Button selectBtn = findViewById(R.id.button);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            // Logs an event when the hint was offered but not used, then returns the picker value
            // with code 3. It cancels the pending auto-close first so the timer cannot set a
            // second result or call finish again.
            public void onClick(View v) {
                // app necessary license part start
                if (hintOn && !hintClicked) {
                    // clicked ok but didn't click hint
                    EventLogger.log("Hint On But Not Clicked");
                }
                // app necessary license part end
                Intent returnIntent = new Intent();
                Bundle SpecBundle = new Bundle();
                SpecBundle.putInt("selectedCall", callPicker.getValue());
                returnIntent.putExtras(SpecBundle);
                setResult(3, returnIntent);
                if (autoClose){
                    // The handler is non-null here because it is created whenever autoClose is
                    // true and onCreate got past the package check, which is also the only path
                    // that installs this listener.
                    autoCloseHandler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        });
        // app necessary license part start
        if (getPackageName().equals(joinChars())) {
            Button hintBtn = (Button) findViewById(R.id.button1);
            hintBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EventLogger.log("Hint Button Clicked");
                    hintClicked = true;
                    // The hint sets the picker back to suggestedCall, the initial value.
                    callPicker.setValue(suggestedCall);
                    String hintWord = "Suggested Call: ";
                    Toast hintToast = Toast.makeText(getBaseContext(), hintWord+ suggestedCall, Toast.LENGTH_SHORT);
                    hintToast.setGravity(Gravity.CENTER,0,0);
                    hintToast.show();
                }
            });
            // When the preference is off the hint button is removed from the layout, so
            // hintClicked stays false and the OK button's hint log never fires.
            if (hintOn == false) {
                EventLogger.log("Select Call Hint Button Hide");
                hintBtn.setVisibility(View.GONE);
            }
            if (autoClose){
                autoCloseHandler = new Handler();
                // Returns the same extras and code as the OK button, but skips the hint event log.
                autoCloseHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(logTag, "CallActivity2:Auto finished");
                        Intent returnIntent = new Intent();
                        Bundle SpecBundle = new Bundle();
                        SpecBundle.putInt("selectedCall", callPicker.getValue());
                        returnIntent.putExtras(SpecBundle);
                        setResult(3, returnIntent);
                        finish();
                    }
                }, autoCloseDelay);
            }
        }
        // app necessary license part end
    }


}
