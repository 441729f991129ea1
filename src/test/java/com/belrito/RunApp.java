package com.belrito;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app: the launcher loads the config from the stand-in backend, then the main screen is printed. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        // Exit status is 0 on success and 1 otherwise, so the run can be checked from a shell.
        System.exit(JUnitCore.runClasses(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        // The launcher hands over to the main screen, and next waits for that start.
        Activity main = AppLauncher.next(AppLauncher.launch());
        // The main screen opens its home 100 ms after it starts: its clock runs, as in the tests, until the
        // home shows its products.
        AppLauncher.await(() -> {
            // Each pass moves the clock 100 ms, so the delayed home opens within the wait.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return showsRows(main.findViewById(R.id.container));
        });
        System.out.println("Launched " + main.getClass().getName());
        dump(main.getWindow().getDecorView(), "  ");
    }

    /** Whether a list under v shows rows. */
    private static boolean showsRows(View v) {
        if (v instanceof RecyclerView) {
            // Counts laid-out children, so a list with data but no layout yet shows no rows.
            return ((RecyclerView) v).getChildCount() > 0;
        }
        // The instanceof check in the condition stops at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsRows(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void dump(View v, String indent) {
        // GONE views and their subtrees are left out; INVISIBLE ones are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
