package com.mm.michat.personal.model;

/**
 * A row of the love (couple) rank list, parsed from the same answer as RankModel: the couple's
 * man and lady, and the value they are ranked by.
 */
public class LoveRankModel {
    public String userid;
    public String nickname;
    public String headpho;
    public String num_str;
    public RankModel man;
    public RankModel lady;
}
