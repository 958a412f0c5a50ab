/*
 * Every edit is reformatted in afterTextChanged: the spaces are stripped, the bare text is
 * regrouped by format, and the result is written back only when it differs, with formatting set so
 * the watcher ignores its own replacement. beforeTextChanged notices when the user deletes a
 * single space, and the character before that space is then deleted as well, so backspace over a
 * separator does not just get the space put back.
 */
package com.mm.michat.common.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText with spaces: an ID card number as 6-8-4, a mobile number
 * as 3-4-4, a bank card number in fours. maxLength counts the spaces too. The bare text is the
 * field's text without spaces.
 */
public class EditTextAddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        defaultType, bankCardNumberType, mobilePhoneNumberType, IDCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    private boolean formatting;
    private int deletedSpaceAt = -1;

    public EditTextAddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    public String getTextNotSpace() {
        return editText.getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletedSpaceAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // defaultType leaves the text exactly as typed.
        if (formatting || spaceType == SpaceType.defaultType) {
            return;
        }
        String text = s.toString();
        if (deletedSpaceAt > 0 && deletedSpaceAt <= text.length()) {
            // Example, mobile type: backspace after "138 1234" removes the space at 3, leaving
            // "1381234"; the digit at 2 goes too, giving "131234", which formats to "131 234".
            text = text.substring(0, deletedSpaceAt - 1) + text.substring(deletedSpaceAt);
        }
        deletedSpaceAt = -1;
        String bare = text.replace(" ", "");
        String formatted = format(bare, spaceType);
        // An unchanged result is left alone, which avoids a needless replace.
        if (formatted.equals(s.toString())) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
    }

    static String format(String bare, SpaceType type) {
        int[] groups;
        if (type == SpaceType.IDCardNumberType) {
            groups = new int[]{6, 8, 4};
        } else if (type == SpaceType.mobilePhoneNumberType) {
            groups = new int[]{3, 4, 4};
        } else {
            groups = new int[]{4, 4, 4, 4, 4, 4};
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < groups.length && pos < bare.length(); i++) {
            int end = Math.min(bare.length(), pos + groups[i]);
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(bare, pos, end);
            pos = end;
        }
        // Characters past the last group are appended with no space. Bank cards get six groups of
        // four, so 16 digits give "1234 5678 9012 3456".
        out.append(bare.substring(pos));
        return out.toString();
    }
}
