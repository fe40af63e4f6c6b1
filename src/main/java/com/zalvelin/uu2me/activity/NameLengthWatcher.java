/*
 * Limits the nickname field on the card settings screen to 14 width units. Each ASCII character
 * counts as 1 and any other character counts as 2. After every edit the whole text is recounted,
 * and when it is over the limit the character before the cursor is cut and the text is written
 * back.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameLengthWatcher implements TextWatcher {
    private final SettingCardActivity activity;
    //记录输入的字数
    private int length;
    private int selectionStart;
    private int selectionEnd;

    NameLengthWatcher(SettingCardActivity activity) {
        this.activity = activity;
        length = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // Matches a string made only of characters 0x00 to 0x7F. Because it is applied to one
        // character at a time, it tells ASCII apart from all other characters.
        Pattern p = Pattern.compile("^[\\x00-\\x7f]*");
        // Reset on every call so the count covers the whole current text, not only the change.
        length = 0;
        for (int i = 0; i < str.length(); i++) {
            Matcher m = p.matcher("" + str.charAt(i));
            if (m.matches()) {
                length++;
                LogUtil.e("1");
            } else {
                length += 2;
                LogUtil.e("3");
            }
        }
        //判别中英文混合输入字数
        LogUtil.e("count" + length);
        selectionStart = activity.dit_name.getSelectionStart();
        selectionEnd = activity.dit_name.getSelectionEnd();
        // Example: seven Chinese characters give 14 and pass. An eighth gives 16 and triggers the
        // cut. "ab" plus seven Chinese characters also gives 16.
        if (length > 14) {
            ToastUtil.showToast("你输入的字数已经超过了限制");
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            // Writing the text back fires this watcher again, so the shortened text is counted
            // once more.
            activity.dit_name.setText(editable);
            activity.dit_name.setSelection(tempSelection);
        }

    }
}
