/*
 * Bundles live-room data into one mutable object made of public fields, each paired with a getter
 * and setter that only return or assign that field, with no checks or copies. Grouped parts live
 * in nested static types: past chat lines, two quick-reply text lists, floating-window entries,
 * sharing settings and the linked user. No method computes anything, so reading or writing the
 * field directly and going through its accessor always give the same result. Any filling, ordering
 * or checking of values happens outside this class.
 */
package com.mm.michat.liveroom.model;

import com.mm.michat.zego.model.OnlineBoxContentEntity;

import java.util.List;

/**
 * Fields are public and also have accessors, so a write through either path is seen by the other.
 * Nothing is synchronized, so an instance shared across threads relies on the caller to order its
 * reads and writes.
 */
public class LiveMemberJoin{
    /**
     * The explicit 0 equals Java's default for an int, so every new instance starts at 0 with or
     * without this initializer.
     */
    public int goldcoin = 0;
    /**
     * Flag-like fields whose names start with is_ are Strings, not booleans. Callers must compare
     * text, and a null means the field was never set, which is not the same as any flag value.
     */
    public String is_follow;
    public String anchorLinkSwitch;
    public String is_guard;
    public String mount_name;
    public String is_say;
    public String anchor;
    public String is_out;
    public String anchor_area;
    public String is_emoticon;
    public String svga_url;
    /**
     * Object-valued fields such as quick_reply, share, linkUser and guard_info start as null.
     * Callers must check for null before reading anything nested inside them.
     */
    public QuickReply quick_reply;
    public String introduce_id;
    /**
     * Every List field starts as null, not as an empty list. Its getter hands back the stored list
     * itself, so a change made through a returned list shows up in this object.
     */
    public List<HistoryMessageBean> history_message;
    public String room_id;
    public String official_say;
    public String is_housekeeper;
    /**
     * otherPkPrize and pkPrize are separate ints that start at 0. No code here relates one to the
     * other, so each must be set on its own.
     */
    public int otherPkPrize;
    public String group_id;
    /**
     * The name is kept exactly as spelled, and the getter and setter use the same spelling. A
     * rename has to change the field and both accessors together, or the public field and its
     * accessors will no longer match by name.
     */
    public String is_ture_member;
    public List<String> treasure_chest_mark;
    public String push_url;
    /**
     * The spelling "treasuer" here differs from "treasure" in treasure_chest_mark and
     * treasure_chest_content's neighbours. The accessors keep the same spelling, so search for
     * both forms when changing this group.
     */
    public int online_treasuer_id;
    public ShareBean share;
    /**
     * These PK and link values are plain ints with no unit or range enforced here. A negative or
     * zero value is stored as given.
     */
    public int pkPuniTime;
    public String treasure_chest_url;
    public LinkUserBean linkUser;
    public int linkFee;
    public AnchorGuardEntity guard_info;
    public String first_pay_medal;
    public String fans_medal_name;
    public int linkTimeOut;
    public List<OnlineBoxContentEntity> online_treasure_content;
    public int pkStatus;
    public int pkTime;
    public String saymsg_prompt;
    public int start_time;
    public int fans_medal_min;
    public int pkPrize;
    public int linkStatus;
    /**
     * Each FloatBean entry is independent, and the list may be null, empty or hold several
     * entries. Nothing here removes duplicates.
     */
    public List<FloatBean> float_window;
    public String fans_medal_level;
    /**
     * Totals such as sum_money and sum_member are Strings while most other counts are ints.
     * Callers that need a number must parse them and handle a null or non-numeric value at that
     * point.
     */
    public String sum_money;
    public int linkTime;
    public String fans_medal_unparalleled_name;
    public String out_prompt;
    public int online_count_down;
    public String sum_member;
    /**
     * This is an int, so a missing value reads as 0 rather than null. That 0 cannot be told apart
     * from an explicit 0.
     */
    public int gethongbao;
    public String status;



    /**
     * Getters add no defaults. A String field that was never set returns null, an int returns 0,
     * and a List returns null.
     */
    public String getAnchor() {
        return anchor;
    }

    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public String getAnchor_area() {
        return anchor_area;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public int getFans_medal_min() {
        return fans_medal_min;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getFans_medal_unparalleled_name() {
        return fans_medal_unparalleled_name;
    }

    public String getFirst_pay_medal() {
        return first_pay_medal;
    }

    public List<FloatBean> getFloat_window() {
        return float_window;
    }

    public int getGethongbao() {
        return gethongbao;
    }

    public int getGoldcoin() {
        return goldcoin;
    }

    public String getGroup_id() {
        return group_id;
    }

    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    public List<HistoryMessageBean> getHistory_message() {
        return history_message;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public String getIs_emoticon() {
        return is_emoticon;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_guard() {
        return is_guard;
    }

    public String getIs_housekeeper() {
        return is_housekeeper;
    }

    public String getIs_out() {
        return is_out;
    }

    public String getIs_say() {
        return is_say;
    }

    public String getIs_ture_member() {
        return is_ture_member;
    }

    public int getLinkFee() {
        return linkFee;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public int getLinkTime() {
        return linkTime;
    }

    public int getLinkTimeOut() {
        return linkTimeOut;
    }

    public LinkUserBean getLinkUser() {
        return linkUser;
    }

    public String getMount_name() {
        return mount_name;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public int getOnline_count_down() {
        return online_count_down;
    }

    public int getOnline_treasuer_id() {
        return online_treasuer_id;
    }

    public List<OnlineBoxContentEntity> getOnline_treasure_content() {
        return online_treasure_content;
    }

    public int getOtherPkPrize() {
        return otherPkPrize;
    }

    public String getOut_prompt() {
        return out_prompt;
    }

    public int getPkPrize() {
        return pkPrize;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public int getPkTime() {
        return pkTime;
    }

    public String getPush_url() {
        return push_url;
    }

    public QuickReply getQuick_reply() {
        return quick_reply;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSaymsg_prompt() {
        return saymsg_prompt;
    }

    public ShareBean getShare() {
        return share;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getSum_member() {
        return sum_member;
    }

    public String getSum_money() {
        return sum_money;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public List<String> getTreasure_chest_mark() {
        return treasure_chest_mark;
    }

    public String getTreasure_chest_url() {
        return treasure_chest_url;
    }

    /**
     * Setters accept any value, including null and negative ints. List setters store the caller's
     * list object itself, so later changes the caller makes to that list also change this object.
     */
    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public void setFans_medal_min(int fans_medal_min) {
        this.fans_medal_min = fans_medal_min;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public void setFans_medal_unparalleled_name(String fans_medal_unparalleled_name) {
        this.fans_medal_unparalleled_name = fans_medal_unparalleled_name;
    }

    public void setFirst_pay_medal(String first_pay_medal) {
        this.first_pay_medal = first_pay_medal;
    }

    public void setFloat_window(List<FloatBean> float_window) {
        this.float_window = float_window;
    }

    public void setGethongbao(int gethongbao) {
        this.gethongbao = gethongbao;
    }

    public void setGoldcoin(int goldcoin) {
        this.goldcoin = goldcoin;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGuard_info(AnchorGuardEntity guard_info) {
        this.guard_info = guard_info;
    }

    public void setHistory_message(List<HistoryMessageBean> history_message) {
        this.history_message = history_message;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public void setIs_emoticon(String is_emoticon) {
        this.is_emoticon = is_emoticon;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_guard(String is_guard) {
        this.is_guard = is_guard;
    }

    public void setIs_housekeeper(String is_housekeeper) {
        this.is_housekeeper = is_housekeeper;
    }

    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public void setIs_say(String is_say) {
        this.is_say = is_say;
    }

    public void setIs_ture_member(String is_ture_member) {
        this.is_ture_member = is_ture_member;
    }

    public void setLinkFee(int linkFee) {
        this.linkFee = linkFee;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }

    public void setLinkTimeOut(int linkTimeOut) {
        this.linkTimeOut = linkTimeOut;
    }

    public void setLinkUser(LinkUserBean linkUser) {
        this.linkUser = linkUser;
    }

    public void setMount_name(String mount_name) {
        this.mount_name = mount_name;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public void setOnline_count_down(int online_count_down) {
        this.online_count_down = online_count_down;
    }

    public void setOnline_treasuer_id(int online_treasuer_id) {
        this.online_treasuer_id = online_treasuer_id;
    }

    public void setOnline_treasure_content(List<OnlineBoxContentEntity> online_treasure_content) {
        this.online_treasure_content = online_treasure_content;
    }

    public void setOtherPkPrize(int otherPkPrize) {
        this.otherPkPrize = otherPkPrize;
    }

    public void setOut_prompt(String out_prompt) {
        this.out_prompt = out_prompt;
    }

    public void setPkPrize(int pkPrize) {
        this.pkPrize = pkPrize;
    }

    public void setPkPuniTime(int pkPuniTime) {
        this.pkPuniTime = pkPuniTime;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void setPkTime(int pkTime) {
        this.pkTime = pkTime;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public void setQuick_reply(QuickReply quick_reply) {
        this.quick_reply = quick_reply;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSaymsg_prompt(String saymsg_prompt) {
        this.saymsg_prompt = saymsg_prompt;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSum_member(String sum_member) {
        this.sum_member = sum_member;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTreasure_chest_mark(List<String> treasure_chest_mark) {
        this.treasure_chest_mark = treasure_chest_mark;
    }

    public void setTreasure_chest_url(String treasure_chest_url) {
        this.treasure_chest_url = treasure_chest_url;
    }


    /**
     * Describes one earlier chat line. Because it is static, it can be created without an
     * enclosing LiveMemberJoin, and any number of them can sit in history_message.
     */
    public static class HistoryMessageBean {
        public String level;
        public String is_guard;
        /**
         * messageId is the only long among these fields, so an id above Integer.MAX_VALUE
         * (2147483647), for example 3000000000, is kept without truncation.
         */
        public long messageId;
        public String nickname;
        public String message;
        public String username;
        public String userid;

        public String getIs_guard() {
            return is_guard;
        }

        public String getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public long getMessageId() {
            return messageId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setIs_guard(String is_guard) {
            this.is_guard = is_guard;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Holds two independent String lists, top and content, both null until set. Nothing ties their
     * sizes or contents together.
     */
    public static class QuickReply {
        public List<String> top;
        public List<String> content;

        public List<String> getContent() {
            return content;
        }

        public List<String> getTop() {
            return top;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setTop(List<String> top) {
            this.top = top;
        }
    }

    /**
     * Describes one floating-window entry. type is a bare int with no named constants here and
     * defaults to 0. The other fields are Strings that stay null until set.
     */
    public static class FloatBean {

        public String url;
        public int type;
        public String title;
        public String img_url;

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds share text, a link and an image link, plus one id and one key String for each of two
     * platforms. All of them stay null until set, and nothing checks that an id comes with its
     * matching key.
     */
    public static class ShareBean {

        public String wx_shareappid;
        public String wx_shareapp_key;
        public String qq_shareappid;
        public String qq_shareapp_key;
        public String url;
        public String body;
        public String title;
        public String imgurl;

        public String getBody() {
            return body;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setQq_shareapp_key(String qq_shareapp_key) {
            this.qq_shareapp_key = qq_shareapp_key;
        }

        public void setQq_shareappid(String qq_shareappid) {
            this.qq_shareappid = qq_shareappid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWx_shareapp_key(String wx_shareapp_key) {
            this.wx_shareapp_key = wx_shareapp_key;
        }

        public void setWx_shareappid(String wx_shareappid) {
            this.wx_shareappid = wx_shareappid;
        }
    }

    /**
     * Describes the user on the other end of a link. Every field is a String, usernum included, so
     * a numeric user number is stored as text.
     */
    public static class LinkUserBean {

        public String userid;
        public String headpho;
        public String nickname;
        /**
         * Unlike every other field in this document, this one starts with a capital S. The
         * accessor names hide that, but direct field access must use StreamId.
         */
        public String StreamId;
        public String usernum;

        public String getHeadpho() {
            return headpho;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStreamId() {
            return StreamId;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * The parameter is the lower-case streamId while the field is StreamId, so the plain
         * assignment targets the field without needing this. If either name is changed to match
         * the other, the line becomes a self-assignment unless this. is added.
         */
        public void setStreamId(String streamId) {
            StreamId = streamId;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }
    }
}
