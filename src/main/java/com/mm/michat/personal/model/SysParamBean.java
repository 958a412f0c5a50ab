/*
 * Maps the global parameter answer onto nested beans with Gson, and supplies the JSON-based Parcel
 * creator used across the personal entities. paseSysPamData unwraps the response envelope and
 * parses its data object. writeToParcel and creator turn a bean into one JSON string and back, so
 * a parcelled copy is a fresh object with the same field values. Parsing and writing share the one
 * GSON instance.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.personal.entity.Upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * The global parameters the server hands out (setting/get_sys_param.php): app config, menus of the
 * home, hall, rank and message pages, the near-list and short-video tabs, labels, default
 * messages and the upgrade notice. The raw response is cached in the settings preferences and
 * parsed again with paseSysPamData. It travels in fragment arguments as its JSON text.
 */
public class SysParamBean implements Parcelable {
    /**
     * Shared by parsing, writing and every creator, including those of other classes. A Gson
     * instance holds no per-call state and may be reused across threads.
     */
    private static final Gson GSON = new Gson();

    public String appid;
    public String key;
    public String zego_init_domain_name;
    public ConfigBean config;
    public VoiceAdapterBean voiceadapter;
    public DefaultMessageBean defaultmessage;
    public List<String> reportlist;
    public LabelBean label;
    public List<SearchLableBean> search_label;
    public SearchAgeBean search_age;
    public Upgrade upgrade;
    /**
     * The int fields here read as 0 when the answer lacks their keys.
     */
    public int trends_unread_num;
    public int live_list_refresh_time;
    public int live_room_refresh_time;
    public List<MenuBean> hallmenu;
    public List<MenuBean> rankmenu;
    public List<MenuBean> messagemenu;
    public List<NearlistBean> nearlist;
    public List<NearlistBean> shortvideolist;
    public ArrayList<MenuBean.SecondMenu> nearlist_second_menu;
    public List<NewLiveListBean> new_livemenu;
    public LiveRankListBean livingmenu;
    public List<ChooseGiftCountBean> seng_gift_num;
    public List<PersonalListBean.CarouselContent> homeAdContent;
    public List<PersonalListBean.CarouselContent> trendAdContent;
    public ArrayList<BottomMenuBean> bottomMenuList;

    public SysParamBean() {
    }

    /**
     * Parses a whole response envelope ({errno, content, data}); the parameters are its data
     * object. Returns null when the text is not such an envelope.
     */
    public static SysParamBean paseSysPamData(String json) {
        // Any failure ends in the catch and yields null. That covers malformed text and a top
        // level that is not an object; for example, "[1]" makes getAsJsonObject throw.
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            // has() guards get(), and a "data" that is null, an array or a string also gives null.
            // Example: {"errno":0,"data":{"appid":"a"}} parses to a bean with appid "a" and every
            // other field null or 0.
            if (!root.has("data") || !root.get("data").isJsonObject()) {
                return null;
            }
            return GSON.fromJson(root.get("data"), SysParamBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    /**
     * Built by creator below, so reading back expects the single JSON string writeToParcel writes.
     */
    public static final Creator<SysParamBean> CREATOR = creator(SysParamBean.class);

    /**
     * A Parcelable here is written as its JSON text and read back with Gson.
     */
    public static <T> Creator<T> creator(final Class<T> type) {
        // Any class that takes this creator must write itself as exactly one Gson JSON string of
        // the same class, as this class, PersonalInfo, PayProductsInfo and the other callers do. A
        // field-by-field writeToParcel would not read back.
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Gson sets only the keys found in the string, so fields absent from it keep what
                // the no-argument construction gave them.
                return GSON.fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance makes an array of the real runtime class, so the unchecked
                // cast holds. For example, creator(MenuBean.class).newArray(3) returns a
                // MenuBean[3] of nulls, which a caller can store as MenuBean[].
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }

    public static class ConfigBean {
        public String umappkey;
        public String isappcheck;
        public String privacy_policy_sel;
        public String sms_type;
        public String is_mobilelogin;
        public String sms_num;
        public String prefix_list;
        public String protocol_url;
        public String privacy_policy_url;
        public String protocolPrivacyAlert;
        public String dList;
        public String iList;
        public String ranking_help;
        public String trends_help;
        public String pay_help;
        public String systemUser;
        public String systemBill;
        public String billUrl;
        public String wx_appid;
        public String wx_appsecret;
        public String qq_appid;
        public String qq_appsecret;
        public String wx_tixianappid;
        public String wx_tixianappsecret;
        public String help_text;
        public String video_chat_tips;
        public String video_chat_introduce;
        public String print_log;
        public int open_unread_message;
        public int open_unread_trends;
        public String goldName;
        public String follow_recomm;
        public String jifen_shop;
        public String show_video_chat;
        public String show_video_rule;
        public String cmcc_bindmobile;
        public String miss_call_url;
        public String miss_call_tips;
        public String nsfw_url;
        /**
         * The nsfw_* numbers and showMatchEntrance are ints, so a missing key reads as 0 rather
         * than null, unlike the String switches around them.
         */
        public int nsfw_status;
        public int nsfw_check_period;
        public int nsfw_min_sex_score;
        public int nsfw_sex_num;
        public int showMatchEntrance;
        public String userinfopage;
        public String is_young_mode;
        public String login_slogon;
        public String first_chat_notice;
        public String photo_price;
        public String showLocation;
        public String new_my_menu;
        public String default_bottom_select;
        public String pushchannel;
        public String pushappkey;
        public String pushappid;
        public String nearlist_menu_type;
        public String nearlist_ad_top;
        public String auth_protocol;
        public String free_video_chat;
        public String show_live_protocol;
        public int have_topic;
        public List<VideoTipsBean> videoTipsBeanList;

        /**
         * One line of the tips shown over the video chat preview.
         */
        public static class VideoTipsBean {
            /**
             * size is an int, while bold is kept as the server's string.
             */
            public String text;
            public String color;
            public String bold;
            public int size;
        }
    }

    /**
     * Audio mode and route for the speaker (v3, v4) and the earpiece (v11, v12).
     */
    public static class VoiceAdapterBean {
        public int v3;
        public int v4;
        public int v11;
        public int v12;
    }

    public static class DefaultMessageBean {
        /**
         * These lists start empty, and Gson builds the bean through its no-argument constructor,
         * so a missing key leaves an empty list rather than null. An explicit JSON null still sets
         * null.
         */
        public List<String> hi_message = new ArrayList<>();
        public List<String> refuse_message = new ArrayList<>();
    }

    public static class LabelBean {
        /**
         * Starts empty for the same reason as the default messages above.
         */
        public List<String> girl = new ArrayList<>();
        public List<String> boy = new ArrayList<>();
    }

    public static class SearchLableBean {
        public String key;
        public String name;
    }

    public static class SearchAgeBean {
        public String min;
        public String max;
    }

    /**
     * A top menu (hall, rank, message pages) with its tabs and an optional ad strip of adheight dp.
     */
    public static class MenuBean implements Parcelable {
        public String type;
        public String name;
        public String titlename;
        public String adheight;
        public String adurl;
        /**
         * summenu starts empty, so a menu without tabs gives an empty list.
         */
        public List<SumMenu> summenu = new ArrayList<>();

        public static class SumMenu {
            public String type;
            public String name;
        }

        /**
         * An entry of the near list's second menu (secretary, say-hi, bill...).
         */
        public static class SecondMenu implements Parcelable {
            public String key;
            public String title;
            public String tip;
            public String icon;
            public String color;
            public String red_dot;
            public String temp;
            public String right_name;
            public String right_url;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // SecondMenu is nested in MenuBean but is not one of its fields; it parcels on its
                // own, as the nearlist_second_menu items do.
                dest.writeString(GSON.toJson(this));
            }

            public static final Creator<SecondMenu> CREATOR = creator(SecondMenu.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // MenuBean's JSON includes its summenu list, so the tabs cross a Parcel with it.
            dest.writeString(GSON.toJson(this));
        }

        public static final Creator<MenuBean> CREATOR = creator(MenuBean.class);
    }

    /**
     * A tab of the near list or the short-video pages. in == 1 marks the tab selected first;
     * location "1" asks for the location permission.
     */
    public static class NearlistBean implements Parcelable {
        public String key;
        public String title;
        public String type;
        public String url;
        public String location;
        public String adheight;
        public String mainadurl;
        /**
         * in is an int, so a tab whose key is absent reads 0 and is not the first-selected one.
         */
        public int in;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GSON.toJson(this));
        }

        public static final Creator<NearlistBean> CREATOR = creator(NearlistBean.class);
    }

    public static class NewLiveListBean {
        public String key;
        public String title;
        public String type;
        /**
         * show_ad is an int flag; an absent key reads 0.
         */
        public int show_ad;
    }

    public static class ChooseGiftCountBean {
        public String gift_count;
        public String type;
    }

    public static class LiveRankListBean {
        /**
         * user_ranklist stays null when livingmenu has no such key, since no default list is set
         * here, unlike DefaultMessageBean.
         */
        public List<UserRankListBean> user_ranklist;

        public static class UserRankListBean {
            public String title;
            public String type;
        }
    }
}
