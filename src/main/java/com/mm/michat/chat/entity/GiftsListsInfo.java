/*
 * Gift catalog from the server. PaseJsonData parses the response's "data" object by hand into
 * money, base, custom, explain and per-tab gift lists. As side effects, it stores the explain
 * value and the prices JSON in AppPreferences. The class is Parcelable for passing between
 * components. GiftBean is both Parcelable and Serializable, so the map of lists can travel through
 * writeSerializable.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.StringUtils2;

public class GiftsListsInfo implements Parcelable {
    @SerializedName("money")
    public String money;

    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always has base "".
     */
    @SerializedName("base")
    public String base = "";

    @SerializedName("custom")
    public String custom;

    @SerializedName("explain")
    public String explain;

    /**
     * PaseJsonData never sets this list; its "gifts" data goes into allgifts instead.
     */
    @SerializedName("gifts")
    public List<GiftBean> GiftsLists;

    /**
     * Tab name to gift list; LinkedHashMap keeps the order in which the JSON keys were iterated.
     */
    public LinkedHashMap<String, List<GiftBean>> allgifts;

    public GiftsListsInfo() {

    }

    /**
     * Returns null for empty input or any exception during parsing. If the response has no "data"
     * object, it returns a result whose fields are all unset except base "".
     */
    public static GiftsListsInfo PaseJsonData(String response) {

        if (StringUtils2.isEmpty(response)) {
            return null;
        }

        GiftsListsInfo result = new GiftsListsInfo();

        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");

                if (jsonObjectData.has("money")) {
                    result.money = jsonObjectData.getString("money");
                }
                if (jsonObjectData.has("base")) {
                    result.base = jsonObjectData.getString("base");
                }
                if (jsonObjectData.has("custom")) {
                    result.custom = jsonObjectData.getString("custom");
                }
                if (jsonObjectData.has("explain")) {
                    result.explain = jsonObjectData.getString("explain");
                    // Written as soon as "explain" is seen, so a later failure that makes the
                    // method return null still leaves this preference updated.
                    new AppPreferences(AppPreferences.sysSetting).putString("tailorgift_url", jsonObjectData.getString("explain"));

                }
                if (jsonObjectData.has("gifts")) {
                    // getJSONObject throws if "gifts" is not an object, which sends control to the
                    // catch and yields null.
                    JSONObject all_json_ogj = jsonObjectData.getJSONObject("gifts");
                    Iterator<String> iterator = all_json_ogj.keys();
                    ArrayList<String> tableNames = new ArrayList<>();
                    while (iterator.hasNext()) {
                        tableNames.add(iterator.next());
                    }

                    LinkedHashMap<String, List<GiftBean>> mapresult = new LinkedHashMap<>();

                    // Relies on length() equalling the number of keys collected, so index i always
                    // has a tab name.
                    for (int i = 0; i < all_json_ogj.length(); i++) {
                        String gifttabname = tableNames.get(i);
                        // Each tab's value is taken back as JSON text and reparsed by Gson. For
                        // example, {"hot":[{"id":"1"}],"new":[]} gives hot mapped to one GiftBean
                        // with id "1" and new mapped to an empty list.
                        String testString = all_json_ogj.optString(gifttabname);
                        List<GiftBean> temp = gson.fromJson(testString,
                                new TypeToken<List<GiftBean>>() {
                                }.getType());
                        mapresult.put(tableNames.get(i), temp);
                    }
                    result.allgifts = mapresult;
                }

                // Prices are only saved to preferences as a JSON string; the result object does
                // not keep them.
                if (jsonObjectData.has("prices")) {
                    String prices = jsonObjectData.getJSONObject("prices").toString();
                    new AppPreferences(Constants.GIFT_PRICE_PREFS).putString("giftprice", prices);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes money, custom, explain, the typed list, then the map; the constructor below must read
     * in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(custom);
        dest.writeString(explain);
        dest.writeTypedList(GiftsLists);
        dest.writeSerializable(allgifts);
    }

    public GiftsListsInfo(Parcel in) {
        money = in.readString();
        custom = in.readString();
        explain = in.readString();
        GiftsLists = in.createTypedArrayList(GiftBean.CREATOR);
        // readSerializable returns Object, so the cast is unchecked; the map's lists come back
        // through Java serialization of GiftBean.
        allgifts =(LinkedHashMap<String, List<GiftBean>>)in.readSerializable();
    }

    public static final Creator<GiftsListsInfo> CREATOR = new Creator<GiftsListsInfo>() {

        public GiftsListsInfo createFromParcel(Parcel source) {
            return new GiftsListsInfo(source);
        }

        public GiftsListsInfo[] newArray(int size) {
            return new GiftsListsInfo[size];
        }
    };

    public static class GiftBean implements Parcelable, Serializable {
        @SerializedName("anim_type")
        public String anim_type;//动作效果  {small 小效果（活动礼物）big 大效果（普通礼物土豪礼物）none 无效果}

        @SerializedName("double_hit_svga_url")
        public String double_hit_svga_url;//连击svg

        /**
         * Either "needcount" or "sum" fills this field; the same alternate scheme applies to
         * usercount, defaultnum and url.
         */
        @SerializedName(value = "needcount", alternate = {"sum"})
        public int needcount = 0;

        @SerializedName(value = "usercount", alternate = {"sum_now"})
        public int usercount = 0;

        @SerializedName(value = "defaultnum", alternate = {"sum_need"})
        public String defaultnum;

        @SerializedName("desc")
        public String desc;

        @SerializedName("hint")
        public String hint;

        @SerializedName("id")
        public String id;

        @SerializedName(value = "url", alternate = {"image"})
        public String url;

        @SerializedName("price")
        public String price;

        @SerializedName("mark")
        public String mark;

        @SerializedName("name")
        public String name;

        @SerializedName("svga_url")
        public String svg_url;

        @SerializedName("is_show")
        public int is_show = 0;//0 只聊不显示 1 只聊可显示 2 不显示

        @SerializedName("fans_is_show")
        public int fans_is_show = 0;//可显示 粉丝可见

        @SerializedName("show_num")
        public int show_num = 0;

        @SerializedName("continue_num")
        public int clicknum = 0;//连击数次数

        /**
         * Client-side selection state: choosenum starts at "1", num at "", and chooseIndex -1
         * means nothing is chosen.
         */
        public String choosenum = "1";//连击所选数量 默认显示1。
        public String num = "";//接口返回的数量，用来区分是来自接口的数据还是自己定义的数据。
        public boolean isSelected;
        public int chooseIndex = -1;
        public String giftModel = "";//礼单传参字段
        public String prompt = "";//退出活动单赠送弹窗提示
        public int multClick = 0;//0：单击送出礼物1,多次点击送出礼物


        public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {

            @Override
            public GiftBean createFromParcel(Parcel source) {
                return new GiftBean(source);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };

        public GiftBean() {

        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is eleven strings, five ints, num and choosenum, chooseIndex, giftModel and
         * prompt, clicknum and multClick, then isSelected as a byte. GiftBean(Parcel) must mirror
         * it exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(anim_type);
            dest.writeString(price);
            dest.writeString(mark);
            dest.writeString(desc);
            dest.writeString(svg_url);
            dest.writeString(double_hit_svga_url);
            dest.writeString(name);
            dest.writeString(hint);
            dest.writeString(defaultnum);
            dest.writeInt(needcount);
            dest.writeInt(usercount);
            dest.writeInt(is_show);
            dest.writeInt(fans_is_show);
            dest.writeInt(show_num);
            dest.writeString(num);
            dest.writeString(choosenum);
            dest.writeInt(chooseIndex);
            dest.writeString(giftModel);
            dest.writeString(prompt);
            dest.writeInt(clicknum);
            dest.writeInt(multClick);
            // A Parcel has no boolean here, so the flag travels as byte 1 or 0, and any nonzero
            // byte reads back as true.
            dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; a field added to one side
         * only shifts all values after it.
         */
        public GiftBean(Parcel in) {
            id = in.readString();
            url = in.readString();
            anim_type = in.readString();
            price = in.readString();
            mark = in.readString();
            desc = in.readString();
            svg_url = in.readString();
            double_hit_svga_url = in.readString();
            name = in.readString();
            hint = in.readString();
            defaultnum = in.readString();
            needcount = in.readInt();
            usercount = in.readInt();
            is_show = in.readInt();
            fans_is_show = in.readInt();
            show_num = in.readInt();
            num = in.readString();
            choosenum = in.readString();
            chooseIndex = in.readInt();
            giftModel = in.readString();
            prompt = in.readString();
            clicknum = in.readInt();
            multClick = in.readInt();
            isSelected = in.readByte() != 0;
        }
    }
}
