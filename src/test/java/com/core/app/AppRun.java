/*
 * run drives two screens: start builds and resumes an activity from an intent, and show logs and
 * captures it. printTexts walks the visible view tree recursively, and save draws a view into a
 * bitmap and writes it as a PNG. The screen counter is the only shared state; it numbers both the
 * log lines and the PNG file names. The splash must be idled before its recorded next intent is
 * read, or the intent would not exist yet.
 */
package com.core.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as its host would (not part of the test suite; README:
 * mvn test -Dtest=AppRun): the manifest's launcher activity through ApplicationImpl, the splash
 * handing over to the next screen after its 3 s. Prints each screen's activity, pages and
 * visible texts and saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    /**
     * Starts at 0 and is raised once per show call, so the first capture is 1-<simple class
     * name>.png.
     */
    private int screen;

    @Test
    public void run() throws Exception {
        // Runs the androidx-startup initializers registered under this authority before any
        // activity is built, so startup components exist when the launcher is created.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.easy.all.videodownloader2021.androidx-startup");
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity. If there is none this is null, and start
        // fails on getComponent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(launch);
        show(activity);
        // The main looper is paused, so time only moves when idled; 3 s lets the splash's delayed
        // hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records startActivity calls instead of launching them. This pops the first
        // recorded intent, or gives null if the splash started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("[app] splash finishing: " + activity.isFinishing() + ", next: "
                + (next == null ? "none" : next.getComponent().getClassName()));
        // Only this one follow-up screen is shown; activities it might start are not followed.
        if (next != null) {
            show(start(next));
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so an intent without a component
        // would fail here.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of looper time lets work posted during creation run before the screen is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private void show(Activity activity) throws Exception {
        screen++;
        System.out.println("[app] screen " + screen + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only resumed fragments count as visible pages; fragments that are merely held by
                // the manager are skipped.
                if (f.isResumed()) {
                    System.out.println("[app]   page: " + f.getClass().getSimpleName());
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        save(root, screen + "-" + activity.getClass().getSimpleName());
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[app]   dialog:");
            printTexts(dialog.getWindow().getDecorView());
            save(dialog.getWindow().getDecorView(), screen + "-dialog");
        }
    }

    static void printTexts(View view) {
        // A hidden or fully clipped view is skipped together with its whole subtree, so only text
        // that is actually on screen prints.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels and contents print as
        // well.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("[app]   text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // A view that has not been laid out has zero size, and createBitmap would throw
        // IllegalArgumentException for it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory. mkdirs returns false when the folder
        // already exists, and its result is not used.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app]   png: " + file.getPath());
    }
}
