package com.belvenex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not a test): starts the backend stand-in, runs the app in Robolectric from its launcher activity,
 * or from the activity that a deep-link URI given as argument opens (after signing in with -Dlogin=phone:password if
 * given), follows the activities it starts, runs the main looper a while, then prints the texts on screen and saves a PNG of it (screen.png, or the second argument).
 */
public class Launch {
    /**
     * Optional arguments: a deep-link URI and a PNG path. The exit code is 0 only if the screen
     * run passed.
     */
    public static void main(String[] args) {
        // system properties, as the test runs in Robolectric's sandbox, which loads this class anew
        if (args.length > 0) System.setProperty("launch.uri", args[0]);
        if (args.length > 1) System.setProperty("launch.png", args[1]);
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            backend.Backend.start();
            // An empty URI means starting from the launcher.
            String uri = System.getProperty("launch.uri", ""), png = System.getProperty("launch.png", "screen.png");
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belvenex.manager");
            // Signs in only if the value splits into exactly two parts. With no colon, or with
            // more than one, there is no sign-in.
            String[] login = System.getProperty("login", "").split(":");
            // With both a login and a URI, the launcher chain runs first to sign in, then the
            // URI's activity replaces it.
            Activity activity = login.length == 2 ? follow(launcher, login) : null;
            activity = uri.isEmpty() ? (activity == null ? follow(launcher, null) : activity)
                    : follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null);
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
        }

        /** Opens the intent's activity and each activity it starts in turn; signs in on the way if asked to. */
        static Activity follow(Intent intent, String[] login) throws Exception {
            Activity activity = null;
            while (intent != null) {
                // Resolving through the package manager lets implicit deep-link intents work as
                // well as explicit ones.
                String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
                activity = screen.get();
                // as the system does, a screen that finishes in onCreate is neither started nor resumed
                if (!activity.isFinishing()) screen.start().postCreate(null).resume().visible();
                System.out.println("activity " + name);
                // Fills in and submits the form on every screen that has a sign-in button.
                if (login != null && activity.findViewById(R.id.sign_in) != null) {
                    ((TextView) activity.findViewById(R.id.phone)).setText(login[0]);
                    ((TextView) activity.findViewById(R.id.password)).setText(login[1]);
                    activity.findViewById(R.id.sign_in).performClick();
                }
                // Three seconds of wall-clock looper time let network answers and delayed starts
                // arrive before the next activity is read.
                runLooper(3000);
                // The loop stops at the first screen that starts nothing more, and that screen is
                // returned.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            return activity;
        }

        static void runLooper(long millis) throws InterruptedException {
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        static void printTexts(View view) {
            // Hidden views and their whole subtrees are skipped.
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
