package com.mm.michat.chat.model;

/**
 * Marks a keep-alive message; the message itself carries whether the app is active.
 */
public class KeepAlive {
}
