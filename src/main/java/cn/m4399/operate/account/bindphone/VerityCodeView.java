/*
 * Shows the picture captcha needed when requesting an SMS code. It inflates a loading indicator
 * and an image into itself, fetches a captcha through BindPhoneManager as soon as it is built, and
 * fetches a new one on every click. While a fetch is pending the view is disabled and the old
 * image hidden, so clicks cannot start overlapping fetches. The reply either becomes a
 * Base64-decoded bitmap on screen or a toast.
 */
package cn.m4399.operate.account.bindphone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.Toasts;
import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.support.component.progress.ProgressIndicator;

/**
 * 图片验证码 View，点击可更换验证码。
 */
public class VerityCodeView extends RelativeLayout implements View.OnClickListener {

    private ImageView loadingView;
    private ImageView codeImageView;

    public VerityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout to it, so root is this view.
        View root = LayoutInflater.from(context).inflate(
                ResUtils.layout("m4399_ope_pic_code_loading"), this);

        loadingView = (ImageView) root.findViewById(ResUtils.id("m4399_ope_id_pb_loading"));
        ProgressIndicator.apply(loadingView,
                ResUtils.color(ResUtils.colorId("m4399_color_progress")),
                0);
        codeImageView = (ImageView) root.findViewById(ResUtils.id("m4399_ope_id_img_verify_code"));

        setOnClickListener(this);
        loadCaptcha();
    }

    // 显示图片验证码
    public void loadCaptcha() {
        showLoading();
        BindPhoneManager.fetchCaptcha(new AccountCallback<Void>() {
            @Override
            public void onResult(ApiResult<Void> result) {
                if (result.isSuccess()) {
                    hideLoading();
                    // The success message holds the Base64 image text stored by fetchCaptcha.
                    byte[] decodedString = Base64.decode(result.message(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory
                            .decodeByteArray(decodedString, 0, decodedString.length);
                    showCaptcha(decodedByte);
                } else {
                    // On failure the image stays hidden from showLoading, and the view is enabled
                    // again so a click retries.
                    hideLoading();
                    Toasts.show(result.message());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        loadCaptcha();
    }

    private void showLoading() {
        setEnabled(false);
        loadingView.setVisibility(VISIBLE);
        codeImageView.setVisibility(GONE);
    }

    private void hideLoading() {
        setEnabled(true);
        loadingView.setVisibility(GONE);
    }

    private void showCaptcha(Bitmap bitmap) {
        setEnabled(true);
        codeImageView.setImageBitmap(bitmap);
        codeImageView.setVisibility(VISIBLE);
    }
}
