/*
 * Shows a two-column ("You" and "Them") score breakdown taken from the resultArray extra, plus the
 * target score from the gameLength extra. If the game is over, it shows win or lose text, and if
 * the user placed first it adds a rotating ray background behind the scoreboard. The screen closes
 * through the auto-close timer, which sets result code 4, or through the done button, which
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldeto.spades.R;

import java.util.ArrayList;

public class ScoreNotSoloActivity extends Activity {
	/**
	 * Milliseconds before the auto-close fade starts; used only when isAutoCloseOn is true.
	 */
	final int autoCloseDelay = 6000;
	ImageView backgroundImage;
	boolean gameOver = false;
	final String logTag = "GameDebug";
	String leftName = "Left";
	String topName = "Top";
	String rightName = "Right";
	String userName = "You";
	LinearLayout rayLayout;

	Point screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_not_solo);

		final Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		backgroundImage = findViewById(R.id.backgroundImageView);
		final RelativeLayout scoreBoard = findViewById(R.id.scoreBoard);

		Bundle extra = getIntent().getExtras();
		ArrayList<String> data = extra.getStringArrayList("resultArray");

		// Entries come in pairs, with even indexes for "You" and odd indexes for "Them". Rows run
		// gain/bid, bags, penalty, bonus, hand, total, so index 7 is the Them bonus. With fewer
		// than 12 entries no view is updated, and entries past index 11 are ignored.
		if (data.size() >= 12) {
			((TextView) findViewById(R.id.gainBidYou)).setText(data.get(0));
			((TextView) findViewById(R.id.gainBidThem)).setText(data.get(1));
			((TextView) findViewById(R.id.bagsYou)).setText(data.get(2));
			((TextView) findViewById(R.id.bagsThem)).setText(data.get(3));
			((TextView) findViewById(R.id.penaltyYou)).setText(data.get(4));
			((TextView) findViewById(R.id.penaltyThem)).setText(data.get(5));
			((TextView) findViewById(R.id.bonasYou)).setText(data.get(6));
			((TextView) findViewById(R.id.bonasThem)).setText(data.get(7));
			((TextView) findViewById(R.id.handYou)).setText(data.get(8));
			((TextView) findViewById(R.id.handThem)).setText(data.get(9));
			((TextView) findViewById(R.id.totalYou)).setText(data.get(10));
			((TextView) findViewById(R.id.totalThem)).setText(data.get(11));
		}

		SharedPreferences sharedPref = this.getSharedPreferences("enter", MODE_PRIVATE);
		// Defaults to 250; an extra of 300 shows "Reach 300 first to win the game!".
		int gameLength = extra.getInt("gameLength", 250);

		TextView txtGameLength = findViewById(R.id.gameLength);
		String gameLengthTxt = String.format("Reach %d first to win the game!",
				gameLength);
		txtGameLength.setText(gameLengthTxt);

		final boolean isAutoCloseOn = extra.getBoolean("isAutoCloseOn", false);

		// After 6000 ms, fades the background out over 200 ms, then finishes with result code 4
		// once that fade has run.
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

		gameOver = extra.getBoolean("isGameOver", false);
		boolean isFirstPlace = extra.getBoolean("isFirstPlace", false);
		if (gameOver) {
			Log.d(logTag, "currentDealer:");

			// display rays

			if (isFirstPlace) {
				// The ray layout is a square as wide as the screen, centred vertically and scaled
				// by height/width plus 0.25 so it still covers the screen while it rotates 1500
				// degrees over 20 seconds.
				rayLayout = new LinearLayout(this);

				final RelativeLayout mainView = findViewById(R.id.mainView);

				mainView.addView(rayLayout);

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rayLayout.setBackgroundDrawable(ContextCompat.getDrawable(this,
							R.drawable.ray_gameover));
				} else {
					rayLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ray_gameover));
				}

				rayLayout.getLayoutParams().width = screenSize.x;
				rayLayout.getLayoutParams().height = screenSize.x;

				rayLayout.setY(screenSize.y / 2 - screenSize.x / 2);

				final float scaleYX = ((float) screenSize.y) / screenSize.x;

				rayLayout.setScaleX(scaleYX + 0.25f);
				rayLayout.setScaleY(scaleYX + 0.25f);

				rayLayout.animate().rotation(1500).setDuration(20000);

			}

			// Raises the scoreboard above the ray layout added to mainView; this runs for any game
			// over, not only a win.
			scoreBoard.bringToFront();
		}

		// Posted 10 ms later, then fades the background image in over 200 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				backgroundImage.animate().alpha(1f).setDuration(200);
			}
		}, 10);

		// The method body is empty here, so the name fields keep their defaults.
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
				// Finishes with no setResult call, so unlike the auto-close path the caller gets
				// the default result, RESULT_CANCELED.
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
