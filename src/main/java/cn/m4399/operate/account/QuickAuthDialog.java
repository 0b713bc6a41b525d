/*
 * Shows a dialog listing accounts offered for quick authorization and lets the user pick one to
 * log in. onCreate sets the title and a line formatted with the number of accounts. It then fills
 * a ListView through a HolderAdapter that builds AccountItemHolder rows. Each row's login button
 * calls login() on its QuickAccount and then dismisses the dialog. The close icon cancels the
 * dialog instead, so only that path fires an OnCancelListener. Rows load avatars through
 * ImageLoader, round them and label the first entry as the latest login.
 */
package cn.m4399.operate.account;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.m4399.operate.HolderAdapter;
import cn.m4399.operate.ItemHolder;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.account.onekey.api.QuickAccount;
import cn.m4399.operate.support.network.ImageLoader;
import cn.m4399.operate.support.network.NetworkImageView;

import java.util.List;

class QuickAuthDialog extends AlertDialog {
    private final String title;
    /**
     * Order matters: row positions index into this list for login, and entry 0 is labelled as the
     * latest login.
     */
    private final List<QuickAccount> accounts;

    public QuickAuthDialog(@NonNull Context context,
                           String title,
                           List<QuickAccount> accounts) {
        super(context, ResUtils.getStyle("m4399.Theme.Dialog.Base"));
        this.title = title;
        this.accounts = accounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtils.getLayout("m4399_ope_dialog_quick_auth"));

        ((TextView) findViewById(ResUtils.getId("m4399_ope_id_tv_title"))).setText(title);
        ((TextView) findViewById(ResUtils.getId("m4399_ope_id_tv_content")))
                .setText(ResUtils.format(ResUtils.getString("m4399_ope_quick_auth_choice_tip"),
                        new Object[]{accounts.size()}));
        final ListView listView = (ListView) findViewById(ResUtils.getId("m4399_ope_id_lv"));
        // The empty footer only adds bottom space after the last row. applyDimension turns 20dp
        // into pixels for the screen, for example 60px at density 3.
        final LinearLayout footer = new LinearLayout(getContext());
        footer.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                getContext().getResources().getDisplayMetrics()));
        // Added before setAdapter, because ListView on older Android releases accepts footers only
        // before an adapter is set.
        listView.addFooterView(footer);

        // Show account list
        listView.setAdapter(new HolderAdapter<QuickAccount>(
                listView, accounts, QuickAuthDialog.AccountItemHolder.class,
                ResUtils.getLayout("m4399_ope_dialog_quick_auth_item")) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and binds it through the holder. The
                // click listener is set again on every call, so a recycled row acts on its current
                // position.
                final View contentView = super.getView(position, convertView, parent);
                contentView.findViewById(ResUtils.getId("m4399_ope_id_tv_login"))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // login runs before the dialog closes. dismiss rather than cancel
                                // keeps the cancel listener from reporting a cancellation.
                                QuickAuthDialog.this.accounts.get(position).login();
                                QuickAuthDialog.this.dismiss();
                            }
                        });
                return contentView;
            }
        });

        // Close account list
        findViewById(ResUtils.getId("m4399_ope_id_iv_close"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel fires any OnCancelListener, which is how the caller learns that
                        // the list was closed without a choice.
                        QuickAuthDialog.this.cancel();
                    }
                });
    }

    private static class AccountItemHolder extends ItemHolder<QuickAccount> {
        private NetworkImageView avatar;
        private TextView titleView;
        private TextView latestLabel;

        @Override
        protected void bindView(View contentView) {
            avatar = (NetworkImageView) contentView.findViewById(ResUtils.getId("m4399_ope_id_img_avatar"));
            titleView = (TextView) contentView.findViewById(ResUtils.getId("m4399_ope_id_tv_title"));
            latestLabel = (TextView) contentView.findViewById(ResUtils.getId("m4399_ope_id_tv_latest_label"));
        }

        /**
         * Runs for every row shown. INVISIBLE rather than GONE keeps the label's space, so rows
         * line up whether or not they are first.
         */
        @Override
        protected void bindData(int position, QuickAccount account) {
            // Placeholder and error use the same default avatar, so a failed load looks the same
            // as an avatar still loading.
            ImageLoader.newRequest(3).url(account.getAvatarUrl())
                    .header("referer", "example")
                    .placeholder(ResUtils.getDrawable("m4399_ope_avatar_default"))
                    .error(ResUtils.getDrawable("m4399_ope_avatar_default"))
                    .transforms(new ImageLoader.Transformer[]{new ImageLoader.Transformer() {
                        @Override
                        public Drawable transform(BitmapDrawable bitmapDrawable) {
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory
                                    .create(ResUtils.getResources(), bitmap);
                            // The radius is the full bitmap width, more than half of it, so a
                            // square avatar is drawn as a circle; a 96px image gets radius 96.
                            roundedDrawable.setCornerRadius(bitmap.getWidth());
                            roundedDrawable.setAntiAlias(true);
                            roundedDrawable.setDither(true);

                            return roundedDrawable;
                        }
                    }}).into(avatar);

            // Only the nickname is shown as the row title; no other account detail appears.
            titleView.setText(account.getNickname());

            // First account is latest login account
            latestLabel.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
