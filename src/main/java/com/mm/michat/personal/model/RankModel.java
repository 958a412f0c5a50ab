package com.mm.michat.personal.model;

/**
 * A row of a rank list; num_str is the value shown (charm, wealth...), hide 1 hides the user.
 */
public class RankModel {
    public String userid;
    public String nickname;
    public String headpho;
    public String age;
    public String num_str;
    public int hide;
}
