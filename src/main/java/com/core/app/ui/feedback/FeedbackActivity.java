/*
 * Collects a feedback form of five checkboxes and a free-text field and hands it to an email app.
 * initViews binds the views. initPresenter then attaches listeners that re-run updateSubmitButton
 * on every checkbox change or text edit, and the text watcher also copies the field into
 * otherFeedbackText. Submitting builds a plain-text body from device details and the checked
 * reasons, then opens an email chooser for a result. When that chooser returns, the activity
 * thanks the user and closes.
 */
package com.core.app.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ui.base.BaseActivity;
import com.easy.all.videodownloader2021.R;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;
    @BindView(R.id.browserVideoCb)
    CheckBox browserVideoCb;
    @BindView(R.id.browserPhotoCb)
    CheckBox browserPhotoCb;
    @BindView(R.id.noDownloadResourceVideoCb)
    CheckBox noDownloadResourceVideoCb;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tooManyAdsCB)
    CheckBox tooManyAdsCB;
    @BindView(R.id.otherCB)
    CheckBox otherCB;
    @BindView(R.id.otherFeedBackIp)
    EditText otherFeedBackIp;
    /**
     * Copy of the free-text field kept by the text watcher. It is null until the first edit, which
     * is why composeFeedbackEmail checks it before appending.
     */
    private String otherFeedbackText;

    /**
     * Because && binds tighter than ||, the "other" box counts only with non-empty text. With only
     * otherCB checked and an empty field the button stays disabled, while any one of the other
     * four boxes enables it alone.
     */
    private void updateSubmitButton() {
        boolean isEnableSubmit =
                   browserVideoCb.isChecked()
                || browserPhotoCb.isChecked()
                || noDownloadResourceVideoCb.isChecked()
                || tooManyAdsCB.isChecked()
                || otherCB.isChecked() && !TextUtils.isEmpty(otherFeedbackText);

        btnSubmit.setEnabled(isEnableSubmit);
    }
    /**
     * Ties the chooser result seen in onActivityResult back to the call in launchEmailChooser.
     */
    private static final int REQ_CODE_SELECT_EMAIL = 1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled chooser leads to the thank-you toast
        // and finish().
        if(requestCode == REQ_CODE_SELECT_EMAIL){
            showCustomToastRes(R.string.thanks_for_fb);
            finish();
        }
    }

    @OnClick({R.id.btnSubmit, R.id.backButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.btnSubmit:
                composeFeedbackEmail();
                break;
        }
    }

    private void launchEmailChooser(String subject, String body, String toEmail) {
        // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto. The
        // recipient, subject and body travel as extras rather than in the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[] { toEmail });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setData(Uri.parse("mailto:"));

        Intent chooserIntent = Intent.createChooser(emailIntent, getString(R.string.select_email_to_send));

         startActivityForResult(chooserIntent, REQ_CODE_SELECT_EMAIL);
    }

    /**
     * Body layout, one line each: version, SDK level, brand, then the label of each checked reason
     * in form order. The raw free text comes last, with no trailing newline.
     */
    private void composeFeedbackEmail() {

        StringBuilder feedbackBuilder = new StringBuilder();

        String strVersion = "1.0";
        feedbackBuilder.append("App Version: " + strVersion + "\n");
        feedbackBuilder.append("OS: " + Build.VERSION.SDK_INT + "\n");
        feedbackBuilder.append("Brand: " + Build.BRAND + "\n");

        if (browserVideoCb.isChecked()) {
            feedbackBuilder.append(getString(R.string.can_t_browse_videos) + "\n");
        }

        if (browserPhotoCb.isChecked()) {
            feedbackBuilder.append(getString(R.string.can_t_browse_photos) + "\n");
        }

        if (noDownloadResourceVideoCb.isChecked()) {
            feedbackBuilder.append(getString(R.string.no_download_resources_detected) + "\n");
        }

        if (tooManyAdsCB.isChecked()) {
            feedbackBuilder.append(getString(R.string.too_many_ads) + "\n");
        }

        if (otherCB.isChecked()) {
            feedbackBuilder.append(getString(R.string.others) + "\n");
        }

        // The free text is appended whenever it has been typed, whether or not otherCB is checked.
        if (otherFeedbackText != null) {
            feedbackBuilder.append(otherFeedbackText);
        }

        String feedbackText = feedbackBuilder.toString();
        String feedbackEmail = getString(R.string.feedback_email);
        String feedbackTitle = getString(R.string.email_feed_back_subject);
        launchEmailChooser(feedbackTitle, feedbackText, feedbackEmail);
    }

    @Override
    protected void initPresenter() {
        tvScreenTitle.setText(R.string.scr_feed_back);
        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
        otherFeedBackIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                otherFeedbackText = s.toString();
                updateSubmitButton();
            }
        });

        browserVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitButton();
        });

        browserPhotoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitButton();
        });

        noDownloadResourceVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitButton();
        });

        tooManyAdsCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitButton();
        });

        otherCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitButton();
        });
    }

    @Override
    public void initViews() {
        // initPresenter uses the bound fields, so binding has to happen first; the returned
        // unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
    }
}
