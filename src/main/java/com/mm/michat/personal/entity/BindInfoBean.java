package com.mm.michat.personal.entity;

/**
 * The account's bindings (account and security page): the bound phone, encrypted in tmob, the QQ
 * and WeChat nicknames, whether a password is set (mm) and the page that deletes the account.
 */
public class BindInfoBean {
    public String bindmobile;
    public String is_bindmobile;
    public String tmob;
    public String mm;
    public String qq_nickname;
    public String wx_nickname;
    public String showBind;
    public String tips;
    public String destoryUrl;
}
