/*
 * Runs MainActivity once through AppTest.titles. It waits up to 10 s for the answer, lays the rows
 * out and prints their titles in row order.
 */
package com.telrorix;

import android.content.Intent;

import com.telrorix.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start (README): starts MainActivity as the launcher intent does, lets the main
 * looper run, and prints the recipe titles the list shows. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.telrorix.com.squareup.picasso").close();
        // The launcher intent has no categoria or ingrediente extra, so MainActivity asks for the
        // whole list.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (String title : AppTest.titles(activity)) {
            System.out.println(title);
        }
    }
}
