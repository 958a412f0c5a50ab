/*
 * Models a response whose DataBean describes a medal setting plus a list of WatchmanBean rows,
 * wrapped with content text and errno. Data flows one way, from whatever fills the public fields
 * to the getters that read them back; no method computes, copies or checks a value. WatchmanBean
 * mixes profile strings with numeric progress values, and progress_time is the only one with a
 * non-zero starting value.
 */
package com.mm.michat.zego.model;

import java.util.List;

public class MineMedalEntity {

    public DataBean data;
    public String content;
    public int errno;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public static class DataBean {

        public String auth_wear_medal;
        /**
         * is_live is an int flag that reads 0 when never set; nothing here gives its values a
         * meaning.
         */
        public int is_live;
        public String medal_name;
        /**
         * Both URL fields are stored as plain strings with no format check, so an empty or
         * malformed link reaches callers unchanged.
         */
        public String medal_describe_url;
        public String medal_level_list_url;
        /**
         * The watchman list is held by reference and is null when never set, so callers must check
         * it before looping over it.
         */
        public List<WatchmanBean> watchman;

        public String getAuth_wear_medal() {
            return auth_wear_medal;
        }

        public void setAuth_wear_medal(String auth_wear_medal) {
            this.auth_wear_medal = auth_wear_medal;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }

        public String getMedal_name() {
            return medal_name;
        }

        public void setMedal_name(String medal_name) {
            this.medal_name = medal_name;
        }

        public String getMedal_describe_url() {
            return medal_describe_url;
        }

        public void setMedal_describe_url(String medal_describe_url) {
            this.medal_describe_url = medal_describe_url;
        }

        public String getMedal_level_list_url() {
            return medal_level_list_url;
        }

        public void setMedal_level_list_url(String medal_level_list_url) {
            this.medal_level_list_url = medal_level_list_url;
        }

        public List<WatchmanBean> getWatchman() {
            return watchman;
        }

        public void setWatchman(List<WatchmanBean> watchman) {
            this.watchman = watchman;
        }

        public static class WatchmanBean {

            public String headpho;
            public String nickname;
            public String wear_medal;
            public String fan_value;
            public String live_headpho;
            public String live_nickname;
            public int live_state;
            public String watchmanid;
            public String medal_name;
            /**
             * progress_time starts at 1000 rather than 0. A row that never receives a value still
             * returns 1000 from getProgress_time until a setter call or a direct assignment
             * replaces it.
             */
            public int progress_time = 1000;

            /**
             * max_value and level default to 0, unlike progress_time. fan_value above them is a
             * string, so combining it with max_value needs an explicit parse.
             */
            public int max_value;
            public int level;
            public String image;



            public String getHeadpho() {
                return headpho;
            }

            public void setHeadpho(String headpho) {
                this.headpho = headpho;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getWear_medal() {
                return wear_medal;
            }

            public void setWear_medal(String wear_medal) {
                this.wear_medal = wear_medal;
            }

            public String getFan_value() {
                return fan_value;
            }

            public void setFan_value(String fan_value) {
                this.fan_value = fan_value;
            }

            public String getLive_headpho() {
                return live_headpho;
            }

            public void setLive_headpho(String live_headpho) {
                this.live_headpho = live_headpho;
            }

            public String getLive_nickname() {
                return live_nickname;
            }

            public void setLive_nickname(String live_nickname) {
                this.live_nickname = live_nickname;
            }

            public int getLive_state() {
                return live_state;
            }

            public void setLive_state(int live_state) {
                this.live_state = live_state;
            }

            public int getMax_value() {
                return max_value;
            }

            public void setMax_value(int max_value) {
                this.max_value = max_value;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getProgress_time() {
                return progress_time;
            }

            public void setProgress_time(int progress_time) {
                this.progress_time = progress_time;
            }

            /**
             * medal_name has a getter but no setter in this class, so it can only be changed by
             * writing the public field directly.
             */
            public String getMedal_name() {
                return medal_name;
            }

            /**
             * watchmanid is a string id with plain accessors; the code does not check it for null
             * or emptiness.
             */
            public String getWatchmanid() {
                return watchmanid;
            }

            public void setWatchmanid(String watchmanid) {
                this.watchmanid = watchmanid;
            }
        }
    }
}
