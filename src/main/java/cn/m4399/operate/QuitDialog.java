/*
 * Builds and shows the dialog offered when the player leaves the game. Its confirm button ends the
 * SDK session and tells the listener true; its stay button dismisses the dialog and tells the
 * listener false. When the dialog refreshes its options, it adds up to three shortcut rows from
 * the links held by OperateSdk: circle, strategy and gift, in that order. Each row is added only
 * when both its entry and its URL are non-empty. When none qualify, a single fallback row opens
 * the game box or asks the user to download it. addOption inflates every row and counts rows on
 * the QuitDialog object to hide the first divider.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.ActionDialog;

class QuitDialog {

    // 每项分别是：标题、图标背景和描述；最后一项在其余各项都不可用时显示。
    private static final int[][] quitItems = {
            {ResUtils.string("m4399_ope_index_game_circle"),
                    ResUtils.drawable("m4399_ope_quit_circle_label_bg"),
                    ResUtils.string("m4399_ope_quit_circle_description")},
            {ResUtils.string("m4399_ope_strategy"),
                    ResUtils.drawable("m4399_ope_quit_strategy_label_bg"),
                    ResUtils.string("m4399_ope_quit_strategy_description")},
            {ResUtils.string("m4399_ope_index_gift"),
                    ResUtils.drawable("m4399_ope_quit_gift_label_bg"),
                    ResUtils.string("m4399_ope_quit_gift_description")},
            {ResUtils.string("m4399_ope_quit_empty_title"),
                    ResUtils.drawable("m4399_ope_quit_dialog_empty_label_bg"),
                    ResUtils.string("m4399_ope_quit_empty_open_description")},
    };

    /**
     * This count lives on the QuitDialog object, not on one dialog, and nothing here resets it. A
     * second dialog built by the same object therefore shows a divider on every row.
     */
    int addedCount = 0;

    void showQuitDialog(final Activity activity, final OperateCenter.OnQuitGameListener
            listener) {
        AbsDialog.Options builder = new AbsDialog.Options()
                .cancelable(false)
                .width(ResUtils.dimen("m4399_ope_quit_dialog_width"))
                .positive(ResUtils.string("m4399_ope_update_quit_game"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The session is ended before the listener hears true. This handler does
                        // not dismiss the dialog itself, unlike the negative one.
                        OperateSdk.instance().session().end();
                        listener.onResult(true);
                    }
                })
                .negative(ResUtils.string("m4399_ope_stay_at_game"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before notifying means the dialog is already closing when the
                        // listener reacts to false.
                        dialog.dismiss();
                        listener.onResult(false);
                    }
                }).layout(ResUtils.layout("m4399_ope_quit_dialog"));

        final ActionDialog dialog = new ActionDialog(activity, builder) {

            @Override
            protected void refreshOptions() {
                // The local added counter, not addedCount, decides the fallback. For example, if
                // only the gift links are set, added is 1 and no empty row appears.
                final LinearLayout options = (LinearLayout) findViewById(ResUtils.id("m4399_ope_id_ll_quit"));
                GameInfo.Links game = OperateSdk.instance().links();
                int added = 0;
                if (addCircleOption(options, game)) {
                    added += 1;
                }
                if (addStrategyOption(options, game)) {
                    added += 1;
                }
                if (addGiftOption(options, game)) {
                    added += 1;
                }
                if (added == 0) {
                    addEmptyOption(options);
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                Window window = getWindow();
                if (window != null) {
                    // Writing the window's own attributes back reapplies its current layout
                    // parameters each time focus changes. A window that is null is skipped.
                    window.setAttributes(window.getAttributes());
                }
            }

            // 添加空项，即论坛、攻略、礼包都未获取到时。
            // 点击打开游戏盒子，或提示下载游戏盒子。
            private void addEmptyOption(LinearLayout options) {
                // quitItems is static, so this write changes the shared fallback row: slot 2
                // becomes the open-box description when the game box is installed, or the download
                // description when it is not, and the choice stays in the array for later dialogs.
                final int[] quit = quitItems[3];
                quit[2] = AppUtils.isGameBoxInstalled()
                        ? ResUtils.string("m4399_ope_quit_empty_open_description")
                        : ResUtils.string("m4399_ope_quit_empty_description");
                QuitDialog.this.addOption(options, quit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The install state is checked again at click time, so the action follows
                        // the current state rather than the one that picked the description. The
                        // dialog is dismissed first.
                        if (AppUtils.isGameBoxInstalled()) {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage
                                    ("com.m4399.gamecenter");
                            GameCenter.startIntent(activity, intent);
                        } else {
                            Prompts.ask(activity, ResUtils.string("m4399_ope_box_down_msg_ask"));
                        }
                    }
                });
            }

            private boolean addCircleOption(LinearLayout options, final GameInfo.Links game) {
                // Both circleEntry and circleUrl must be non-empty for the row to be added.
                // Returning that flag lets refreshOptions count the row.
                boolean valid = TextHelper.allNotEmpty(new CharSequence[]{game.circleEntry, game.circleUrl});
                if (valid) {
                    QuitDialog.this.addOption(options, quitItems[0], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Stats.record(30);
                            // The game box forum screen is preferred when that action can be
                            // handled; otherwise circleUrl opens as a web page. The notice branch
                            // runs only if circleUrl became empty after the row was added, since
                            // the field is read again at click time.
                            if (GameCenter.canHandle("com.m4399.gamecenter.action.FORUMS_DETAILS")) {
                                GameCenter.openForum(activity);
                            } else {
                                if (TextHelper.allNotEmpty(new CharSequence[]{game.circleUrl})) {
                                    GameCenter.openWebPage(activity, game.circleUrl, ResUtils.string("m4399_ope_index_game_circle"));
                                } else {
                                    Prompts.notice(activity, ResUtils.string("m4399_ope_pop_game_circle_msg"));
                                }
                            }
                        }
                    });
                }

                return valid;
            }

            private boolean addStrategyOption(LinearLayout options, final GameInfo.Links game) {
                final String url = game.strategyEntry;
                boolean valid = TextHelper.allNotEmpty(new CharSequence[]{url, game.strategyUrl});
                if (valid) {
                    QuitDialog.this.addOption(options, quitItems[1], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Stats.record(31);
                            // The strategy entry string itself is what canHandle tests. On success
                            // the strategy screen opens with argument 1, not with the entry.
                            if (GameCenter.canHandle(url)) {
                                GameCenter.openStrategy(activity, 1);
                            } else {
                                if (TextHelper.allNotEmpty(new CharSequence[]{game.strategyUrl})) {
                                    GameCenter.openWebPage(activity, game.strategyUrl, ResUtils.string("m4399_ope_strategy"));
                                } else {
                                    Prompts.notice(activity, ResUtils.string("m4399_ope_pop_user_raiders_msg"));
                                }
                            }
                        }
                    });
                }

                return valid;
            }

            private boolean addGiftOption(LinearLayout options, final GameInfo.Links game) {
                final String url = game.giftEntry;
                boolean valid = TextHelper.allNotEmpty(new CharSequence[]{url, game.giftUrl});
                if (valid) {
                    QuitDialog.this.addOption(options, quitItems[2], new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Stats.record(32);
                            if (GameCenter.canHandle(url)) {
                                // An entry containing "GAME_DETAILS" shows a no-gift toast, and
                                // then the same entry is still opened through openAction.
                                if (url.contains("GAME_DETAILS")) {
                                    Toasts.show(ResUtils.string("m4399_ope_no_gift"));
                                }
                                GameCenter.openAction(activity, url);
                            } else {
                                if (TextHelper.allNotEmpty(new CharSequence[]{game.giftUrl})) {
                                    GameCenter.openWebPage(activity, game.giftUrl, ResUtils.string("m4399_ope_index_gift"));
                                } else {
                                    Prompts.notice(activity, ResUtils.string("m4399_ope_pop_gift_bag_msg"));
                                }
                            }
                        }
                    });
                }

                return valid;
            }
        };

        dialog.show();
    }

    // content[]: {标题, 图标背景, 描述}
    private void addOption(LinearLayout options, int[] content, View.OnClickListener click) {
        // Rows are appended in call order, and the lookups below work on the inflated row.
        // content[0] and content[1] set the title text and its background, and content[2] sets the
        // description.
        final View item = AppContext.inflate(ResUtils.layout("m4399_ope_quit_layout"));
        item.setOnClickListener(click);

        options.addView(item);

        final TextView icon = (TextView) item.findViewById(ResUtils.id("m4399_ope_id_tv_quit_ic"));
        icon.setText(content[0]);
        icon.setBackgroundResource(content[1]);

        final TextView desc = (TextView) item.findViewById(ResUtils.id("m4399_ope_id_tv_quit_content"));
        desc.setText(content[2]);

        // 第一项不显示分隔线
        addedCount += 1;
        if (addedCount == 1) {
            item.findViewById(ResUtils.id("m4399_ope_quit_divider_h")).setVisibility(View.GONE);
        }
    }
}
