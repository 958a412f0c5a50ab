/*
 * Carries one live-room notification as a mutable bean, alongside a set of public static final
 * String keys whose values are compile-time constants, so they can be matched with equals or in a
 * switch. Each parameterised constructor takes the title first and fills only the fields for one
 * payload shape, leaving the rest at their Java defaults of null, 0 or false. Every field is
 * public, so callers may read and write it directly or through the accessors; no accessor
 * validates, copies or transforms its value. One instance can also be built empty and then filled
 * through setters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.List;

/**
 * 直播间通知的一些常数
 */
public class LiveRoomEvent {

    //发红包成功
    public final static String SEND_ENVELOPES_SUCCESS = "send_envelopes_success";
    //打开红包
    public final static String OPEN_ENVELOPES = "open_envelopes";
    //红包被抢完之后
    public final static String GONE_ENVELOPES = "gone_envelopes";
    //背包
    public final static String OPEN_PROP_BAG = "open_prop_bag";
    //冲榜
    public final static String RUSH_RANK = "rush_rank";
    //刷新礼物
    public final static String REFRESH_GIFT = "refresh_gift";
    //更新道具礼物
    public final static String UPDATE_PROP_GIFT = "update_prop_gift";
    //查看红包详情
    public final static String CHECK_ENVELOPES_DETAIL = "check_envelopes_detail";
    //查看别人信息
    public final static String CHECK_OTHER_INFO = "check_other_info";
    //刷新直播列表
    public final static String REFRESH_LIVE_LIST = "refresh_live_list";
    //刷新主播关注
    public final static String REFRESH_ANCHOR_FOLLOW = "refresh_anchor_follow";
    //查询房间红包
    public final static String QUERY_ROOM_ENVELOPES = "query_room_envelopes";
    //查看挑战说明
    public final static String OPEN_CHALLENGE_DESC = "open_challenge_desc";
    //开启私信列表
    public final static String OPEN_PRIVATE_MSG = "open_private_msg";
    //打开幸运
    public final static String OPEN_LUCK = "open_luck";
    //打开心愿单（主播）
    public final static String OPEN_WISHLIST_LIVER = "open_wishlist_liver";
    //打开心愿单（观众）
    public final static String OPEN_WISHLIST_VIEWER = "open_wishlist_viewer";
    //打开直播标签
    public final static String OPEN_LIVE_LABEL = "open_live_label";
    //打开商城
    public final static String OPEN_SHOP = "open_shop";
    //跳转到其他主播直播间
    public final static String JUMP_OTHER_ANCHOR = "jump_other_anchor";
    //首次充值成功
    public final static String PAY_FIRST_SUCCESS = "pay_first_success";
    //直播间打开粉丝背包
    public final static String OPEN_FANS_PROP_BAG = "open_fans_prop_bag";
    //幸运礼物
    public final static String LUCK_GIFT = "luck_gift";
    //关注主播
    public final static String ATTENTION_ANCHOR = "attention_anchor";
    //领取在线宝箱
    public final static String RECEIVE_ONLINE_BOX = "receive_online_box";
    //直播间语音连麦
    public final static String LIVE_VOICE_LINK = "live_voice_link";
    //设置美颜
    public final static String SET_BEAUTY = "set_beauty";
    //设置摄像头
    public final static String SET_CAMERA = "set_camera";
    //设置字体大小
    public final static String SET_TEXT_SIZE = "set_text_size";
    //点击用户信息dialog的各个item
    public final static String CLICK_USER_DIALOG_ITEM = "click_user_dialog_item";
    //买坐骑
    public final static String BUY_MOUNTS = "buy_mounts";
    //打开滑动
    public final static String OPEN_SLIDE = "open_slide";
    //特效下载进度
    public final static String DOWN_EFFECTS_PROGRESS = "down_effects_progress";
    //更新特效
    public final static String UPDATE_EFFECTS = "update_effects";
    //连击礼物消息
    public final static String GIFT_MESSAGE_BY_DOUBLE = "gift_message_by_double";
    //结束直播
    public final static String FINISH_LIVE = "finish_live";
    //分享
    public final static String OPEN_SHARE = "open_share";
    //关闭幸运猫
    public final static String CLOSE_LUCKYCAT_DIALOG = "close_luckycat_dialog";
    //发出幸运猫信息
    public final static String SEND_LUCKYCAT_MESSAGE = "send_luckycat_message";
    //小时榜提示
    public final static String HOUR_RANK_TIP = "hour_rank_tip";
    //关闭小时榜弹窗
    public final static String CLOSE_HOUR_DIALOG = "close_hour_dialog";
    //js消息
    public final static String JS_MSG = "js_msg";
    //关闭网页弹窗
    public final static String CLOSE_WEB_DIALOG = "close_web_dialog";
    //显示直播标签
    public final static String SHOW_LIVE_LABEL = "show_live_label";
    //显示通知直播标签
    public final static String SHOW_NOTICE_LIVE_LABEL = "show_notice_live_label";
    //显示编辑标签
    public final static String SHOW_CHANGE_LIVE_LABEL = "show_change_live_label";
    //显示网页弹窗
    public final static String SHOW_WEB_DIALOG = "show_web_dialog";
    //显示下载图片
    public final static String SHOW_DOWNLOAD_IMAGEVIEW = "show_download_imageview";
    //更新我的排名
    public final static String UPDATE_MINE_RANKING = "update_mine_ranking";
    //更新选中位置
    public final static String UPDATE_SELECT_INDEX = "update_select_index";
    //更新视频数据
    public final static String UPDATE_VIDEO_DATA = "update_video_data";
    //更新视频状态
    public final static String UPDATE_VIDEO_STATE = "UPDATE_VIDEO_STATE";

    /**
     * Set only by the (title, description) constructor or its setter. A two-String construction
     * lands here, not in beginTime, which needs the three-argument form.
     */
    public String description;
    /**
     * The one field every parameterised constructor sets, always from its first argument. The
     * no-argument constructor leaves it null, so a reader of this field must allow for null.
     */
    public String title;
    public String name;
    public String address;
    public String region;
    /**
     * beginTime and endTime are plain strings with no parsing and no check that one comes before
     * the other. Only the (title, beginTime, endTime) constructor sets both at once; otherwise
     * each has its own setter.
     */
    public String beginTime;
    public String endTime;
    public String tag;
    public String extra;
    public String nickname;
    public String city;
    public String token;
    /**
     * Never set by a constructor, so it stays 0 unless setPosition is called, and an unset value
     * cannot be told apart from an explicit 0. It is separate from index.
     */
    public int position;
    public String uid;
    public String url;
    public String roomTitle;
    public String coverUrl;
    public String status;
    public String avatar;
    public String liveId;
    /**
     * Has no accessor and is not set by any constructor, so it can only be reached through the
     * public field itself.
     */
    public String content;
    /**
     * The explicit 0 matches the int default. The (title, style) constructor is the only
     * constructor that changes it.
     */
    public int style = 0;
    public int count;
    /**
     * Starts false and is changed only through setEnabled or a direct field write.
     */
    public boolean enabled = false;
    /**
     * Declared together and set as a pair by the (title, index, total) constructor, with no check
     * that index lies below total or that either is non-negative.
     */
    public int index, total;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through getTempMounts.
     */
    public List<TempMountsBean> tempMounts;
    public OpenOnLineBoxEntity.DataBean box;
    /**
     * Stored as a reference, like tempMounts. The (title, luckyCats, extra) constructor fills it
     * together with extra.
     */
    public List<LuckyCatMoneyBean.LuckyCatBean> luckyCats;
    public LiveOnlineMemberEntity member;
    public LiveLabelBean.DataBean label;
    /**
     * image, caption and bitmap have getters but no setters. Apart from direct field writes, only
     * the four-argument constructor fills them, and it sets all three at once.
     */
    public ImageView image;
    public String caption;
    public Bitmap bitmap;

    /**
     * Leaves every field at its default, including a null title, so all content must come from
     * setters or field writes afterwards.
     */
    public LiveRoomEvent() {
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 when neither the (title, index, total) constructor nor setIndex has run.
     */
    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }

    public LiveOnlineMemberEntity getMember() {
        return member;
    }

    public List<LuckyCatMoneyBean.LuckyCatBean> getLuckyCats() {
        return luckyCats;
    }

    public LiveLabelBean.DataBean getLabel() {
        return label;
    }

    public OpenOnLineBoxEntity.DataBean getBox() {
        return box;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageView getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCity() {
        return city;
    }

    public String getToken() {
        return token;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }


    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Returns false unless setEnabled(true) or a direct field write has changed it.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }


    public List<TempMountsBean> getTempMounts() {
        return tempMounts;
    }

    public String getCaption() {
        return caption;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Sets only title and style. For example, new LiveRoomEvent(t, 2) leaves every other field at
     * its default, while style becomes 2 instead of 0.
     */
    public LiveRoomEvent(String title, int style) {
        this.title = title;
        this.style = style;
    }

    /**
     * The only constructor that takes three Strings. Compare the (title, description) form, where
     * the second String means something else.
     */
    public LiveRoomEvent(String title, String beginTime, String endTime) {
        this.title = title;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Stores both the list reference and the extra string. Extra can later be overwritten with
     * setExtra without touching the list.
     */
    public LiveRoomEvent(String title, List<LuckyCatMoneyBean.LuckyCatBean> luckyCats, String extra) {
        this.title = title;
        this.luckyCats = luckyCats;
        this.extra = extra;
    }

    /**
     * Title-only form, for events whose key carries all the meaning. Every payload field stays at
     * its default.
     */
    public LiveRoomEvent(String title) {
        this.title = title;
    }

    public LiveRoomEvent(String title, OpenOnLineBoxEntity.DataBean box) {
        this.title = title;
        this.box = box;
    }

    public LiveRoomEvent(String title, LiveOnlineMemberEntity member) {
        this.title = title;
        this.member = member;
    }

    /**
     * Because this and the (title, beginTime, endTime) form differ only in argument count, passing
     * two Strings always selects this one and sets description.
     */
    public LiveRoomEvent(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public LiveRoomEvent(String title, LiveLabelBean.DataBean label) {
        this.title = title;
        this.label = label;
    }

    /**
     * The view parameter is stored in the image field. This is the only constructor that sets
     * caption, image and bitmap, and it keeps the given ImageView and Bitmap references.
     */
    public LiveRoomEvent(String title, String caption, ImageView view, Bitmap bitmap) {
        this.title = title;
        this.caption = caption;
        this.image = view;
        this.bitmap = bitmap;
    }

    /**
     * Assigns index and total directly from the arguments, so new LiveRoomEvent(t, 3, 10) yields
     * getIndex() 3 and getTotal() 10.
     */
    public LiveRoomEvent(String title, int index, int total) {
        this.title = title;
        this.index = index;
        this.total = total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Replaces the stored reference outright; passing null clears it rather than emptying the
     * list.
     */
    public void setLuckyCats(List<LuckyCatMoneyBean.LuckyCatBean> luckyCats) {
        this.luckyCats = luckyCats;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setLabel(LiveLabelBean.DataBean label) {
        this.label = label;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTempMounts(List<TempMountsBean> tempMounts) {
        this.tempMounts = tempMounts;
    }

    public void setBox(OpenOnLineBoxEntity.DataBean box) {
        this.box = box;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Lets one instance be reused under another title. Other payload fields are not cleared, so
     * data from the earlier use stays unless each field is reset.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Independent of setTotal, so callers setting both must keep them consistent themselves.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMember(LiveOnlineMemberEntity member) {
        this.member = member;
    }

}
