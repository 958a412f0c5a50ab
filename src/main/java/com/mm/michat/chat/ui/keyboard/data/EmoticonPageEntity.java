package com.mm.michat.chat.ui.keyboard.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of emoticons laid out in line rows of row items; the last slot may be a delete key.
 */
public class EmoticonPageEntity<T> {
    public List<T> emoticonList = new ArrayList<>();
    public int line;
    public int row;
    public boolean showDelBtn;

    public EmoticonPageEntity(List<T> emoticonList, int line, int row, boolean showDelBtn) {
        if (emoticonList != null) {
            this.emoticonList = emoticonList;
        }
        this.line = line;
        this.row = row;
        this.showDelBtn = showDelBtn;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }
}
