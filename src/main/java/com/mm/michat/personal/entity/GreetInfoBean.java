package com.mm.michat.personal.entity;

/**
 * One greeting text of the user (setting/custom_message.php). status 2 marks a text still under
 * review. check is the ticked state in the manage list only.
 */
public class GreetInfoBean {
    public int id;
    public String message;
    public int status;
    public boolean check;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
