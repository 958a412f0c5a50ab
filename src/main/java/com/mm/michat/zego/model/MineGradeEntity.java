/*
 * Holds one reply on the user's grade: DataBeanX gives level, nickname, smallheadpho, exp_per,
 * upgrade_exp and next_level_privilege, plus two nested parts. level_privilege lists a title, icon
 * and level per entry, and level_promote wraps a list of img, title and explain entries. Every
 * value is text, so numbers must be parsed before use.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * The user's grade: level, experience, the privileges of each level and how to earn experience.
 */
public class MineGradeEntity {
    public int errno;
    public String content;
    public DataBeanX data;

    public static class DataBeanX {
        public String level;
        public String nickname;
        public String smallheadpho;
        public String exp_per;
        public String upgrade_exp;
        public String next_level_privilege;
        /**
         * Each entry carries its own level string, so a caller picks the entries of one level by
         * comparing that string.
         */
        public List<LevelPrivilegeBean> level_privilege;
        public LevelPromoteBean level_promote;

        public String getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSmallheadpho() {
            return smallheadpho;
        }

        public String getExp_per() {
            return exp_per;
        }

        public String getUpgrade_exp() {
            return upgrade_exp;
        }

        public String getNext_level_privilege() {
            return next_level_privilege;
        }

        public static class LevelPrivilegeBean {
            public String title;
            public String icon;
            public String level;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getLevel() {
                return level;
            }
        }

        public static class LevelPromoteBean {
            /**
             * The promote entries sit one step down, reached as level_promote.data;
             * LevelPromoteBean has no getter for it.
             */
            public List<DataBean> data;

            public static class DataBean {
                public String img;
                public String title;
                public String explain;

                public String getImg() {
                    return img;
                }

                public String getTitle() {
                    return title;
                }

                public String getExplain() {
                    return explain;
                }
            }
        }
    }
}
