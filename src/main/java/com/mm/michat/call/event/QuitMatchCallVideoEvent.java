package com.mm.michat.call.event;

/**
 * Pushed by the server to end random matching; show_tips 1 shows tips in a dialog first.
 */
public class QuitMatchCallVideoEvent {
    public int show_tips;
    public String tips;
}
