package com.core.app.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.utils.AppUtils;
import com.easy.all.videodownloader2021.R;

/**
 * "Rate me" dialog: yes opens the app's store page, no just closes. With "don't ask again"
 * checked when a button is pressed, later show() calls do nothing.
 */
public class DialogRateMe extends Dialog {
    private static final String PREFS_NAME = "dialog_rate_me";
    private static final String KEY_DONT_AGAIN = "dont_again";

    @BindView(R.id.dont_again)
    CheckBox dontAgain;

    private final Activity activity;

    public DialogRateMe(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_me);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        if (getPreferences().getBoolean(KEY_DONT_AGAIN, false)) {
            return;
        }
        super.show();
    }

    @OnClick({R.id.cmd_no, R.id.cmd_yes})
    public void onViewClicked(View view) {
        if (dontAgain.isChecked()) {
            getPreferences().edit().putBoolean(KEY_DONT_AGAIN, true).apply();
        }
        switch (view.getId()) {
            case R.id.cmd_yes:
                // Falls back to the web store page when no store app can open the market link.
                AppUtils.openMarket(activity, activity.getPackageName());
                dismiss();
                break;
            case R.id.cmd_no:
                dismiss();
                break;
        }
    }

    private SharedPreferences getPreferences() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
