/*
 * Holds a name card parsed from a message; the card's fields sit one level down in the customInfo
 * object, and only some of them have getters.
 */
package com.mm.michat.chat.bean;

/**
 * A name card message: the card fields sit under "customInfo".
 */
public class CustomCardJson {
    /**
     * Null until it is filled, so readers must check it before calling the nested getters.
     */
    public CustomInfo customInfo;

    public static class CustomInfo {
        public String sex;
        public String author;
        public String url;
        public String userid;
        public String title;
        public String age;
        public String bhw;
        public String height;
        public String desrc;

        public String getSex() {
            return sex;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getAge() {
            return age;
        }

        public String getBhw() {
            return bhw;
        }

        public String getHeight() {
            return height;
        }

        public String getDesrc() {
            return desrc;
        }
    }
}
