/*
 * Shows a Spades rules page: five WebViews are filled with inline HTML and four headings are set
 * from code. The background fades in 10 ms after creation and the scroll view becomes visible 750
 * ms later. The back key and the return button both fade the background out over 200 ms and finish
 * after a matching delay.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldeto.spades.R;

public class HelpActivity extends Activity {

    ImageView backgroundImage;
    Point screenSize;
    ScrollView contentScroll;

    @Override
    public void onBackPressed(){
        // Unlike the other dialogs, back closes this screen, but super.onBackPressed is not
        // called, so finish runs only after the fade.
        backgroundImage.animate().alpha(0.0f).setDuration(200);
        // Defer close work a little.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        backgroundImage = findViewById(R.id.backgroundImageView);
        // Defer present animation work a little.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundImage.animate().alpha(1.0f).setDuration(200);
            }
        }, 10);
        Display disp = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        disp.getSize(screenSize);

        contentScroll = findViewById(R.id.scrollView);
        LinearLayout.LayoutParams  scrollLayout = (LinearLayout.LayoutParams) contentScroll.getLayoutParams();

        WebView introWebView = findViewById(R.id.webView1);
        // Each page shares one inline style that sets the text color; the paragraph itself is
        // justified.
        String text = "<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head>" +
                "<p align=\"justify\">Spades is a trick-taking card game devised in the United States in the 1930s. It can be played as either a partnership or solo game. The object is to take at least the number of tricks that were bid before play of the hand began. Spades are always trump. Other suits have no intrinsic value during play, but a card of the suit led in the current trick will beat a card of any other suit except a Spade. Rank of suit: Highest to lowest: Ace, King, Queen, Jack, 10, 9, 8, 7, 6, 5, 4, 3, 2.</p> " +
                "</body></html>";
        // loadDataWithBaseURL is used because loadData treats '#' as a URL fragment marker, which
        // would cut the HTML at the color value; a null base URL loads the page as about:blank.
        introWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        // A transparent WebView background lets the activity's own background show behind the
        // text.
        introWebView.setBackgroundColor(Color.TRANSPARENT);

        WebView biddingWebView = findViewById(R.id.webView2);
        text = "<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head>" +
                "<p align=\"justify\">Each player bids the number of tricks he expects to take. As Spades are always trump, no trump suit is named during bidding as with some other variants. A bid of \"zero\" is called \"nil\". The player must bid at least one if you don't want to bid \"nil\". In partnership Spades, the standard rule is that the bids by each member of the partnership are added together.</p> " +
                "</body></html>";
        biddingWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        biddingWebView.setBackgroundColor(Color.TRANSPARENT);

        WebView blindNilWebView = findViewById(R.id.webView3);
        text = "<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head>" +
                "<p align=\"justify\">Two very common variants of bidding are for a player or partnership to bid \"blind\", without having looked at their cards, or to bid \"nil\", stating that they will not take a single trick during play of the hand. These bids give the partnership a bonus if the player exactly meets their bid, but penalizes them if the players takes more or fewer.</p> " +
                "</body></html>";
        blindNilWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        blindNilWebView.setBackgroundColor(Color.TRANSPARENT);

        WebView scoringWebView = findViewById(R.id.webView4);
        text = "<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head>" +
                "<p align=\"justify\">After a hand is complete, Each player's or team's trick count is then compared to their contract. If the player or team made at least the number of tricks bid, 10 points for each bid trick are awarded." +
                "If a team did not make their contract, they were \"set\", 10 points for each bid trick are deducted from the team's score.</p> " +
                "</body></html>";
        scoringWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        scoringWebView.setBackgroundColor(Color.TRANSPARENT);

        WebView bonusesWebView = findViewById(R.id.webView5);
        text = "<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head>" +
                "<p align=\"justify\">(1).100 penalty for each 10 bags.\n" +
                " (2).100 bonus for \"nil bid\" success.\n" +
                " (3).100 penalty for \"nil bid\" failure.\n" +
                " (4).200 bonus for \"Blind nil\" success.\n" +
                " (5).200 penalty for \"Blind nil\" failure.</p> " +
                "</body></html>";
        bonusesWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        bonusesWebView.setBackgroundColor(Color.TRANSPARENT);


        // These headings replace whatever text the layout defines for the four TextViews.
        TextView biddingHeading = findViewById(R.id.textView1);
        biddingHeading.setText("Bidding");

        TextView blindNilHeading = findViewById(R.id.textView2);
        blindNilHeading.setText("Blind and Nil Bidding");

        TextView scoringHeading = findViewById(R.id.textView3);
        scoringHeading.setText("Scoring");

        TextView bonusesHeading = findViewById(R.id.textView4);
        bonusesHeading.setText("Bonuses or penalties");


        // After 750 ms the scroll view's alpha jumps straight to 1 with no animation, so the
        // content appears at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentScroll.setAlpha(1.0f);
            }
        }, 750);

        Button returnBtn = findViewById(R.id.button);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Performs the same fade-then-finish sequence as onBackPressed.
                backgroundImage.animate().alpha(0.0f).setDuration(200);
                // Defer close work a little.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
    }
}
