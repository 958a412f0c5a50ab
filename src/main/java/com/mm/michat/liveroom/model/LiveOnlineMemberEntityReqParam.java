/*
 * Groups a list of LiveOnlineMemberEntity items with paging, PK, rank, treasure-chest and
 * wish-list values as public fields, with no logic. Gson @SerializedName on the inner types pins
 * their keys. Fields without the annotation use their own names under Gson's default naming.
 */
package com.mm.michat.liveroom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.WishlistResponse;

public class LiveOnlineMemberEntityReqParam {

    public int vitality_sum;

    public int vitality_end;

    public String live_label;

    public int otherPkPrize;

    public int pkPrize;

    public String get_prize;

    public int guard_num;

    public List<String> treasure_chest_arr;


    /**
     * pkStatus and pagenum are set to 0 explicitly, which matches the int default.
     */
    public int pkStatus = 0;


    public long lasttime;

    public int self_current_order;

    public String treasure_chest_level;
    public String treasure_chest_image;

    public List<LiveOnlineMemberEntity> alldataList;

    public String total_online_member;

    public int pagenum = 0;

    public HourRankReward hour_rank_reward;


    /**
     * HourRankReward is an inner class, not a static one. Creating one outside the outer class's
     * instance code needs an enclosing LiveOnlineMemberEntityReqParam, and the same holds for
     * MountsBean and RankGuardBean.
     */
    public class HourRankReward {
        @SerializedName("title")
        public String title;

        public List<MountsBean> mounts;

        public List<MountsBean> getMounts() {
            return mounts;
        }

        public void setMounts(List<MountsBean> mounts) {
            this.mounts = mounts;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public class MountsBean {
            /**
             * The annotated key equals the field name, so renaming the field keeps the key "id".
             * is_checked has no annotation, so renaming it would change its key.
             */
            @SerializedName("id")
            public String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(int is_checked) {
                this.is_checked = is_checked;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int is_checked;
            @SerializedName("logo_url")
            public String logo_url;
            @SerializedName("name")
            public String name;
        }
    }

    public class RankGuardBean {
        @SerializedName("userid")
        public String userid;
        @SerializedName("sort")
        public String sort;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpho")
        public String headpho;
        /**
         * position has no annotation and no accessor, so code reads it directly. It stays 0 unless
         * it is set.
         */
        public int position;

    }

    public List<RankGuardBean> pk_rank_data;
    public List<RankGuardBean> other_pk_rank_data;

    public List<WishlistResponse.WishlistGift> wish_list;

    public String anchor_ranking;
    public String look_num;

}
