package com.lannonex.assassin.wight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lannonex.assassin.wight.listener.VerCodeChangedListener;

/**
 * The SMS code field: digits only, four at most; the listener hears each change and the moment
 * all four are in.
 */
public class VerCodeEditText extends EditText {
    public static final int CODE_LENGTH = 4;
    private VerCodeChangedListener listener;

    public VerCodeEditText(Context context) {
        this(context, null);
    }

    public VerCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(VerCodeChangedListener listener) {
        this.listener = listener;
    }
}
