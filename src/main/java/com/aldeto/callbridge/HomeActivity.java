/*
 * Starts every other screen by an explicit intent, with playingMode naming the table kind (1 from
 * the online button, 2 bluetooth, 3 private); playerMode 1 goes only with the online button. On
 * its first run onCreate also stores a random name.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.aldeto.spades.R;

import java.util.Random;

/**
 * The launcher: the home screen from which each kind of game starts. OnlineActivity clears its
 * static flags when an online game ends.
 */
public class HomeActivity extends Activity {

    /**
     * Neither flag is read or written in this class.
     */
    public static boolean isGameRunning = false;
    public static boolean isAPIConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The name used while the player has typed none; stored once, on the first run.
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        if (prefs.getString("randomPlayerName", "").equals("")) {
            // nextInt(900) plus 100 spans 100 to 999, so 42 gives Player142; commit writes before
            // onCreate goes on.
            prefs.edit().putString("randomPlayerName", "Player" + (100 + new Random().nextInt(900))).commit();
        }
    }

    /**
     * Wired from the layout, as are the other public View handlers, so each must stay public and
     * keep its View parameter.
     */
    public void singlePlayerClicked(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void profileClicked(View view) {
        startActivity(new Intent(this, UserProfileActivity.class));
    }

    public void onlineClicked(View view) {
        Intent intent = new Intent(this, TableSelectActivity.class);
        intent.putExtra("playingMode", 1);
        intent.putExtra("playerMode", 1);
        startActivity(intent);
    }

    public void privateTableClicked(View view) {
        startActivity(new Intent(this, CreateJoinActivity.class).putExtra("playingMode", 3));
    }

    public void bluetoothClicked(View view) {
        startActivity(new Intent(this, CreateJoinActivity.class).putExtra("playingMode", 2));
    }
}
