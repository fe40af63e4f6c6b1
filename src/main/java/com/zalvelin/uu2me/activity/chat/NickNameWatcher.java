/*
 * Limits the nickname field to 14 weighted units while the user types, where ASCII characters
 * count 1 and every other char counts 2. Each edit also flags on the activity whether the field is
 * empty (keyDown 1) or not (keyDown 2). An edit that crosses the limit is cut back, and the text
 * and cursor are written back to the activity's dit_name view.
 */
package com.zalvelin.uu2me.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvelin.uu2me.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NickNameWatcher implements TextWatcher
{
    private int textLength;
    private int selectionStart;
    private int selectionEnd;
    final ChatActivity activity;

    NickNameWatcher(ChatActivity activity)
    {
        this.activity = activity;
        textLength=0;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        if (editable.length() == 0) {
            activity.keyDown=1;
        } else {
            activity.keyDown=2;
        }
        //计算文本的字节数
        textLength = 0;
        // The pattern is matched against one char at a time, so it matches only when that char is
        // in 0x00-0x7f; "ab中" weighs 1+1+2 = 4, and a surrogate pair is two chars, weighing 4.
        String regEx1 = "^[\\x00-\\x7f]*";
        Pattern p1 = Pattern.compile(regEx1);
        for (int i = 0; i < editable.length(); i++) {
            Matcher m = p1.matcher("" + editable.charAt(i));
            boolean isOneByteChar = m.matches();
            if (isOneByteChar) {
                textLength = textLength + 1;
            } else {
                textLength = textLength + 2;
            }
        }
        selectionStart=activity.dit_name.getSelectionStart();
        selectionEnd=activity.dit_name.getSelectionEnd();
        //控制字节数不得大于14
        if(textLength > 14 ){
            ToastUtil.showToast("你输入的字数已经超过了限制");
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection=selectionStart;
            activity.dit_name.setText(s);
            activity.dit_name.setSelection(tempSelection);
        }
    }

}
