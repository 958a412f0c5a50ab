package com.mm.michat.call.entity;

import java.util.List;

/**
 * The random-match configuration from the match config request: call engine, heartbeat, timeout,
 * texts and the lady's talent video.
 */
public class MatchConfigInfo {
    public String callVersion;
    public int heartTime;
    public int heart_error_count;
    public int matchTimeout;
    public String headpho;
    public String earningsHint;
    public String ruleExplain;
    public String ruleExplainUrl;
    public String matchMusic;
    public String talentImageUrl;
    public String talentVideoUrl;
    /**
     * 0 = none uploaded, 1 = under review, 2 = approved.
     */
    public int talentVideoStatus;
    public List<String> matchHeadphoPv;
    public List<String> matchCallTxt;
    public List<String> matchSuccess_Cdr;
    public RotationHint rotationHint;

    public static class RotationHint {
        public List<String> tips;
    }
}
