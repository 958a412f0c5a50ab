package com.mm.michat.call.entity;

import java.util.List;

/**
 * A match log push: the recent match records shown as prompts and the heads shown while matching.
 */
public class MatchCallLog {
    public List<String> matchSuccess_Cdr;
    public List<String> matchHeadphoPv;
}
