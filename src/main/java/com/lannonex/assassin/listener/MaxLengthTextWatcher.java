/*
 * Text watcher that keeps an EditText at no more than maxLength characters. beforeTextChanged
 * records the old length and onTextChanged records where the change started. afterTextChanged then
 * deletes the overflow from the end of the inserted text.
 */
package com.lannonex.assassin.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {

    int changeStart  = 0;
    //最大长度
    private int maxLength;
    //控制的EditText
    private EditText editText;
    //上下文
    private Context context;
    //记录修改之前的长度
    int beforeLength;


    public MaxLengthTextWatcher(EditText editText, int maxLength, Context context) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.beforeLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.changeStart = start;

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获取当前编辑框内容长度
        int currentLength = s.length();
        // 当前编辑框长度超过最大限制
        if (currentLength > maxLength) {
            /**
             * 计算本次输入的结束位置，删除其中超出的部分
             */
            int changeLength = changeStart  + (currentLength - beforeLength);
            // Example: maxLength 5, text "abcd", "xyz" inserted at 4. currentLength is 7,
            // changeLength 4+3=7, numBeyond 2 and delEndIndex 5. delete(5,7) leaves "abcdx" with
            // the cursor at 5.
            int numBeyond = currentLength - maxLength;
            int delEndIndex = changeLength - numBeyond;
            s = s.delete(delEndIndex, changeLength);
            // If this watcher is attached to editText, setText triggers it again, but the length
            // is then within maxLength, so nothing more is trimmed.
            editText.setText(s.toString());
            editText.setSelection(delEndIndex);
        }
    }
}
