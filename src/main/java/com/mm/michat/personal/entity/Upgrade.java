package com.mm.michat.personal.entity;

/**
 * A new version the server offers. forces "1" means the update cannot be skipped; filesize is the
 * APK's size in bytes, used to check a file already downloaded.
 */
public class Upgrade {
    public int version;
    public String title;
    public String message;
    public String url;
    public String forces;
    public String filesize;
}
