/*
 * Fills ConfirmActivity's two hooks, so the rating question's answer returns under result code 6.
 */
package com.aldeto.callbridge;

/**
 * Offers to rate the app on the store now (yes) or later (no); started with request code 6.
 */
public class RateActivity extends ConfirmActivity {

    @Override
    int requestCode() {
        return 6;
    }

    @Override
    String message() {
        return "Enjoying Spades? Rate it now.";
    }
}
