package com.aldeto.callbridge;

import com.app.logging.EventLog;

/**
 * Runnable that shows the continue-playing prompt on the given activity. The 9 is passed unchanged
 * to showAlert.
 */
class OnlineActivity$12 implements Runnable {
	final OnlineActivity activity;

	OnlineActivity$12(final OnlineActivity onlineactivity) {
		super();
		this.activity = onlineactivity;
		return;
	}

	@Override
	public void run() {
		EventLog.log("Show User Busy Alert");
		this.activity.showAlert("Knock Knock!",
				"You are not playing. Are you going to continue to play.", 9);
		return;
	}
}
