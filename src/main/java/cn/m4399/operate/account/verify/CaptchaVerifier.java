package cn.m4399.operate.account.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.ErrorCodes;
import cn.m4399.operate.ResUtils;

/**
 * Shows the server's captcha image and asks for its text.
 */
public class CaptchaVerifier {
    public void verify(Activity activity, String captchaInfo, String deviceId,
                       final AccountCallback<CaptchaResult> callback) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        byte[] png = Base64.decode(captchaInfo, Base64.DEFAULT);
        image.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        final EditText input = new EditText(activity);
        content.addView(image);
        content.addView(input);
        new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(false)
                .setNegativeButton(ResUtils.string("m4399_ope_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(new ApiResult<CaptchaResult>(ErrorCodes.USER_CANCELLED, false,
                                ResUtils.getString("m4399_ope_login_failed_user_cancelled")));
                    }
                })
                .setPositiveButton(ResUtils.string("m4399_ope_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(new ApiResult<>(ApiResult.SUCCESS, new CaptchaResult(input.getText().toString())));
                    }
                })
                .show();
    }
}
