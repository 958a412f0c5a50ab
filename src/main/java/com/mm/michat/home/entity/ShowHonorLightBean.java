package com.mm.michat.home.entity;

/**
 * The message that an honor was lit, shown in a dialog.
 */
public class ShowHonorLightBean {
    public String hintUrl;
    public String hintTitle;
    public String hintContent;
    public String positiveName;
    public String positiveShortLink;
    public boolean myself = true;
}
