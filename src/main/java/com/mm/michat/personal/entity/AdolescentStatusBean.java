package com.mm.michat.personal.entity;

import java.util.ArrayList;

/**
 * Teen mode of the account: isAdolescentStatus "1" when it is on, the encrypted password and bound
 * phone, and the lines that introduce the mode.
 */
public class AdolescentStatusBean {
    public String isAdolescentStatus;
    public String password;
    public String phonenumber;
    public ArrayList<String> adolescentContent;
}
