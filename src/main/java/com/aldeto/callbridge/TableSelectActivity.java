/*
 * Lets the player pick a table of 1 to 3 and, when joining, type a room number, then starts
 * OnlineActivity with playingMode, playerMode, noOfPlayer and roomNumber. The extras playingMode
 * and playerMode decide which of upperContainer and bottomContainer are hidden and whether the OK
 * button shows. The table buttons set selectedTable and swap tick images. The keypad builds
 * roomNumber one digit at a time and enables its OK key at six digits. okBtnClicked requires a
 * network except in playModeLan, then generates or reads the room number, launches the next screen
 * and finishes 100 ms later. onCreate also sizes a banner container from the screen height and
 * loads an ad into it.
 */
package com.aldeto.callbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldeto.spades.R;

import java.util.Random;

public class TableSelectActivity extends AppCompatActivity 
{
    ImageButton firstBtn;
    ImageButton secondBtn;
    ImageButton thirdBtn;
    RelativeLayout bottomContainer;
    RelativeLayout upperContainer;
    RelativeLayout noInternetView;
    EditText roomNumberText;
    LinearLayout adContainer;
    float screenDensity;

    final int adKeyIndex = 4;
    final String logTag = "GameDebug";

    /**
     * The table constants also serve as playerMode values: mode 1 generates a room number in
     * okBtnClicked, and mode 2 takes the typed one.
     */
    final int tableOne = 1;
    final int tableTwo = 2;
    final int tableThree = 3;
    final int playModeRandom = 1;
    final int playModeLan = 2;
    /**
     * These defaults are replaced from the extras in onCreate. A missing key yields 0, which
     * matches no layout branch and leaves both containers visible.
     */
    int playingMode = playModeLan;
    int playerMode = tableOne;
    int noOfPlayer = 3;
    int roomNumber = 0;
    /**
     * Table 3 is used when no table button is clicked before OK.
     */
    int selectedTable = tableThree;

    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_select);

        // getExtras returns null when the Intent carries no extras, so callers must pass a Bundle.
        Bundle extras = getIntent().getExtras();
        playingMode = extras.getInt("playingMode");
        playerMode = extras.getInt("playerMode");

        firstBtn = findViewById(R.id.firstBtn);
        secondBtn = findViewById(R.id.secondBtn);
        thirdBtn = findViewById(R.id.thirdBtn);

        bottomContainer = findViewById(R.id.bottomContainer);
        upperContainer = findViewById(R.id.upperContainer);
        noInternetView = findViewById(R.id.noInternetView);
        roomNumberText = findViewById(R.id.roomNumberText);
        // With focus and clicks off, the system keyboard never opens, so digits arrive only
        // through keyBtnClicked.
        roomNumberText.setFocusable(false);
        roomNumberText.setClickable(false);

        if (playingMode == playModeRandom) {
            upperContainer.setVisibility(View.GONE);
            ImageButton okBtn = findViewById(R.id.okBtn);
            okBtn.setVisibility(View.VISIBLE);
        }
        else if (playerMode == tableOne) {
            upperContainer.setVisibility(View.GONE);
            ImageButton okBtn = findViewById(R.id.okBtn);
            okBtn.setVisibility(View.VISIBLE);
        }
        else if (playerMode == tableTwo) {
            bottomContainer.setVisibility(View.GONE);
        }

        adContainer = findViewById(R.id.adContainer);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenDensity = getResources().getDisplayMetrics().density;
        int adHeight = 0;

        // Compares the screen height in dp against two thresholds. For example, 1920 px at density
        // 3.0 is 640 dp, which is below 720, so the container gets 50 dp, or 150 px.
        if ((size.y/screenDensity) < 400) {
            adHeight = (int)(32.0f * screenDensity);
        } else if ((size.y/screenDensity) < 720) {
            adHeight = (int)(50.0f * screenDensity);
        } else {
            adHeight = (int)(90.0f * screenDensity);
        }

        // Changing the height in place here needs no extra layout request, because onCreate runs
        // before the first layout pass.
        adContainer.getLayoutParams().height = adHeight;

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        String adId = NativeCaller.abc(adKeyIndex);
        mAdView.setAdUnitId(adId);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("102B46F982C567331E8493ABB5CC86CA");
        adBuilder.addTestDevice("071BC503D97942405C8ECF4DA131527A");
        adBuilder.addTestDevice("4C96FF4DC9245651A5765B69643028C5");
        adBuilder.addTestDevice("95F5ED35F0EEDC25B55B2185742214B8");
        adBuilder.addTestDevice("4F4398BA1BD2DA6E1055ED742774D132");
        adBuilder.addTestDevice("2DDFCF8CA69FF0F44F5ABC430C6D478E");
        adBuilder.addTestDevice("F54DE269D286CE36D14B9932BF5273DA");
        adBuilder.addTestDevice("237AED3806528999627DF15068BBA475");
        adBuilder.addTestDevice("5E5FDE3CF5B1087161004276B4649E47");

        AdRequest adRequest = adBuilder.build();

        mAdView.loadAd(adRequest);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.addView(mAdView, p);
    }

    public void firstTableClicked(View view)
    {
        selectedTable = tableOne;
        firstBtn.setImageResource(R.drawable.tick_box_on);
        secondBtn.setImageResource(R.drawable.tick_box_off);
        thirdBtn.setImageResource(R.drawable.tick_box_off);
    }

    public void secondTableClicked(View view)
    {
        selectedTable = tableTwo;
        firstBtn.setImageResource(R.drawable.tick_box_off);
        secondBtn.setImageResource(R.drawable.tick_box_on);
        thirdBtn.setImageResource(R.drawable.tick_box_off);
    }

    public void thirdTableClicked(View view)
    {
        selectedTable = tableThree;
        firstBtn.setImageResource(R.drawable.tick_box_off);
        secondBtn.setImageResource(R.drawable.tick_box_off);
        thirdBtn.setImageResource(R.drawable.tick_box_on);
    }

    public void okBtnClicked(View view)
    {
        // playModeLan (2) is the bluetooth table, which goes ahead without a network check. Quick
        // match (1) and private online tables (3) need an active network.
        if (playingMode == playModeLan || hasNetwork()) {
            // The selected table number, 1 to 3, is passed on as the player count.
            noOfPlayer = selectedTable;
            Intent intent = new Intent(this,OnlineActivity.class);
            intent.putExtra("playingMode", playingMode);

            intent.putExtra("playerMode", playerMode);
            intent.putExtra("noOfPlayer", noOfPlayer);

            if (playerMode == tableOne) {
                // Five-digit random room id with the selected table as last digit
                Random random = new Random();
                // nextInt gives 0 to 99999, so id is 10000 to 109999. Values above 99999 are
                // divided to 10000 to 10999, which keeps id at five digits. Appending the table
                // then gives six: 42317 with table 3 becomes 423173.
                int id = random.nextInt(100000) + 10000;
                if (id > 99999) id = id/10;
                id = id * 10 + selectedTable;
                roomNumber = id;
            }
            else if (playerMode == tableTwo) {
                // If the text is empty or not a number, the value already built by the keypad is
                // kept. The text mirrors that value anyway, so an empty field leaves 0.
                try {
                    roomNumber = Integer.parseInt(roomNumberText.getText().toString());
                } catch (NumberFormatException e) {
                    System.out.println("Could not parse " + e);
                }
            }

            Log.d(logTag, "roomNumber:" + roomNumber);
            intent.putExtra("roomNumber", roomNumber);
            startActivity(intent);
            // The 100 ms delay lets the OnlineActivity start go out before this screen closes.
            scheduleFinish();
        } else {
            showNoInternet();
        }
    }

    public void keyBtnClicked(View view)
    {
        // Every key must carry a numeric tag; a non-numeric tag throws here, uncaught.
        String tag = view.getTag().toString();
        int tagInt = Integer.parseInt(tag);
        Log.d(logTag, "Tag:" + tagInt);
        // 0-9 append a digit, 10 deletes the last digit, 11 confirms
        if (tagInt <= 9 && roomNumber < 100000) {
            roomNumber = roomNumber*10 + tagInt;
        }
        else if (tagInt == 10) {
            roomNumber = roomNumber/10;
        }
        else if (tagInt == 11 && roomNumber >= 100000) {
            // okBtnClicked never reads its view argument, so passing null is fine.
            okBtnClicked(null);
        }
        if (roomNumber == 0) {
            roomNumberText.setText("");
        } else {
            roomNumberText.setText(String.valueOf(roomNumber));
        }

        // The keypad OK key is drawn at 25% opacity until six digits are entered.
        if (roomNumber < 100000) {
            ImageButton okBtn = findViewById(R.id.key_okBtn);
            okBtn.setAlpha(0.25f);
        }
        else if (roomNumber >= 100000) {
            ImageButton okBtn = findViewById(R.id.key_okBtn);
            okBtn.setAlpha(1.0f);
        }
    }

    public void backBtnClicked(View view)
    {
        finish();
    }

    void scheduleFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    boolean hasNetwork()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Only a missing active network fails the check; any network the system reports as active
        // counts as present.
        if (null == networkInfo) {
            return  false;
        }
        else return true;
    }

    void showNoInternet() {
        // Each call posts its own hide 2 s later. A second tap 1.5 s after the first is therefore
        // hidden after 0.5 s by the first tap's pending hide.
        noInternetView.animate().translationY(0.0f).setDuration(200);
        handler.postDelayed(new Runnable() {
            public void run() {
                hideNoInternet();
            }
        }, 2000);
    }

    void hideNoInternet() {
        // Moves the banner up by 50 dp, converted to pixels with the screen density.
        noInternetView.animate().translationY(-50.0f*screenDensity).setDuration(200);
    }
}
