package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/**
 * A user's guard page: the guardian (guard_type 1 to 3 picks the ring), the friendliness with
 * the viewer and the guardians of each tier.
 */
public class UserGuardListBean {
    public String nickname;
    public String headpho;
    public String guard_headpho;
    public int guard_type;
    public String friendly;
    public String friendtitle;
    public String relationMe;
    public UserGuardNextBean list;

    public static class UserGuardNextBean {
        public UserGuardListInfoBean bronze;
        public UserGuardListInfoBean silver;
        public UserGuardListInfoBean gold;
    }

    /**
     * One tier: its guardians, a description and is_have 1 when the viewer holds this tier.
     */
    public static class UserGuardListInfoBean implements Parcelable {
        public List<MyGuardListContentModel.GuardListData> arr;
        public String desc;
        public int is_have;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<UserGuardListInfoBean> CREATOR = SysParamBean.creator(UserGuardListInfoBean.class);
    }
}
