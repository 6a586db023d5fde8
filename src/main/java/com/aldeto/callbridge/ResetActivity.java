/*
 * Fills ConfirmActivity's two hooks, so the new-game question's answer returns under result code
 * 1.
 */
package com.aldeto.callbridge;

/**
 * Asks whether to drop the game in progress and start a new one; started with request code 1.
 */
public class ResetActivity extends ConfirmActivity {

    @Override
    int requestCode() {
        return 1;
    }

    @Override
    String message() {
        return "Start a new game?";
    }
}
