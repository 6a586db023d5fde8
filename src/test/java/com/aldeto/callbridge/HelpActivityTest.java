/*
 * Checks HelpActivity's text and how it closes: the return button fades the screen before
 * finishing, and each of the five rule blocks is loaded into its WebView as one whole HTML page.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsHeadingsAndReturnClosesAfterFade() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity activity = controller.get();
        assertEquals("Bidding", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Bonuses or penalties", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        // Right after the click the screen is still open; by 250 ms the fade has ended and finish
        // has run.
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRuleBlockIsGivenWholeWithTheHashOfItsColour() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The five WebViews that hold the rule text.
        int[] blocks = {R.id.webView1, R.id.webView2, R.id.webView3, R.id.webView4, R.id.webView5};
        for (int id : blocks) {
            WebView block = (WebView) activity.findViewById(id);
            // A data URL ends at '#', so plain loadData would drop everything after the colour code.
            assertNull(shadowOf(block).getLastLoadData());
            // Robolectric records the last loadDataWithBaseURL call, and its data is the full page
            // string.
            String data = shadowOf(block).getLastLoadDataWithBaseURL().data;
            // Every block shares this fixed prefix, which sets the text colour and justifies the
            // paragraph, and the fixed suffix below, so only the rule text between them differs.
            assertTrue(data.startsWith("<html><body><style type=\"text/css\">body{color: #A6BBB0;}</style></head><p align=\"justify\">"));
            assertTrue(data.endsWith("</p> </body></html>"));
        }
    }
}
