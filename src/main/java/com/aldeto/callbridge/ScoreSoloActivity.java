/*
 * Shows a per-player score breakdown for four seats (You, Left, Top, Right) taken from the
 * resultArray extra, and uses the message extra as the window title. The rest matches the team
 * screen: target score text, optional auto-close with result code 4, and win or lose text on game
 * over. A rotating ray background is added only when the user placed first. The done button
 * finishes without setting a result.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldeto.spades.R;

import java.util.ArrayList;

public class ScoreSoloActivity extends Activity {
	/**
	 * Milliseconds before the auto-close fade starts; used only when isAutoCloseOn is true.
	 */
	final int autoCloseDelay = 6000;
	ImageView backgroundImage;
	boolean gameOver = false;
	String leftName = "Left";
	String topName = "Top";
	String rightName = "Right";
	String userName = "You";

	Point screenSize;

	LinearLayout rayLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_solo);

		final Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		backgroundImage = findViewById(R.id.backgroundImageView);
		final RelativeLayout scoreBoard = findViewById(R.id.scoreBoard);

		Bundle extras = getIntent().getExtras();
		String message = extras.getString("message");
		// The message extra becomes the activity title rather than text in a view.
		setTitle(message);

		ArrayList<String> data = extras.getStringArrayList("resultArray");

		// Each entry's index is row * 4 + seat, with seats ordered You, Left, Top, Right. Rows are
		// gain/bid (0-3), bags (4-7), penalty (8-11), bonus (12-15), hand (16-19) and total
		// (20-23). For example, index 13 is the bonus for Left. With fewer than 24 entries nothing
		// is filled in.
		if (data.size() >= 24) {
			((TextView) findViewById(R.id.gainBidYou)).setText(data.get(0));
			((TextView) findViewById(R.id.gainBidLeft)).setText(data.get(1));
			((TextView) findViewById(R.id.gainBidTop)).setText(data.get(2));
			((TextView) findViewById(R.id.gainBidRight)).setText(data.get(3));
			((TextView) findViewById(R.id.bagsYou)).setText(data.get(4));
			((TextView) findViewById(R.id.bagsLeft)).setText(data.get(5));
			((TextView) findViewById(R.id.bagsTop)).setText(data.get(6));
			((TextView) findViewById(R.id.bagsRight)).setText(data.get(7));
			((TextView) findViewById(R.id.penaltyYou)).setText(data.get(8));
			((TextView) findViewById(R.id.penaltyLeft)).setText(data.get(9));
			((TextView) findViewById(R.id.penaltyTop)).setText(data.get(10));
			((TextView) findViewById(R.id.penaltyRight)).setText(data.get(11));
			((TextView) findViewById(R.id.bonasYou)).setText(data.get(12));
			((TextView) findViewById(R.id.bonasLeft)).setText(data.get(13));
			((TextView) findViewById(R.id.bonasTop)).setText(data.get(14));
			((TextView) findViewById(R.id.bonasRight)).setText(data.get(15));
			((TextView) findViewById(R.id.handYou)).setText(data.get(16));
			((TextView) findViewById(R.id.handLeft)).setText(data.get(17));
			((TextView) findViewById(R.id.handTop)).setText(data.get(18));
			((TextView) findViewById(R.id.handRight)).setText(data.get(19));
			((TextView) findViewById(R.id.totalYou)).setText(data.get(20));
			((TextView) findViewById(R.id.totalLeft)).setText(data.get(21));
			((TextView) findViewById(R.id.totalTop)).setText(data.get(22));
			((TextView) findViewById(R.id.totalRight)).setText(data.get(23));
		}

		SharedPreferences sharedPref = this.getSharedPreferences("enter", MODE_PRIVATE);
		// Defaults to 250 when the extra is missing and is only used to build the target text.
		int gameLength = extras.getInt("gameLength", 250);

		TextView txtGameLength = findViewById(R.id.gameLength);
		String gameLengthTxt = String.format("Reach %d first to win the game!",
				gameLength);
		txtGameLength.setText(gameLengthTxt);

		final boolean isAutoCloseOn = extras.getBoolean("isAutoCloseOn", false);

		// After 6000 ms, fades out over 200 ms, then finishes with result code 4 once that fade
		// has run.
		if (isAutoCloseOn) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					backgroundImage.animate().alpha(0f).setDuration(200);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							final Intent intent = new Intent();
							setResult(4, intent);
							finish();
						}
					}, 200);
				}
			}, autoCloseDelay);
		}

		gameOver = extras.getBoolean("isGameOver", false);
		boolean isFirstPlace = extras.getBoolean("isFirstPlace", false);
		if (gameOver) {

			// display rays

			if (isFirstPlace) {
				rayLayout = new LinearLayout(this);

				final RelativeLayout mainView = findViewById(R.id.mainView);

				mainView.addView(rayLayout);

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rayLayout
							.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ray_gameover));
				} else {
					rayLayout.setBackground(ContextCompat.getDrawable(this,
							R.drawable.ray_gameover));
				}

				// Sizes the ray layout to a screen-wide square. setY then centres it: a 720x1280
				// screen gives 640 - 360 = 280.
				rayLayout.getLayoutParams().width = screenSize.x;
				rayLayout.getLayoutParams().height = screenSize.x;

				rayLayout.setY(screenSize.y / 2 - screenSize.x / 2);

				// Scale is height/width plus 0.25; for 720x1280 that is about 1.78 + 0.25 = 2.03,
				// enough to cover the screen while it turns.
				final float scaleYX = ((float) screenSize.y) / screenSize.x;

				rayLayout.setScaleX(scaleYX + 0.25f);
				rayLayout.setScaleY(scaleYX + 0.25f);

				// Rotates 1500 degrees over 20 seconds.
				rayLayout.animate().rotation(1500).setDuration(20000);

			}

			// Keeps the scoreboard above the ray layout on any game over.
			scoreBoard.bringToFront();

		}

		// Posted 10 ms later, then fades the background in over 200 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				backgroundImage.animate().alpha(1f).setDuration(200);
			}
		}, 10);

		// Has no effect because the method body is empty; the name fields keep their defaults.
		loadPlayerNames();

		if (gameOver) {
			final TextView winLoseText = findViewById(R.id.WinLoseText);
			winLoseText.setText(isFirstPlace ? "You Win!" : "You Lose!");
			winLoseText.animate().alpha(1f).setDuration(500);
		}

		final ImageButton doneButton = findViewById(R.id.button);

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundImage.animate().alpha(0f).setDuration(200);
				// Lets the 200 ms fade finish, then closes without setResult, so the caller gets
				// RESULT_CANCELED instead of code 4.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 200);
			}
		});

	}

	void loadPlayerNames() {
	}

}
