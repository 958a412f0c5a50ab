/*
 * Holds my own ranking as text in sort, a paid flag, and two link entries: Negative with a name
 * and target, and Positive adding a title and a second, right-hand name and target; the getters
 * only return the fields.
 */
package com.mm.michat.home.entity;

/**
 * My own place in a ranking and the two links shown beside it.
 */
public class SelfRankBean {
    /**
     * Kept as a string, so any numeric use must parse it.
     */
    public String sort;
    public int is_paid;
    public Negative negative;
    public Positive positive;

    public static class Negative {
        public String name;
        public String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Positive {
        public String name;
        public String url;
        public String title;
        public String right_name;
        public String right_url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getRight_name() {
            return right_name;
        }

        public String getRight_url() {
            return right_url;
        }
    }
}
