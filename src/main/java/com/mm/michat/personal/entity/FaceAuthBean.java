package com.mm.michat.personal.entity;

/**
 * The parameters of one face check, handed to the face SDK. ignore_face 1 skips the check.
 */
public class FaceAuthBean {
    public String appId;
    public String orderNo;
    public String faceId;
    public String nonce;
    public String sign;
    public String keyLicence;
    public int ignore_face;
}
