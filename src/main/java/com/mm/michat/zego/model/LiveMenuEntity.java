/*
 * Pairs an int image value with a name string for one menu entry; the accessors simply read and
 * write the two public fields.
 */
package com.mm.michat.zego.model;

public class LiveMenuEntity {

    public int menu_img;
    public String menu_name;

    public int getMenu_img() {
        return menu_img;
    }

    public void setMenu_img(int menu_img) {
        this.menu_img = menu_img;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }
}
