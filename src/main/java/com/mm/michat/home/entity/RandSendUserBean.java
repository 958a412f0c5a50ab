package com.mm.michat.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Suggested users to greet at once, with the greetings offered.
 */
public class RandSendUserBean implements Serializable {
    public String willmsg;
    public List<String> ofter_hello_msg;
    public List<RandSendUser> data;

    public static class RandSendUser implements Serializable {
        public String userid;
        public String usernum;
        public String nickname;
        public String smallheadpho;
        public String sex;
        public String age;
        public String area;
        public String memotext;
        public boolean isselect;
        public boolean isCurrent;
        public boolean isEndUser;
    }
}
