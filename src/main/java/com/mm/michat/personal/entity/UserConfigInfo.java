package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * The user's settings (user/get_user_config.php): do-not-disturb, notifications, and the rows of
 * the settings pages (listparam in the old form, newlistparam grouped). value "1" is on; a row with
 * a non-zero viplevle can only be changed by a VIP.
 */
public class UserConfigInfo {
    public String not_disturb_enable;
    public String not_disturb_starttime;
    public String not_disturb_endtime;
    public String follow_disturb;
    public String popup_notice;
    public String bindstr;
    public String destoryUrl;
    public List<ListparamBean> listparam;
    public List<NewListparamBean> newlistparam;

    /**
     * Parses the data object of a response envelope; null when there is none.
     */
    public static UserConfigInfo PaseJsonData(String json) {
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(data, UserConfigInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static class ListparamBean {
        public String key;
        public String name;
        public String desc;
        public String value;
        public String viplevle;
    }

    /**
     * A row, or (type "page") a group whose rows are lists. type "button" is a plain button;
     * notice_* make up the dialog confirmed before a change.
     */
    public static class NewListparamBean implements Parcelable {
        public String key;
        public String name;
        public String desc;
        public String value;
        public String viplevle;
        public String type;
        public String tips;
        public String notice_title;
        public String notice_content;
        public String notice_btntext;
        public String notice_btncolor;
        public List<NewListparamBean> lists;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<NewListparamBean> CREATOR = SysParamBean.creator(NewListparamBean.class);
    }
}
