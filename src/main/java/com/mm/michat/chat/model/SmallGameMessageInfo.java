package com.mm.michat.chat.model;

/**
 * A small game message (finger guessing or dice) and its result.
 */
public class SmallGameMessageInfo {
    public String gameType;
    public String gameResult;

    public String getGameType() {
        return gameType;
    }

    public String getGameResult() {
        return gameResult;
    }
}
