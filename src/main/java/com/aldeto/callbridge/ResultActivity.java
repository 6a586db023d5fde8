/*
 * Shows the end-of-hand result screen, but only when the app's package name equals the string
 * built from packageCodePoints; otherwise onCreate returns right after super.onCreate and no
 * layout is set. The launching Intent's extras supply the message, four totals, the game-over
 * flags and the round scores. The round scores become a grid with one row per round: a round
 * label, then four scores. If the game is over and the user placed first, a rotating ray
 * background is added behind the scoreboard. The screen closes with result code 4, from the done
 * button or from the auto-close timer.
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
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldeto.spades.R;

import java.util.ArrayList;

public class ResultActivity extends Activity {

	final String logTag = "GameDebug";
	ImageView backgroundImage;
	LinearLayout rayLayout;

	/**
	 * Empty on purpose, so the back key does nothing and the screen can only be left through the
	 * two paths that set result code 4.
	 */
	@Override
	public void onBackPressed() {}

	/**
	 * Defaults that loadPlayerNames replaces with saved names when the "enter" preferences hold
	 * them.
	 */
	String leftName = "Left";
	String topName = "Top";
	String rightName = "Right";
	String userName = "You";
	Point screenSize;
	boolean gameOver;
	ArrayAdapter<String> gridAdapter;
	GridView gridView;
	/**
	 * Milliseconds before the auto-close fade starts; used only when the isAutoCloseOn extra is
	 * true.
	 */
	final int autoCloseDelay = 6000;
	private int[] packageCodePoints;

	/**
	 * Casts each entry of packageCodePoints to a char and appends them in order. onCreate and
	 * loadPlayerNames compare the result with getPackageName() as a guard.
	 */
	private String expectedPackageName() {
		String name = "";
		for (int codePoint : packageCodePoints)
			name += Character.toString((char) codePoint);
		return name;
	}
	
	public ResultActivity() {
		super();
		// Set in the constructor so expectedPackageName has its input before onCreate first calls
		// it.
		packageCodePoints = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
		
		return;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before setContentView, so on a mismatch none of the findViewById lookups below
		// ever run.
		if (!getPackageName().equals(expectedPackageName())) return;
		
		setContentView(R.layout.activity_result);
		
		setFinishOnTouchOutside(false);
		backgroundImage = findViewById(R.id.backgroundImageView);
		final RelativeLayout scoreBoard = findViewById(R.id.scoreBoard);

		final Bundle extras = getIntent().getExtras();
		final String message = extras.getString("message");
		Log.d(logTag, "message : " + message);

		TextView txtScorePlace = findViewById(R.id.scorePlace);
		txtScorePlace.setText(message);
		// The extra keys do not follow seat order: result1 is the user, result2 right, result3 top
		// and result4 left.
		String userTotal = extras.getString("result1");
		((TextView) findViewById(R.id.userTotal)).setText(userTotal);
		String leftTotal = extras.getString("result4");
		((TextView) findViewById(R.id.leftTotal)).setText(leftTotal);
		String topTotal = extras.getString("result3");
		((TextView) findViewById(R.id.topTotal)).setText(topTotal);
		String rightTotal = extras.getString("result2");
		((TextView) findViewById(R.id.rightTotal)).setText(rightTotal);
		// Falls back to 30 when the extra is absent; this value is only shown as text.
		int gameLength = extras.getInt("gameLength", 30);

		TextView txtGameLength = findViewById(R.id.gameLength);
		txtGameLength.setText("Game Length : " + String.valueOf(gameLength));
		gameOver = extras.getBoolean("isGameOver", false);
		boolean isFirstPlace = extras.getBoolean("isFirstPlace", false);
		
		final boolean isAutoCloseOn = extras.getBoolean("isAutoCloseOn", false);

		final Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		//Check for package
		if (!getPackageName().equals(expectedPackageName())) return;
		
		if (gameOver) {
			if (isFirstPlace) {
				// Display rays

				rayLayout = new LinearLayout(this);

				final RelativeLayout mainView = findViewById(R.id.mainView);

				mainView.addView(rayLayout);

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					rayLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ray_gameover));
				} else {
					rayLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ray_gameover));
				}

				// Makes the ray layout a square as wide as the screen, then centres it vertically;
				// for a 1080x1920 screen, setY gets 960 - 540 = 420.
				rayLayout.getLayoutParams().width = screenSize.x;
				rayLayout.getLayoutParams().height = screenSize.x;

				rayLayout.setY(screenSize.y / 2 - screenSize.x / 2);

				// Scale is height/width plus 0.25; for 1080x1920 that is about 1.78 + 0.25 = 2.03,
				// so the square grows past the tall edges while it spins.
				final float scaleYX = ((float) screenSize.y) / screenSize.x;

				rayLayout.setScaleX(scaleYX + 0.25f);
				rayLayout.setScaleY(scaleYX + 0.25f);

				// Turns 1500 degrees (a little over four full turns) over 20 seconds.
				rayLayout.animate().rotation(1500).setDuration(20000);

			}
			// Runs on any game over, raising the scoreboard above the ray layout that was just
			// added to mainView.
			scoreBoard.bringToFront();
		}

		// Posted 10 ms later, then fades the background image to full opacity over 200 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				backgroundImage.animate().alpha(1f).setDuration(200);
			}
		}, 10);

		loadPlayerNames();

		if (gameOver) {
			final TextView winLoseText = findViewById(R.id.WinLoseText);
			winLoseText.setText(isFirstPlace ? "You Win!" : "You Lose!");
			winLoseText.animate().alpha(1f).setDuration(500);
		}

		final float density = getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams scoreBoardLayoutParams = (RelativeLayout.LayoutParams) scoreBoard
				.getLayoutParams();
		float screenWidth = screenSize.x;

		// On screens wider than 400 dp the scoreboard is fixed at 360 dp; at density 3 a 1440 px
		// screen exceeds 1200 px, so the width becomes 1080 px.
		if (screenWidth > 400 * density) {
			scoreBoardLayoutParams.width = (int) (360 * density);
		}

		// Score View Addition //
		//
		ArrayList<String> dataList = new ArrayList<String>();

		ArrayList<String> data = extras.getStringArrayList("resultArray");

		SharedPreferences sharedPref = this.getSharedPreferences("enter", MODE_PRIVATE);
		// The default here is 13, unlike the extra's default of 30; this value only decides
		// whether round labels get a leading zero.
		int totalGame = sharedPref.getInt("gameLength", 13);
		
		int i, round = 1;
		String roundLabel = "";

		// Each row starts with its round number, followed by four scores
		for (i = 0; i < data.size(); i++) {
			// Indexes 0, 4, 8 and so on each start a grid row, so every round adds five items.
			// Rounds below 10 get a "0" prefix when totalGame is at least 10 and the screen is at
			// least 320 dp wide. With eight scores the grid is "01", s0..s3, "02", s4..s7. A count
			// that is not a multiple of four leaves a short last row.
			if ((i % 4) == 0) {
				
				if ((round < 10) && (totalGame >= 10) && (screenSize.x >= 320*density)) {
					
					roundLabel += "0";
				}
				
				roundLabel += String.valueOf(round);
				round = round + 1;
				dataList.add(roundLabel);
				roundLabel = "";
			}

			dataList.add(data.get(i));
		}
		gridView = findViewById(R.id.gridView1);
		gridAdapter = new ArrayAdapter<String>(this, R.layout.gridview_item, R.id.gridViewItem, dataList);
		gridView.setAdapter(gridAdapter);
		// Scrolls to the newest round; with no data the target position is -1.
		gridView.smoothScrollToPosition(dataList.size() - 1);

		// End Score View Addition //

		final ImageButton doneButton = findViewById(R.id.button);
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundImage.animate().alpha(0f).setDuration(200);
				// Waits 200 ms so the fade-out finishes before the screen closes.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						final Intent intent = new Intent();
						setResult(4, intent);
						finish();
					}
				}, 200);
			}
		});

		// After 6000 ms, fades out and then finishes with the same result code 4 as the done
		// button.
		if (isAutoCloseOn) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backgroundImage.animate().alpha(0f).setDuration(200);
					new Handler().postDelayed(new Runnable() {
						
						public void run() {
							final Intent intent = new Intent();
							setResult(4, intent);
							finish();
						}
					}, 200);
				}
			}, autoCloseDelay);
		}

		return;
	}

	/**
	 * Repeats the package guard, reads the four names from preferences (keeping the current value
	 * when a key is missing), and shows only the left, top and right names.
	 */
	void loadPlayerNames() {
		//Check for package
		if (!getPackageName().equals(expectedPackageName())) return;
		
		final SharedPreferences sharedPref = getSharedPreferences("enter", MODE_PRIVATE);

		leftName = sharedPref.getString("leftPlayerName", leftName);
		topName = sharedPref.getString("topPlayerName", topName);
		rightName = sharedPref.getString("rightPlayerName", rightName);
		userName = sharedPref.getString("userPlayerName", userName);

		((TextView) findViewById(R.id.leftNameTextView)).setText(leftName);
		((TextView) findViewById(R.id.topNameTextView)).setText(topName);
		((TextView) findViewById(R.id.rightNameTextView)).setText(rightName);
		return;
	}
}
