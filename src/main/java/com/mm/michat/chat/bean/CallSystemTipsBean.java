package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips pushed during a call. Each tip has a type ("joke", "error" or "notice") and a text.
 * tips keeps the newest tips shown across calls; the call screens cap it.
 */
public class CallSystemTipsBean {
    public static List<TipBean> tips = new ArrayList<>();

    public List<TipBean> data = new ArrayList<>();

    public List<TipBean> getData() {
        return data;
    }

    public static class TipBean {
        public String type;
        public String content;

        public String getType() {
            return type;
        }
    }
}
