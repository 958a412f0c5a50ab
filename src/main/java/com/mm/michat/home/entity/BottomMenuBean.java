package com.mm.michat.home.entity;

/**
 * A tab of the home screen's bottom bar, from the sys params' bottom menu.
 */
public class BottomMenuBean {
    public String ico;
    public String ico_gray;
    public String key;
    public String name;

    public BottomMenuBean(String ico, String ico_gray, String key, String name) {
        this.ico = ico;
        this.ico_gray = ico_gray;
        this.key = key;
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public String getIco_gray() {
        return ico_gray;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
