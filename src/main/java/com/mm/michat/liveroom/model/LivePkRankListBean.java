package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The PK contribution ranking of one side (envelope; data holds the ranked members).
 */
public class LivePkRankListBean {
    public int errno;
    public String content;
    public List<LiveOnlineMemberEntityReqParam.RankGuardBean> data;
}
