package com.mm.michat.liveroom.event;

public class RefreshUnReadLivePrivateMsgEvent {}
