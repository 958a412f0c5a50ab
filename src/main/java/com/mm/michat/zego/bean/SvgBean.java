/*
 * Holds the data for one animation event: a type, an svga_url, the user's id, names, number and
 * level, profile fields, guard and medal values, an optional message and an int mark. The
 * constructors fill different subsets. The three-argument one sets only the user id, url and type.
 * The thirteen-argument one adds the mount, identity, medal, message and mark fields. The
 * seventeen-argument one also sets sex, age, area and user_head. Any field a constructor skips
 * stays null, or 0 for mark, until a setter or a direct write fills it.
 */
package com.mm.michat.zego.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it. Instances serialized before such a change then fail to deserialize.
 */
public class SvgBean implements Serializable {
    public String type;
    public String sex;
    public String age;
    public String area;
    public String user_head;
    public String svga_url;
    public String mount_name;
    public String user_id;
    public String nick_name;
    public String user_num;
    public String user_level;
    public String guard_id;

    public String first_pay_medal;

    public String msgContent;
    public String fans_medal_name;
    public String fans_medal_level;
    /**
     * The only primitive field, so it stays 0 when it is not passed in.
     */
    public int mark;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public void setFirst_pay_medal(String first_pay_medal) {
        this.first_pay_medal = first_pay_medal;
    }

    public String getGuard_id() {
        return guard_id;
    }

    public void setGuard_id(String guard_id) {
        this.guard_id = guard_id;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getMount_name() {
        return mount_name;
    }

    public void setMount_name(String mount_name) {
        this.mount_name = mount_name;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    /**
     * Takes user_id first and type last, the reverse of the longer constructors, which start with
     * type. All three parameters are Strings, so passing them in the wrong order compiles and
     * silently swaps the values.
     */
    public SvgBean(String user_id, String svga_url, String type) {
        this.user_id = user_id;
        this.svga_url = svga_url;
        this.type = type;
    }

    /**
     * Leaves sex, age, area and user_head null.
     */
    public SvgBean(String type, String svga_url, String mount_name, String user_id, String nick_name, String user_num, String user_level, String guard_id, String first_pay_medal, String msgContent, String fans_medal_name, String fans_medal_level, int mark) {
        this.type = type;
        this.svga_url = svga_url;
        this.mount_name = mount_name;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.user_num = user_num;
        this.user_level = user_level;
        this.guard_id = guard_id;
        this.first_pay_medal = first_pay_medal;
        this.msgContent = msgContent;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
        this.mark = mark;
    }

    /**
     * Same as the thirteen-argument form, with sex, age, area and user_head inserted after type.
     * Every parameter before mark is a String, so arguments must line up by position; for example,
     * age is the third.
     */
    public SvgBean(String type, String sex, String age, String area, String user_head, String svga_url, String mount_name, String user_id, String nick_name, String user_num, String user_level, String guard_id, String first_pay_medal, String msgContent, String fans_medal_name, String fans_medal_level, int mark) {
        this.type = type;
        this.sex = sex;
        this.age = age;
        this.area = area;
        this.user_head = user_head;
        this.svga_url = svga_url;
        this.mount_name = mount_name;
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.user_num = user_num;
        this.user_level = user_level;
        this.guard_id = guard_id;
        this.first_pay_medal = first_pay_medal;
        this.msgContent = msgContent;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
        this.mark = mark;
    }

    /**
     * Declaring other constructors removes Java's implicit no-argument one. This keeps new
     * SvgBean() available, with every String field null and mark 0.
     */
    public SvgBean() {
    }
}
