package com.mm.michat.home.entity;

/**
 * An evaluation label given to a user, with how often it was given.
 */
public class OtherUserEvalInfo {
    public String name;
    public String num;
}
