package com.mm.michat.home.entity;

import java.util.List;

/**
 * A user's honors page: the medals, the score line, the rules and the refresh delays.
 */
public class OtherUserInfoHonorsNew {
    public String title;
    public String content;
    public long refresh_max;
    public long refresh_mini;
    public List<OtherUserInfoHonors> medal;
    public List<InfoHonorsList> ruler;

    public static class InfoHonorsList {
        public String title;
        public String content;
    }
}
