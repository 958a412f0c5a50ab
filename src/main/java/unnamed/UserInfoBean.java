/*
 * A Gson model for a user's profile: each field is filled from the JSON key in its SerializedName,
 * and menu holds titled groups of setting menu entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.personal.model.SettingListBean;

import java.util.List;

public class UserInfoBean {

    @SerializedName("anchor_status")
    public int anchorStatus;
    @SerializedName("smallheadpho")
    public String smallHeadPho = "";
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("is_hongniang")
    public String isHongniang;
    @SerializedName("verify")
    public String verify;
    @SerializedName("is_anchor")
    public String isAnchor;
    @SerializedName("headpho")
    public String headPho = "";
    @SerializedName("is_certified")
    public String isCertified;
    @SerializedName("verify_name")
    public String verifyName;

    @SerializedName("menu")
    public List<MenuItem2> menus;

    public class MenuItem2 {

        @SerializedName("title")
        public String title;
        @SerializedName("menu")
        public List<SettingListBean.SettingMenuBean> menu;
    }
}
