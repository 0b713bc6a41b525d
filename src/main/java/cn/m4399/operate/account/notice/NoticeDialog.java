/*
 * Non-cancelable dialog that shows a notice title and an HTML message. Links in the message are
 * handled by LinkClickMovement. The dialog closes through its close button or a dismiss call.
 */
package cn.m4399.operate.account.notice;

import android.view.View;
import android.widget.TextView;

import cn.m4399.operate.ResUtils;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.Texts;
import cn.m4399.operate.support.app.AbsDialog;

public class NoticeDialog extends AbsDialog {
    private String title;
    private String message;

    public NoticeDialog(String title, String message) {
        super(OperateSdk.getInstance().getActivity(), new AbsDialog.Options().width(ResUtils.dimen("m4399_dialog_width_medium"))
                .layout(ResUtils.layout("m4399_ope_notice_main"))
                .cancelable(false));

        this.title = title;
        this.message = message;
    }

    @Override
    protected void initView() {
        // When Texts.isNotEmpty rejects the message, the message view is left as the layout
        // defines it and gets no link handler.
        if (Texts.isNotEmpty(message)) {
            // Windows-style line breaks become <br/> tags before Texts.html is applied; a lone \n
            // is not rewritten.
            message = message.replace("\r\n", "<br/>");
            setText(ResUtils.id("m4399_ope_id_tv_message"),
                    Texts.html(message));
            ((TextView) findViewById(ResUtils.id("m4399_ope_id_tv_message")))
                    .setMovementMethod(new LinkClickMovement());
        }

        setTitle(title);
    }

    @Override
    protected void initDialog() {
        // options.cancelable is set to false in the constructor, so back presses and outside taps
        // do not dismiss the dialog.
        setCancelable(options.cancelable);
        setOnClickListener(ResUtils.id("m4399_ope_id_base_dialog_iv_close"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adjustWindow();
    }
}
