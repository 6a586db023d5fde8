/*
 * Profile screen that shows the stored player name and the counts of games played, won and lost,
 * all read from the "enter" preference file. Both the tick button and back save the typed name,
 * fade the background out over 200 ms and finish with result code 1.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldeto.spades.R;

public class UserProfileActivity extends Activity 
{
    /**
     * Unlike the settings screens, back is allowed here and takes the same save, fade and finish
     * path as the tick button.
     */
    @Override public void onBackPressed() {
        savePlayerName();

        backgroundImageView.animate().alpha(0.0f).setDuration(200);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                setResult(1, i);
                finish();
            }
        }, 200);
    }

    EditText nameEdit;
    ImageView backgroundImageView;
    TextView gamesPlayedText;
    TextView gamesWonText;
    TextView gamesLostText;

    String playerName = "";
    String randomPlayerName = "";
    int gamesPlayed = 0;
    int gamesWon = 0;
    int gamesLost = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Must run before the name field is filled, since the comparison below uses the loaded
        // names.
        loadProfile();

        nameEdit = findViewById(R.id.editText);
        // The field stays empty when the stored name equals randomPlayerName, including when both
        // are empty on first use.
        if (!playerName.equals(randomPlayerName)) {
            nameEdit.setText(playerName);
        }
        // Puts the cursor after any prefilled text.
        nameEdit.setSelection(nameEdit.getText().length());

        backgroundImageView = findViewById(R.id.backgroundImageView);

        gamesPlayedText = findViewById(R.id.textGamesPlayed);
        gamesPlayedText.setText(String.valueOf(gamesPlayed));

        gamesWonText = findViewById(R.id.textGamesWon);
        gamesWonText.setText(String.valueOf(gamesWon));

        gamesLostText = findViewById(R.id.textGamesLost);
        gamesLostText.setText(String.valueOf(gamesLost));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                backgroundImageView.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);
    }

    void loadProfile() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        playerName = prefs.getString("playerName", "");
        randomPlayerName = prefs.getString("randomPlayerName", "");
        gamesPlayed = prefs.getInt("gamesPlayed", 0);
        gamesWon = prefs.getInt("gamesWon", 0);
        gamesLost = prefs.getInt("gamesLost", 0);
    }

    void savePlayerName() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        playerName = prefs.getString("playerName", "");
        SharedPreferences.Editor editor = prefs.edit();
        // The text is stored as typed, so an empty field writes an empty name. randomPlayerName is
        // left untouched.
        editor.putString("playerName", nameEdit.getText().toString());
        // commit writes synchronously, so the name is stored before the screen fades and returns.
        editor.commit();
    }

    public void tickBtnClicked(View view)
    {
        savePlayerName();

        backgroundImageView.animate().alpha(0.0f).setDuration(200);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                setResult(1, i);
                finish();
            }
        }, 200);
    }

}
