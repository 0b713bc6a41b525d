/*
 * Shows a bottom-anchored input dialog whose hint, length limit, keyboard type and confirm
 * behavior come from a JSON config. setConfig has to come before showWithText, which reads those
 * fields while building the view. showWithText only builds the content, and show() then opens the
 * keyboard. Every edit reports the current text to the listener with confirmed false. The confirm
 * button and the keyboard's done action report it with confirmed true.
 */
package com.lannonex.assassin.module.home.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.util.ActivityUtils;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.util.CommonUtils;

import org.json.JSONObject;

public class InputCodeDialog extends TheDialog {

    private TextView confirmView;
    private EditText inputEditText;

    private String hint;
    /**
     * Parsed in showWithText. A value that parses to zero or less, including the default used for
     * a missing key, means no length limit.
     */
    private String maxLength;
    private String inputType;
    private String actionType;

    private OnCodeConfirmListener listener;

    public InputCodeDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnCodeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Keys missing from data leave their field as the empty string that optString returns.
     */
    public void setConfig(JSONObject data){
        hint = data.optString("hint");
        maxLength = data.optString("maxLength");
        inputType = data.optString("inputType");
        actionType = data.optString("actionType");
    }

    /**
     * Builds and sets the content without showing it. The given text is placed in the field before
     * any listener is attached.
     */
    public void showWithText(String text) {
        matchWidth().setGravity(Gravity.BOTTOM);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_input_code, null);
        inputEditText = (EditText) contentView.findViewById(R.id.etInputCode);
        inputEditText.setText(text);

        if (!CommonUtils.isEmptyOrNullString(text)) {
            try {
                // Moves the cursor to the end of the preset text, so "abc" puts it at position 3.
                // Any exception is printed instead of thrown.
                inputEditText.setSelection(text.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // "6" installs a six-character LengthFilter. "" or "0" installs an empty filter array,
        // which also clears a limit from an earlier call.
        int max = NumberUtils.parseIntOrDefault(maxLength, 0);
        if (max > 0) {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        } else {
            inputEditText.setFilters(new InputFilter[]{});
        }
        inputEditText.setHint(CommonUtils.isEmptyOrNullString(hint) ? "" :  hint);

        //1-数字键盘：仅可输入数值 0 - 9
        //其他-文本键盘
        if (StringUtils.isEqual("1", inputType)) {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onConfirm();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added after setText, so the preset text produces no report. Only
                // later edits do.
                if (listener != null) {
                    listener.onConfirm(getInputText(), false);
                }
            }
        });

        confirmView = (TextView) contentView.findViewById(R.id.tvInputCodeConfirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onConfirm();
            }
        });

        setContentView(contentView);
    }

    private void onConfirm() {
        String text = getInputText();
        // Only actionType "1" closes the dialog, and it closes before the listener hears the
        // confirmation. Other values leave it open.
        if (StringUtils.isEqual("1",actionType)){
            dismiss();
        }

        if (listener != null) {
            listener.onConfirm(text, true);
        }
    }

    @Override
    public void show() {
        super.show();

        if (inputEditText != null) {
            // The keyboard is requested with a 10 ms delay, and only once showWithText has created
            // the field.
            ActivityUtils.showKeyboard(getContext(), inputEditText, 10L);
        }
    }

    /**
     * Returns an empty string before showWithText has run.
     */
    public String getInputText() {
        if (inputEditText != null) {
            return inputEditText.getText().toString();
        }

        return "";
    }

    /**
     * confirmed is false for each edit and true for the confirm button or the done action.
     */
    public interface OnCodeConfirmListener {
        void onConfirm(String text, boolean confirmed);
    }

}
