package com.mm.michat.call.entity;

/**
 * The taps that the call and match bars hand to their CallControlListener.
 */
public enum OperationType {
    Accept, Reject, Hangup, Muted, LoudSpeaker, CloseCamear, ChangeCamera, Beauty, SendGift,
    QuickReply, Packup, Follow, SimulaterAccept, SimulaterReject,
    BeginMatching, FinishMatching, AcceptMatching, RejectMatching, BackMatching, ShowRule
}
