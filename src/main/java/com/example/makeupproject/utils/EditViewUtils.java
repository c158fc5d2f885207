/*
 * Input helpers that attach listeners to an EditText: one hides the hint while the field is
 * focused, the other trims digits beyond two after the decimal point.
 */
package com.example.makeupproject.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditViewUtils {

    /**
     * 获得焦点时隐藏提示文字，失去焦点时恢复
     */
    public static void editViewHint(final EditText editText) {
        // The hint is captured once here, so a hint set later is replaced by this one on the next
        // focus loss; this also replaces any focus listener already set.
        final CharSequence hint = editText.getHint();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setHint(hasFocus ? "" : hint);
            }
        });
    }

    /**
     * 金额输入框：小数点后最多两位
     */
    public static void editViewTwoSize(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf(".");
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    // For "12.345", dot is 2 and three digits follow, so delete(5, 6) leaves
                    // "12.34"; the delete fires the watcher again, which then finds two digits and
                    // stops.
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }
}
