package com.mm.michat.home.entity;

import java.util.List;

/**
 * My cover settings: cover photos, cover video, voice memo and their requirements.
 */
public class SelfCoverlInfo {
    public String requirement;
    public String exampleUrl;
    public String coverRequire;
    public String voiceUrl;
    public List<String> examples;
    public List<CoverPho> coverPhos;
    // cover video: requirement (c), example video and its image (d, e), my video and its image
    // (f, g), its media id (h) and its state (i)
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;

    public static class CoverPho {
        public String id;
        public String coverpho;
    }
}
