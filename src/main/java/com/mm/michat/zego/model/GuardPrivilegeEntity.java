/*
 * Carries one guard privilege in four text fields, each with a getter and a setter, so it can be
 * filled by a reader or built by hand one field at a time.
 */
package com.mm.michat.zego.model;

/**
 * A guard privilege as its grid shows it.
 */
public class GuardPrivilegeEntity {
    /**
     * Every field starts null until set, so a partly filled item hands null to whoever reads the
     * unset ones.
     */
    public String res_url;
    public String privilege_name;
    public String privilege_remark;
    public String privilege_detail;

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getPrivilege_name() {
        return privilege_name;
    }

    public void setPrivilege_name(String privilege_name) {
        this.privilege_name = privilege_name;
    }

    public String getPrivilege_remark() {
        return privilege_remark;
    }

    public void setPrivilege_remark(String privilege_remark) {
        this.privilege_remark = privilege_remark;
    }

    public String getPrivilege_detail() {
        return privilege_detail;
    }

    public void setPrivilege_detail(String privilege_detail) {
        this.privilege_detail = privilege_detail;
    }
}
