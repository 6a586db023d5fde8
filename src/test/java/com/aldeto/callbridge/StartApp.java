/*
 * Launches one activity under Robolectric with extras parsed from system properties and lets its
 * main looper run for two seconds. It then dumps the visible view tree to standard output and
 * renders the decor view into a PNG. Parsing, launch, printing and drawing happen in that order
 * inside the single start method, and printViews walks the tree recursively.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, not a test (the test run leaves it out): it does the host's part under Robolectric.
 * It starts the launcher, or the activity named by -Dactivity=Name with the extras given by
 * -Dextras=name:int=5,name:boolean=true,name:string=text, lets its looper run, prints the
 * visible views (id, class, text) and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The property holds a simple class name in this package; for example,
        // -Dactivity=SettingsActivity loads com.aldeto.callbridge.SettingsActivity, and an unknown
        // name throws ClassNotFoundException.
        Class<?> activityClass = Class.forName("com.aldeto.callbridge." + System.getProperty("activity", "HomeActivity"));
        Intent intent = new Intent();
        // An unset property splits to one empty string, which the next line skips; no value can
        // contain a comma.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            // Only the first '=' separates key from value, so "title:string=a=b" gives name
            // "title", type "string" and value "a=b". An entry lacking '=' or ':' throws here or
            // on the type check below.
            String[] nameType = extra.substring(0, extra.indexOf('=')).split(":");
            String value = extra.substring(extra.indexOf('=') + 1);
            // Any type word other than int or boolean stores the value as a String.
            if (nameType[1].equals("int")) intent.putExtra(nameType[0], Integer.parseInt(value));
            else if (nameType[1].equals("boolean")) intent.putExtra(nameType[0], Boolean.parseBoolean(value));
            else intent.putExtra(nameType[0], value);
        }
        Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        printViews(root, "");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor view is measured and laid out at exactly the display size, so it has real
        // bounds before it draws into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private void printViews(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print "-"; the others print the bare resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
