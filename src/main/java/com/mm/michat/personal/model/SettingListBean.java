package com.mm.michat.personal.model;

import java.util.List;

/**
 * A page of setting rows (anchor centre, common settings list).
 */
public class SettingListBean {
    public String title;
    public String textMore;
    public List<SettingMenuBean> beanList;

    /**
     * One row: a name with an icon and a right text, either a switch (field, value "1" on) or a
     * link (is_jump "1", jump_page, or goto_url behind a confirm button), with an optional toast
     * or pop-up text.
     */
    public static class SettingMenuBean {
        public int index;
        public String name;
        public String img;
        public String hint;
        public String tophint;
        public String right_text;
        public String right_color;
        public String field;
        public String value;
        public String is_jump;
        public String jump_page;
        public String goto_url;
        public String confirm_button;
        public String toast;
        public PopText pop_text;
    }

    public static class PopText {
        public String title;
        public String remark;
    }
}
