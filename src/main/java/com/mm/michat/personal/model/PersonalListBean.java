package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * The "me" page (setting/get_my_param.php): the user's card, balance and earnings lines, the
 * call price switches, the box menu (icon grid), the two line menus, the carousel and the VIP
 * badges. Saved by PersonalListBeanAdapter with the menus kept as their JSON text.
 */
public class PersonalListBean extends BaseModel {
    public long id;
    public String usernum;
    public String nickname;
    public String headpho;
    public String old_headpho;
    public String videourl;
    public String verify;
    public String verify_name;
    public String verify_color;
    public String soundprice;
    public String videoprice;
    public String hint;
    public String rechargemoney;
    public String rechargemoneydesc;
    public String gopay;
    public String goexchange;
    public String exchangelog;
    public String earnedmoney;
    public String earnedmoneydesc;
    public String helps_url;
    public String pay_or_exchange;
    public String show_char_set;
    public String show_call_switch;
    public String ischarcharge;
    public String canvideo;
    public String canvoice;
    public String can_set_price;
    public String set_price_link;
    public String first_pay_hint;
    public String charhinttext;
    public String voicehinttext;
    public String videohinttext;
    public String colorhinttext;
    public String exp;
    public String exp_per;
    public String level;
    public String level_img;
    public String boxmenujson;
    public String linemenujson;
    public List<BoxMenu> boxmenu;
    public List<LineMenu> linemenu;
    public List<LineMenu> linetwo;
    public CarouselInfo carouselInfo;
    public VipInfo vipInfo;

    /**
     * Parses the data object of a response envelope; null when there is none.
     */
    public static PersonalListBean parseSimpleJsonData(String json) {
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(data, PersonalListBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * As parseSimpleJsonData, and keeps the box and line menus as JSON text for the table.
     */
    public static PersonalListBean parseJsonData(String json) {
        PersonalListBean bean = parseSimpleJsonData(json);
        if (bean != null) {
            Gson gson = new Gson();
            if (bean.boxmenu != null) {
                bean.boxmenujson = gson.toJson(bean.boxmenu);
            }
            if (bean.linemenu != null) {
                bean.linemenujson = gson.toJson(bean.linemenu);
            }
        }
        return bean;
    }

    public static class BoxMenu {
        public String id;
        public String title;
        public String img;
        public String img2;
        public String url;
        public String badge;
        public String param1;
        public String param2;
    }

    public static class LineMenu {
        public String id;
        public String title;
        public String img;
        public String img2;
        public String url;
        public String scheme;
        public String badge;
        public String param1;
        public String param2;
        public String cmd;
        public String index;
    }

    public static class CarouselInfo {
        public int height;
        public List<CarouselContent> carouselContentList;
    }

    public static class CarouselContent {
        public String title;
        public String carouselImg;
        public String carouselUrl;
        public String slideImg;
    }

    /**
     * "Y" where the user holds the VIP of that colour.
     */
    public static class VipInfo {
        public String yellow;
        public String blue;
        public String purple;
        public String red;
    }
}
