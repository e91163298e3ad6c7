/*
 * Walks the app through a launch under Robolectric, advancing the main looper in 10 ms steps and
 * sleeping briefly in real time, so that both posted callbacks and work on other threads get to
 * run. The first screen is left once it starts an activity with a named component. That screen is
 * built from the captured intent, given about three more looper seconds, and printed by print,
 * which walks the view tree depth first.
 */
package com.drarelia.allformatsaxvideos;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * The README's start command (not part of the test suite): launches the manifest's launcher
 * activity as a user would, grants the storage permission it asks for, waits past the splash and
 * prints the screen it reached and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Puts a video in external storage's Movies folder before launch; Files.copy without
        // options throws if the file is already there.
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // getResourceAsStream gives null when sample.mp4 is not on the test classpath, and the
        // copy then fails.
        try (InputStream sample = AppRun.class.getResourceAsStream("/sample.mp4")) {
            Files.copy(sample, new File(movies, "sample.mp4").toPath());
        }

        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher match and throws if the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls).setup().get();
        System.out.println("Launched " + cls.getSimpleName());

        // Null if the activity requested no permission during setup, which would stop the run at
        // the next line.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // Granting in the application shadow too keeps later permission checks in line with the
        // result passed below.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        System.out.println("Granted " + String.join(", ", asked.requestedPermissions));
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Intent next = null;
        // At most 2000 steps of 10 ms: about 20 s of looper time and 10 s of real sleep before
        // giving up.
        for (int i = 0; i < 2000 && next == null; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null; // the permission screen
        }
        for (Map.Entry<String, ?> id : app.getSharedPreferences("ads_data", 0).getAll().entrySet()) {
            System.out.println("Ad ID " + id.getKey() + " = " + id.getValue());
        }
        // next is still null if no screen started within the loop, and this line then throws.
        Class<? extends Activity> reached = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(reached, next).setup().get();
        // 300 more steps, about 3 s of looper time, for the screen's posted work to run.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        System.out.println("Reached " + reached.getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only IDs whose top byte is 0x7f, the app's own resources, are named: 0x7f0a0012 >>> 24
        // is 0x7f, while framework IDs start with 0x01 and generated IDs stay below 0x01000000, so
        // they print unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass with text, such as a Button, prints its text; empty ones fall
        // through and print only if named.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "ImageView " + id + (((ImageView) view).getDrawable() == null ? ": no image" : ": image loaded"));
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of an unnamed view keep its indent, so only named views add a level.
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
