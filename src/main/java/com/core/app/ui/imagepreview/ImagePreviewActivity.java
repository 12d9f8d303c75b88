/*
 * Previews a single image whose address arrives in the intent extra "EXTRA_URL". initViews binds
 * the title, the image and the back button, initPresenter then loads the URL with Glide, and the
 * back button closes the activity.
 */
package com.core.app.ui.imagepreview;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.core.app.ui.base.BaseActivity;
import com.easy.all.videodownloader2021.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;
    @BindView(R.id.imagePreview)
    AspectRatioImageView imagePreview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initPresenter() {
        String url = getIntent().getStringExtra("EXTRA_URL");
        // If the extra is missing or empty, the image view stays blank and Glide is never called.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(imagePreview);
        }
    }

    @Override
    public void initViews() {
        setUnbinder(ButterKnife.bind(this));
    }

    @OnClick(R.id.backButton)
    public void onViewClicked() {
        finish();
    }
}
