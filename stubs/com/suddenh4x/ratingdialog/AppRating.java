// Small replacement for awesome-app-rating's com.suddenh4x.ratingdialog.AppRating (not served).
// Each Builder.showIfMeetsConditions() call counts one launch. The launch count and the time of the
// first launch are kept in SharedPreferences. A prompt (rate / later / never) shows once the
// launches and days reach the minimums. After "later", the count starts again and the
// ...ToShowAgain minimums apply from then on. After "rate" or "never" it never shows again. "Rate"
// opens the store page. There are no stars: the rating threshold and the in-app review flag are
// only recorded.
package com.suddenh4x.ratingdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

public class AppRating {

    private static final String PREFS_NAME = "app_rating_prompt";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String KEY_REMIND_LATER_TIME = "remind_later_time";
    private static final String KEY_DO_NOT_SHOW_AGAIN = "do_not_show_again";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private AppRating() {
    }

    public static class Builder {
        private final AppCompatActivity activity;
        private boolean useGoogleInAppReview;
        private int minimumLaunchTimes = 5;
        private int minimumDays = 3;
        private int minimumLaunchTimesToShowAgain = 5;
        private int minimumDaysToShowAgain = 14;
        private RatingThreshold ratingThreshold = RatingThreshold.THREE;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder useGoogleInAppReview() {
            this.useGoogleInAppReview = true;
            return this;
        }

        public Builder setMinimumLaunchTimes(int launchTimes) {
            this.minimumLaunchTimes = launchTimes;
            return this;
        }

        public Builder setMinimumDays(int days) {
            this.minimumDays = days;
            return this;
        }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) {
            this.minimumLaunchTimesToShowAgain = launchTimes;
            return this;
        }

        public Builder setMinimumDaysToShowAgain(int days) {
            this.minimumDaysToShowAgain = days;
            return this;
        }

        public Builder setRatingThreshold(RatingThreshold ratingThreshold) {
            this.ratingThreshold = ratingThreshold;
            return this;
        }

        /**
         * Counts this call as a launch, then shows the prompt when it is due. Returns whether it was
         * shown.
         */
        public boolean showIfMeetsConditions() {
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            int launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
            SharedPreferences.Editor editor = prefs.edit().putInt(KEY_LAUNCH_TIMES, launchTimes);
            if (!prefs.contains(KEY_FIRST_LAUNCH_TIME)) {
                editor.putLong(KEY_FIRST_LAUNCH_TIME, now);
            }
            editor.apply();

            if (prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN, false)) {
                return false;
            }
            long remindLaterTime = prefs.getLong(KEY_REMIND_LATER_TIME, 0L);
            boolean due;
            if (remindLaterTime > 0) {
                due = launchTimes >= minimumLaunchTimesToShowAgain
                        && now - remindLaterTime >= minimumDaysToShowAgain * DAY_MILLIS;
            } else {
                due = launchTimes >= minimumLaunchTimes
                        && now - prefs.getLong(KEY_FIRST_LAUNCH_TIME, now) >= minimumDays * DAY_MILLIS;
            }
            if (!due) {
                return false;
            }
            showDialog(prefs);
            return true;
        }

        private void showDialog(final SharedPreferences prefs) {
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                    .setCancelable(false)
                    .setPositiveButton("Rate now", (dialog, which) -> {
                        prefs.edit().putBoolean(KEY_DO_NOT_SHOW_AGAIN, true).apply();
                        openStorePage();
                    })
                    .setNeutralButton("Later", (dialog, which) -> prefs.edit()
                            .putLong(KEY_REMIND_LATER_TIME, System.currentTimeMillis())
                            .putInt(KEY_LAUNCH_TIMES, 0)
                            .apply())
                    .setNegativeButton("Never", (dialog, which) ->
                            prefs.edit().putBoolean(KEY_DO_NOT_SHOW_AGAIN, true).apply())
                    .show();
        }

        private void openStorePage() {
            String packageName = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                } catch (ActivityNotFoundException ignored) {
                    // No store and no browser: nothing to open.
                }
            }
        }
    }
}
