/*
 * Fills ConfirmActivity's two hooks, so the leave question's answer returns under result code 5.
 */
package com.aldeto.callbridge;

/**
 * Asks whether to leave the game; started with request code 5.
 */
public class ExitActivity extends ConfirmActivity {

    @Override
    int requestCode() {
        return 5;
    }

    @Override
    String message() {
        return "Do you want to leave the game?";
    }
}
