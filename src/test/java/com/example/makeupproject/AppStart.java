/*
 * Starts MainActivity under Robolectric, taps the 我的 tab and calls waitUntil with an always-true
 * condition. It then walks the window's view tree depth first and prints every visible, non-empty
 * text. It asserts nothing.
 */
package com.example.makeupproject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.makeupproject.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the host's part only. Starts MainActivity against the backend stand-in,
 * opens 我的 and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("backend stand-in: " + TestSupport.SERVER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_me).performClick();
        TestSupport.waitUntil(() -> true);
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so no text inside hidden containers
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
