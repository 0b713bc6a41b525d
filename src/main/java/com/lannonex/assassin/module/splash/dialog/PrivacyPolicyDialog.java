package com.lannonex.assassin.module.splash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.common.net.AgreementUrls;
import com.lannonex.assassin.util.AccountUtils;

/**
 * The privacy agreement: the text, links to the terms and the policy, agree and disagree. It
 * cannot be dismissed otherwise.
 */
public class PrivacyPolicyDialog extends TheDialog {
    private Listener listener;
    private final TextView agreeView;
    private final TextView disagreeView;

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        TextView title = text(context, context.getString(R.string.privacy_title), Color.BLACK, 0);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        root.addView(text(context, context.getString(R.string.privacy_content), Color.DKGRAY, 0));
        TextView terms = text(context, "《用户协议》", 0xFF329AF3, 0);
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.openUrl(getContext(), AgreementUrls.TERMS_OF_SERVICE_URL);
            }
        });
        root.addView(terms);
        TextView policy = text(context, "《隐私政策》", 0xFF329AF3, 0);
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.openUrl(getContext(), AgreementUrls.PRIVACY_POLICY_URL);
            }
        });
        root.addView(policy);
        agreeView = text(context, context.getString(R.string.privacy_agree), Color.WHITE, 0xFF329AF3);
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        disagreeView = text(context, context.getString(R.string.privacy_disagree), Color.DKGRAY, 0xFFF2F2F2);
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        root.addView(agreeView);
        root.addView(disagreeView);
        setContentView(root);
    }

    private static TextView text(Context context, String s, int color, int background) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setPadding(20, 20, 20, 20);
        view.setGravity(Gravity.CENTER);
        if (background != 0) {
            view.setBackgroundColor(background);
        }
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public View getAgreeView() {
        return agreeView;
    }

    public View getDisagreeView() {
        return disagreeView;
    }

    public interface Listener {
        void onAgree();

        void onDisagree();
    }
}
