/*
 * Holds one bottom-bar menu entry as read by BottomMenuView: its mark picks the item's role, its
 * image comes from menu_img when set or else from the drawable resource in menu_img_int, and its
 * hint can ask for a new-item badge. An entry flagged by sub_menu carries sub_menu_data, two rows
 * of LineOneBean entries that are put whole into a dialog's Bundle with putSerializable, so the
 * nested types implement Serializable.
 */
package com.mm.michat.collect.bean;

import java.io.Serializable;
import java.util.List;

public class BlindBottomMenuBean {

    /**
     * A hint containing "red" asks BottomMenuView for a badge; text after the first comma is
     * parsed as an int time, e.g. "red,5" gives 5.
     */
    public String hint;
    /**
     * Passed unchanged, with the mark, to OnMenuClickListener.onMenuClick on each click.
     */
    public String jump_url;
    public String menu_img;
    /**
     * Drawable resource id used only when menu_img is empty; 0 means no image is set.
     */
    public int menu_img_int;
    /**
     * Matched in a String switch, so it must not be null; it is also the type key of the stored
     * badge record.
     */
    public String menu_mark;
    public String menu_name;
    /**
     * Boxed, but BottomMenuView unboxes it for every entry, so it must be non-null there; the last
     * entry set to true supplies the sub menu opened by the menu item.
     */
    public Boolean sub_menu;
    public SubMenuDataBean sub_menu_data;

    public String getHint() {
        return hint;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getMenu_img() {
        return menu_img;
    }

    public int getMenu_img_int() {
        return menu_img_int;
    }

    public String getMenu_mark() {
        return menu_mark;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public Boolean getSub_menu() {
        return sub_menu;
    }

    public SubMenuDataBean getSub_menu_data() {
        return sub_menu_data;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMenu_img(String menu_img) {
        this.menu_img = menu_img;
    }

    public void setMenu_img_int(int menu_img_int) {
        this.menu_img_int = menu_img_int;
    }

    public void setMenu_mark(String menu_mark) {
        this.menu_mark = menu_mark;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setSub_menu(Boolean sub_menu) {
        this.sub_menu = sub_menu;
    }

    public void setSub_menu_data(SubMenuDataBean sub_menu_data) {
        this.sub_menu_data = sub_menu_data;
    }

    public static class SubMenuDataBean implements Serializable {
        public List<LineOneBean> line_one;
        public List<LineOneBean> line_two;

        public List<LineOneBean> getLine_one() {
            return line_one;
        }

        public List<LineOneBean> getLine_two() {
            return line_two;
        }

        public void setLine_one(List<LineOneBean> line_one) {
            this.line_one = line_one;
        }

        public void setLine_two(List<LineOneBean> line_two) {
            this.line_two = line_two;
        }

        /**
         * Sub-menu entry with the same fields as the outer entry except sub_menu and
         * sub_menu_data.
         */
        public static class LineOneBean implements Serializable{

            public String hint;
            public String jump_url;
            public String menu_img;
            public int menu_img_int;
            public String menu_mark;
            public String menu_name;

            public String getHint() {
                return hint;
            }

            public String getJump_url() {
                return jump_url;
            }

            public String getMenu_img() {
                return menu_img;
            }

            public int getMenu_img_int() {
                return menu_img_int;
            }

            public String getMenu_mark() {
                return menu_mark;
            }

            public String getMenu_name() {
                return menu_name;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public void setMenu_img(String menu_img) {
                this.menu_img = menu_img;
            }

            public void setMenu_img_int(int menu_img_int) {
                this.menu_img_int = menu_img_int;
            }

            public void setMenu_mark(String menu_mark) {
                this.menu_mark = menu_mark;
            }

            public void setMenu_name(String menu_name) {
                this.menu_name = menu_name;
            }
        }
    }
}
