/*
 * Turns a list of live-room chat entities into list rows. The constructor maps each entity's
 * numeric type to one of six row types and gives each type a layout, and convert sends each row to
 * the binder for its type. Most binders build a SpannableStringBuilder that starts with a
 * one-character placeholder holding a UserTagSpan for the sender's badges, then color the name and
 * content by offset. Remote images are loaded with Glide and put into that builder from the load
 * listener. The binders reuse the nameColor, contentColor and separator fields as scratch state,
 * and setTextSize controls both the row text size and the TextPaint used by measureCharWidth.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.zego.widgets.UserTagView;
import com.mm.zhiya.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row type constants are the keys passed to registerItemType and returned by the type resolver, so
 * a new constant needs both a resolver case and a registered layout.
 */
public class LiveChatAdapter extends BaseAdapter2<ChatEntity, BaseViewHolder3> {
    public static final String TAG = LiveChatAdapter.class.getSimpleName();
    public static final int TYPE_TEXT = 100;
    public static final int TYPE_GIFT = 200;
    public static final int TYPE_NOTICE = 300;
    public static final int TYPE_CHAT = 400;
    public static final int TYPE_MANAGER = 501;

    /**
     * The resolver never returns this value or TYPE_RESERVED_600, and no layout is registered for
     * either, so convert never sees them.
     */
    public static final int TYPE_RESERVED_500 = 500;
    public static final int TYPE_RESERVED_600 = 600;
    public static final int TYPE_LUCKY_CAT = 700;

    /**
     * Used to inflate tag and gift views, convert dp and sp values, and start Glide requests, so
     * it must be set before any row is bound.
     */
    public Context context;
    public unnamed.OnItemClickListener<ChatEntity> clickListener;
    /**
     * Used for both name and text when a chat entity has no user level, in the plain-text branch
     * of bindChatMessage.
     */
    public int defaultColor = Color.parseColor("#74FEF8");
    public int normalNameColor = Color.parseColor("#d9d4d7"); //姓名
    public int normalContentColor = Color.parseColor("#ffffff");//消息
    public int specialNameColor = Color.parseColor("#d9d4d7"); //特殊颜色姓名
    public int specialContentColor = Color.parseColor("#ffffff");//特殊颜色消息
    public int redPacketNameColor = Color.parseColor("#74FEF8");
    public int redPacketContentColor = Color.parseColor("#F44257");
    public int mountsNameColor = Color.parseColor("#FF7A21");//坐骑姓名
    public int mountsContentColor = Color.parseColor("#ffffff");//坐骑消息
    public int giftNameColor = Color.parseColor("#74FEF8");//礼物姓名
    public int giftContentColor = Color.parseColor("#FFDF1A");//礼物消息
    public int luckyNameColor = Color.parseColor("#74FEF8");
    public int luckyContentColor = Color.parseColor("#74FEF8");
    public int guardNameColor = Color.parseColor("#74FEF8");
    public int guardContentColor = Color.parseColor("#74FEF8");
    /**
     * Marks the lucky-cat wording in bindLuckyCatMessage, drawn over part of the range already
     * given contentColor.
     */
    public int highlightColor = Color.parseColor("#FF571C");
    /**
     * Scratch fields that each binder sets at the start of its work and reads when it builds its
     * spans; their values only mean something during a single bind call.
     */
    public int nameColor;
    public int contentColor;
    public int whiteColor = Color.parseColor("#FFFFFF");
    public ForegroundColorSpan defaultSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    public String sendText = " 送出 ";
    /**
     * Overwritten with getMountsVerb's result whenever a chat message has a mount, so this
     * starting value is only the default before the first such row.
     */
    public String mountsVerb = "开着\"";
    /**
     * Set by every branch of the level switch in bindChatMessage before it is read, since its
     * length decides where the name span ends.
     */
    public String separator;
    /**
     * Side length in pixels of each downloaded image drawn inside the text, 22dp converted in the
     * constructor.
     */
    public int iconSize;
    /**
     * A value of zero means "keep the layout's text size"; every binder checks for zero before
     * calling setTextSize on its TextView.
     */
    public float textSize;
    public TextPaint textPaint;
    public String luckyPassText = " 通过招财";
    public String obtainText = " 获得 ";
    public String thousandCatText = " 千金猫聚宝";
    public String tenThousandCatText = " 万贯猫聚宝";
    public String wealthGodCatText = " 财神猫聚宝";
    /**
     * The same list object the caller passed in, kept so clearEntities can empty it in place.
     */
    public List<ChatEntity> chatEntities;

    public LiveChatAdapter(Context context, List<ChatEntity> data) {
        super(data);
        this.chatEntities = data;
        this.context = context;
        // Converted once here, so a change in screen density after construction does not resize
        // the inline images.
        iconSize = ScreenUtil.dpToPx(this.context, 22.0F);
        // Must run in the constructor because setTextSize and measureCharWidth use textPaint
        // without checking it for null.
        initTextPaint();
        // 消息类型映射到item类型
        setItemTypeResolver(new ItemTypeResolver<ChatEntity>() {
            @Override
            public int getItemType(ChatEntity chatEntity) {
                // Several entity codes can share one row type. For example, 100 and 4098 both
                // become TYPE_TEXT. Any code not listed falls through to TYPE_CHAT.
                switch (chatEntity.getType()) {
                    case 4100:
                    case 4101:
                    case 4104:
                    case 4107:
                    case 4108:
                        return TYPE_MANAGER;
                    case 100:
                    case 4098:
                        return TYPE_TEXT;
                    case 300:
                        return TYPE_NOTICE;
                    case 200:
                    case 4115:
                        return TYPE_GIFT;
                    case 700:
                    case 4114:
                        return TYPE_LUCKY_CAT;
                    default:
                        return TYPE_CHAT;

                }
            }
        });

        //绑定item布局
        getItemTypeResolver()
                .registerItemType(TYPE_NOTICE, R.layout.live_chat_notice_item)
                .registerItemType(TYPE_GIFT, R.layout.live_chat_gift_item)
                .registerItemType(TYPE_TEXT, R.layout.live_chat_item)
                .registerItemType(TYPE_MANAGER, R.layout.live_chat_manager_item)
                .registerItemType(TYPE_CHAT, R.layout.live_chat_item)
                .registerItemType(TYPE_LUCKY_CAT, R.layout.live_chat_gift_item);
    }

    /**
     * Builds a gift row as "<tag><name> sendText <gift> x<count> " and, once the gift icon loads,
     * puts the icon in place of the final space. A failure anywhere in this method leaves the row
     * partly bound.
     */
    private void bindGiftMessage(ChatEntity msg, BaseViewHolder3 holder) {
        try {
            String nickName;
            if (!StringUtils2.isEmpty(msg.getNickname())) {
                nickName = msg.getNickname();
            } else {
                nickName = msg.getUsernum();
            }
            String giftName = msg.getGiftdata().getName();
            int giftCount = msg.getGiftdata().getCount();
            // A count of zero is shown as x1, so every gift line shows at least one item.
            if (giftCount == 0)
                giftCount = 1;
            // 设置礼物颜色
            nameColor = giftNameColor;
            contentColor = giftContentColor;

            TextView tvContent = holder.getView(R.id.tv_content);
            // The entity is stored as a tag on the TextView so the async image listener can tell
            // if this view has since been rebound to another message.
            tvContent.setTag(R.id.tv_content, msg);
            if (textSize != 0)
                tvContent.setTextSize(textSize);

            String level = msg.getUser_level();
            String guardType = msg.getGuard_id();
            String friendName = msg.getFans_medal_name();
            String friendLevel = msg.getFans_medal_level();
            String firstPunch = msg.getFirst_punch();
            String text;
            // A luckycat type of "1" adds luckyPassText between the name and the send verb; any
            // other value, or an empty one, uses the plain wording.
            if (!StringUtils2.isEmpty(msg.getLuckycat_type()) && msg.getLuckycat_type().equals("1")) {
                text = nickName + luckyPassText + sendText + giftName + " x" + giftCount + " ";
            } else {
                text = nickName + sendText + giftName + " x" + giftCount + " ";
            }

            // 设置等级
            View userTagLay = LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null);
            UserTagView userTagView = userTagLay.findViewById(R.id.user_tag);
            // The tag view is inflated with no parent and only drawn through UserTagSpan. The
            // setter names do not match the values passed, and these calls must stay in this
            // order.
            userTagView.initViews()
                    .setUserId(level)
                    .setLevel(guardType)
                    .setFansName(friendName)
                    .setMedalName(friendLevel)
                    .setFirstPunch(firstPunch)
                    .refresh();

            View view = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // The leading space is the placeholder the tag span replaces, so every text offset
            // below is shifted by one. Example: nickName "Amy" gives a name span of 1..4.
            spanBuilder.append(" ").append(text);
            spanBuilder.setSpan(new UserTagSpan(userTagView), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: "Amy" with gift "Rose", count 1, gives text "Amy 送出 Rose x1 " (15
            // chars). The builder is 16 chars, the name span covers 1..4 and the content span
            // covers 4..16.
            spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!StringUtils2.isEmpty(msg.getLuckycat_type()) && msg.getLuckycat_type().equals("1")) {
                // luckyPassText is a space plus four characters, so with "Amy" white covers 4..9
                // and the gift color starts at 9.
                spanBuilder.setSpan(new ForegroundColorSpan(whiteColor), nickName.length() + 1, nickName.length() + 1 + luckyPassText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickName.length() + 1 + luckyPassText.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickName.length() + 1, text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(spanBuilder);


            try {
                // The ImageView from the inflated gift layout only serves as Glide's load target.
                // The drawable reaches the screen through onResourceReady, which puts it into the
                // text.
                Glide.with(context).load(msg.getGiftdata().getGifturl())
                        .placeholder(R.drawable.default_img)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                // If the row was recycled for another message before the load
                                // finished, the image is dropped. Returning false in all cases
                                // lets Glide still deliver the drawable to its target.
                                if (tvContent.getTag(R.id.tv_content) != msg) {
                                    return false;
                                }
                                resource.setBounds(0, 0, iconSize, iconSize);
                                // In the builder, text.length() is the index of text's trailing
                                // space, because of the one-character offset. In the 16-char
                                // example the icon replaces index 15.
                                spanBuilder.setSpan(new VerticalCenterImageSpan(resource), text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent.setText(spanBuilder);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into((ImageView) view.findViewById(R.id.img_gift));

                ViewGroup rootView = holder.getView(R.id.root_layout);
                // The bubble radius depends on the line count, so it is set only after the text is
                // in place.
                setBubbleBackgroundWhenLaidOut(rootView, tvContent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a lucky-cat result row. The wording depends on luckycat_type, and for type "3" also
     * on luckycat_cat_type. Layout and image handling match bindGiftMessage.
     */
    private void bindLuckyCatMessage(ChatEntity msg, BaseViewHolder3 holder) {
        try {
            String nickName;
            if (!StringUtils2.isEmpty(msg.getNickname())) {
                nickName = msg.getNickname();
            } else {
                nickName = msg.getUsernum();
            }
            String giftName = msg.getGiftdata().getName();
            int giftCount = msg.getGiftdata().getCount();
            if (giftCount == 0)
                giftCount = 1;
            // 设置礼物颜色
            nameColor = normalNameColor;
            contentColor = normalContentColor;

            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setTag(R.id.tv_content, msg);
            if (textSize != 0)
                tvContent.setTextSize(textSize);

            String level = msg.getUser_level();
            String guardType = msg.getGuard_id();
            String friendName = msg.getFans_medal_name();
            String friendLevel = msg.getFans_medal_level();
            String firstPunch = msg.getFirst_punch();
            String text;
            // Type "2" uses luckyPassText with obtainText. Type "3" picks the cat text by cat
            // type: "1" and "2" select the thousand and ten-thousand texts, and any other value
            // selects the wealth-god text.
            if (!StringUtils2.isEmpty(msg.getLuckycat_type()) && msg.getLuckycat_type().equals("2")) {
                text = nickName + luckyPassText + obtainText + giftName + " x" + giftCount + " ";
            } else {
                if (!StringUtils2.isEmpty(msg.getLuckycat_type()) && msg.getLuckycat_type().equals("3")) {
                    if (!StringUtils2.isEmpty(msg.getLuckycat_cat_type()) && msg.getLuckycat_cat_type().equals("1")) {
                        text = nickName + thousandCatText + obtainText + giftName + " x" + giftCount + " ";

                    } else {
                        if (!StringUtils2.isEmpty(msg.getLuckycat_cat_type()) && msg.getLuckycat_cat_type().equals("2")) {
                            text = nickName + tenThousandCatText + obtainText + giftName + " x" + giftCount + " ";
                        } else {
                            text = nickName + wealthGodCatText + obtainText + giftName + " x" + giftCount + " ";
                        }
                    }
                } else {
                    // Types other than "2" and "3" leave text empty, so the row shows only the tag
                    // placeholder. The name and cat spans below are then skipped.
                    text = "";
                }
            }


            // 设置等级
            View userTagLay = LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null);
            UserTagView userTagView = userTagLay.findViewById(R.id.user_tag);
            userTagView.initViews()
                    .setUserId(level)
                    .setLevel(guardType)
                    .setFansName(friendName)
                    .setMedalName(friendLevel)
                    .setFirstPunch(firstPunch)
                    .refresh();

            View view = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(" ").append(text);
            spanBuilder.setSpan(new UserTagSpan(userTagView), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With an empty text the builder holds only the one-character placeholder, so a name
            // span running to nickName.length() + 1 would go past its end.
            if (!text.isEmpty())
                spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!StringUtils2.isEmpty(msg.getLuckycat_type()) && msg.getLuckycat_type().equals("2")) {
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickName.length() + 1, text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Drawn after the content span and overriding it. With "Amy" the highlight covers
                // 7..9, which are the last two characters of the five-character luckyPassText.
                spanBuilder.setSpan(new ForegroundColorSpan(highlightColor), (nickName.length() + 1 + 3), nickName.length() + 1 + luckyPassText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (!text.isEmpty()) {
                // All three cat texts are a space plus five characters, so
                // thousandCatText.length() (6) gives the right end for any of them. With "Amy" the
                // highlight covers 4..10.
                spanBuilder.setSpan(new ForegroundColorSpan(highlightColor), (nickName.length() + 1), (nickName.length() + 1 + thousandCatText.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickName.length() + 1 + thousandCatText.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(spanBuilder);


            try {
                Glide.with(context).load(msg.getGiftdata().getGifturl())
                        .placeholder(R.drawable.default_img)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                if (tvContent.getTag(R.id.tv_content) != msg) {
                                    return false;
                                }
                                resource.setBounds(0, 0, iconSize, iconSize);
                                // The index works as in bindGiftMessage. It replaces the trailing
                                // space of text, or the placeholder itself when text is empty.
                                spanBuilder.setSpan(new VerticalCenterImageSpan(resource), text.length(), text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvContent.setText(spanBuilder);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into((ImageView) view.findViewById(R.id.img_gift));

                ViewGroup rootView = holder.getView(R.id.root_layout);
                setBubbleBackgroundWhenLaidOut(rootView, tvContent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds rows whose name comes from pointnickname instead of nickname, with no tag placeholder
     * and no image loading.
     */
    private void bindPlainMessage(ChatEntity msg, BaseViewHolder3 holder) {
        try {

            TextView tvContent = holder.getView(R.id.tv_content);
            if (textSize != 0)
                tvContent.setTextSize(textSize);

            String text = msg.getMsgContent();
            nameColor = redPacketNameColor;
            contentColor = redPacketContentColor;

            // Sets the base color for the whole view, and a span then recolors just the name
            // prefix.
            tvContent.setTextColor(contentColor);

            String nickName = msg.getPointnickname();
            if (TextUtils.isEmpty(nickName)) {
                // With no name, a lone colon becomes the colored prefix. Example: content "hi"
                // becomes ":hi" with index 0..1 in the name color.
                nickName = ":";
            }
            text = nickName + text;

            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);

            ViewGroup rootView = holder.getView(R.id.root_layout);
            setBubbleBackgroundWhenLaidOut(rootView, tvContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the caller's list in place and then refreshes, so the caller's own reference to the
     * list also ends up empty.
     */
    public void clearEntities() {
        if (chatEntities != null) {
            chatEntities.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Binds text and default rows. When a user level is present it builds a tagged, span-colored
     * line that can include rich-text pieces and images. Otherwise it sets plain text in one
     * color.
     */
    private void bindChatMessage(ChatEntity msg, BaseViewHolder3 holder) {
        try {
            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setTag(R.id.tv_content, msg);
            if (textSize != 0)
                tvContent.setTextSize(textSize);


            String level = msg.getUser_level();
            String guardType = msg.getGuard_id();
            String nickName;
            if (!StringUtils2.isEmpty(msg.getNickname())) {
                nickName = msg.getNickname();
            } else {
                nickName = msg.getUsernum();
            }
            // A single space is the fallback name, so the offsets below still work when both
            // nickname and user number are empty.
            if (TextUtils.isEmpty(nickName)) {
                nickName = " ";
            }

            if (!TextUtils.isEmpty(level)) {
                String text;
                String friendName = msg.getFans_medal_name();
                String friendLevel = msg.getFans_medal_level();
                String firstPunch = msg.getFirst_punch();
                // The entity code picks the separator and color pair. Only codes that fall to the
                // default case use ": ", and all the others use a single space.
                switch (msg.getType()) {
                    case 4110:
                        separator = " ";
                        text = nickName + separator + msg.getMsgContent();
                        nameColor = specialNameColor;
                        contentColor = specialContentColor;
                        break;
                    case 4105:
                    case 4106:
                        separator = " ";
                        text = nickName + separator + msg.getMsgContent();
                        nameColor = luckyNameColor;
                        contentColor = luckyContentColor;
                        break;
                    case 100:
                    case 4098:
                        if (!TextUtils.isEmpty(msg.getMounts_name())) {
                            separator = " ";
                            String mounts = msg.getMounts_name();
                            // The mount name is put in quotes: getMountsVerb's result ends with an
                            // opening quote, and the closing quote is added right after the name.
                            mountsVerb = getMountsVerb(mounts);
                            text = nickName + separator + mountsVerb + mounts + "\"" + msg.getMsgContent();
                            nameColor = mountsNameColor;
                            contentColor = mountsContentColor;
                        } else {
                            separator = " ";
                            text = nickName + separator + msg.getMsgContent();
                            nameColor = guardNameColor;
                            contentColor = guardContentColor;
                        }
                        break;
                    default:
                        separator = ": ";
                        text = nickName + separator + msg.getMsgContent();
                        nameColor = normalNameColor;
                        contentColor = normalContentColor;
                        break;
                }
                View userTagLay = LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null);
                UserTagView userTagView = userTagLay.findViewById(R.id.user_tag);
                userTagView.initViews()
                        .setUserId(level)
                        .setLevel(guardType)
                        .setFansName(friendName)
                        .setMedalName(friendLevel)
                        .setFirstPunch(firstPunch)
                        .refresh();

                // This is a length without the placeholder, used as an offset in the shifted
                // builder. Example: "Amy" with ": " gives 5, so the name span covers 1..5 (" Amy:"
                // minus the placeholder), and content starts at 5.
                int textLength = nickName.length() + separator.length();


                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                spanBuilder.append(" ").append(text);
                spanBuilder.setSpan(new UserTagSpan(userTagView), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                List<ChatEntity.WebContent> webContents = msg.getWeb_content();
                if (webContents == null || webContents.size() == 0) { // 纯文本消息
                    // For text without web content, one span colors everything from the end of the
                    // name to the end of the builder.
                    spanBuilder.setSpan(new ForegroundColorSpan(contentColor), textLength, text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else { // 富文本消息

                    // The +1 makes up for the placeholder, so with "Amy: " the first piece starts
                    // at index 6, the first character of the message content.
                    int index = textLength + 1;
                    for (ChatEntity.WebContent webContent : webContents) {
                        String content = webContent.getContent();
                        String color = webContent.getColor();
                        // Each piece that has both content and color colors the next
                        // content.length() characters and moves the cursor forward. Pieces are
                        // assumed to match the message content in order. A malformed color string
                        // makes Color.parseColor throw, and the outer catch stops the bind before
                        // setText.
                        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(color)) {
                            int colorTxtLength = content.length();
                            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + colorTxtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            index += colorTxtLength;
                        } else if (!TextUtils.isEmpty(webContent.getImg_url())) {
                            try {
                                // Each image piece appends one space to the end of the builder and
                                // moves the cursor past it. The listener later replaces the
                                // character just before finalIndex with the image.
                                spanBuilder.append(" ");
                                View view = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);
                                index++;
                                // The copy is needed because an anonymous listener can only
                                // capture effectively final locals, and index keeps changing in
                                // the loop.
                                int finalIndex = index;
                                Glide.with(context).load(webContent.getImg_url())
                                        .placeholder(R.drawable.default_img)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                                if (tvContent.getTag(R.id.tv_content) != msg) {
                                                    return false;
                                                }
                                                resource.setBounds(0, 0, iconSize, iconSize);
                                                spanBuilder.setSpan(new VerticalCenterImageSpan(resource), (finalIndex - 1), finalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvContent.setText(spanBuilder);
                                                return false;
                                            }

                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .priority(Priority.HIGH)
                                        .dontAnimate()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                        .into((ImageView) view.findViewById(R.id.img_gift));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Shows the text right away with any image placeholders as blank spaces, and each
                // listener calls setText again as its image arrives.
                tvContent.setText(spanBuilder);
                ViewGroup rootView = holder.getView(R.id.root_layout);
                setBubbleBackgroundWhenLaidOut(rootView, tvContent);
            } else {
                String text = msg.getMsgContent();
                // Code 4109 replaces whatever the message content was with a fixed string.
                if (msg.getType() == 4109) {
                    text = "发送了一个红包";
                }
                nameColor = defaultColor;
                contentColor = defaultColor;

                // This branch uses no spans, so one text color covers both the name and the
                // message.
                tvContent.setTextColor(contentColor);
                text = nickName + " " + text;
                tvContent.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The paint is used only for measuring text in measureCharWidth. Its size starts at 14sp and
     * follows setTextSize.
     */
    private void initTextPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtil.spToPx(context, 14.0F));
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * This must be set before any bound row is tapped: the click handler calls clickListener
     * without a null check.
     */
    public void setClickListener(unnamed.OnItemClickListener<ChatEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(final BaseViewHolder3 helper, final ChatEntity msg) {
        // Switches on the holder's view type, which the resolver set from the entity, so a row is
        // never bound by another type's binder. TYPE_TEXT and TYPE_CHAT share bindChatMessage and
        // layout. Notice rows get no click listener.
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                bindChatMessage(msg, helper);
                setItemClickListener(helper, msg);
                break;
            case TYPE_NOTICE:
                TextView tvContent = helper.getView(R.id.txt_notice);
                if (textSize != 0)
                    tvContent.setTextSize(textSize);

                tvContent.setText(msg.getMsgContent());
                break;
            case TYPE_GIFT:
                bindGiftMessage(msg, helper);
                setItemClickListener(helper, msg);
                break;
            case TYPE_CHAT:
                bindChatMessage(msg, helper);
                setItemClickListener(helper, msg);
                break;
            case TYPE_MANAGER:
                bindPlainMessage(msg, helper);
                setItemClickListener(helper, msg);
                break;
            case TYPE_LUCKY_CAT:
                bindLuckyCatMessage(msg, helper);
                setItemClickListener(helper, msg);
        }
    }

    private void setFaceText(SpannableStringBuilder spanBuilder, String payload, TextView tvContent, int position) {
        // Hands the builder and payload to EmojiTextWatcher.applyEmojis, sized to the view's
        // current text size. The position argument is ignored.
        tvContent.setText(EmojiTextWatcher.applyEmojis(context, spanBuilder, payload, KeyboardUtils.getTextSize(tvContent), null));
    }

    /**
     * Posting the work delays it until the TextView has been laid out, so getLineCount reflects
     * the real wrapped text instead of 0.
     */
    private void setBubbleBackgroundWhenLaidOut(ViewGroup rootView, TextView tvContent) {
        if (rootView == null || tvContent == null) {
            return;
        }

        tvContent.post(new Runnable() {
            @Override
            public void run() {
                // Multi-line text gets an 8dp corner radius, and a single line gets 20dp, which
                // gives a pill shape.
                int cornerRadius = tvContent.getLineCount() > 1 ? ScreenUtil.dpToPx(context, 8.0F) : ScreenUtil.dpToPx(context, 20.0F);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#30000000"));
                gradientDrawable.setCornerRadius(cornerRadius);

                rootView.setBackground(gradientDrawable);
            }
        });
    }

    // 设置聊天气泡背景
    private void setBubbleBackground(ViewGroup rootView, boolean isManyLine) {
        // Works like the posted version, but the caller supplies the multi-line flag instead of
        // the laid-out line count.
        if (rootView != null) {
            int cornerRadius = isManyLine ? ScreenUtil.dpToPx(context, 8.0F) : ScreenUtil.dpToPx(context, 20.0F);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#30000000"));
            gradientDrawable.setCornerRadius(cornerRadius);

            rootView.setBackground(gradientDrawable);
        }
    }

    /**
     * Fills badge views from the row layout instead of a UserTagSpan. It hides the level
     * background when there is no user level and shows the first-charge icon only for first_punch
     * "1".
     */
    private void bindLevelBadges(ChatEntity msg, BaseViewHolder3 helper) {
        try {
            LinearLayout llLevelBg = helper.getView(R.id.ll_level_bg);
            ImageView ivGuardLogo = helper.getView(R.id.iv_guard_logo);
            ImageView ivFirstPunch = helper.getView(R.id.iv_first_punch);

            String level = msg.getUser_level();
            if (!TextUtils.isEmpty(level)) {
                TextView tvLevel = helper.getView(R.id.tv_level);
                FrameLayout flFansMedal = helper.getView(R.id.fl_fans_medal);
                View viewMedalBg = helper.getView(R.id.view_medal_bg);
                ImageView ivFansMedal = helper.getView(R.id.iv_fans_medal);
                LinearLayout llFansLevel = helper.getView(R.id.ll_fans_level);
                TextView tvFansName = helper.getView(R.id.tv_fans_name);
                LiveRoomUtil.bindGuardBadge(context, level, msg.getGuard_id(), llLevelBg, tvLevel, ivGuardLogo, flFansMedal, viewMedalBg, ivFansMedal, llFansLevel, tvFansName, msg.getFans_medal_name(), msg.getFans_medal_level());
            } else {
                llLevelBg.setVisibility(View.GONE);
            }

            // 设置首冲标志
            if ("1".equals(msg.getFirst_punch())) {
                ivFirstPunch.setVisibility(View.VISIBLE);
            } else {
                ivFirstPunch.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置item的点击事件
     */
    private void setItemClickListener(BaseViewHolder3 helper, ChatEntity msg) {
        // The try only covers attaching the listener, for example when a layout has no root_layout
        // view. Errors inside onClick are not caught here.
        try {
            helper.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(msg);
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "setOnclick exception = " + e.toString());
        }
    }

    /**
     * Returns the width of one character in pixels at textPaint's current size, so the value
     * changes after setTextSize.
     */
    public float measureCharWidth(char charToMeasure) {
        float[] width = new float[1];
        String value = String.valueOf(charToMeasure);
        textPaint.getTextWidths(value.toCharArray(), 0, 1, width);
        return width[0];
    }

    public static SpannableStringBuilder highlightKeywords(String text, String[] updateWords, String color) {
        // The keywords are copied into a new array so that escaping them does not change the
        // caller's array.
        String[] updateWords_new = new String[updateWords.length];
        System.arraycopy(updateWords, 0, updateWords_new, 0, updateWords.length);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < updateWords_new.length; i++) {
            // Only *, ( and ) are escaped. For example "a(b)" becomes "a\(b\)". Other regex
            // characters in a keyword still work as regex syntax.
            if (updateWords_new[i].contains("*") || updateWords_new[i].contains("(") || updateWords_new[i].contains(")")) {
                char[] chars = updateWords_new[i].toCharArray();
                String keyword = "";
                for (int j = 0; j < chars.length; j++) {
                    if (chars[j] == '*' || chars[j] == '(' || chars[j] == ')') {
                        keyword += "\\" + String.valueOf(chars[j]);
                        continue;
                    }
                    keyword += String.valueOf(chars[j]);
                }
                updateWords_new[i] = keyword;
            }

            // The (?i) flag makes each keyword match without regard to case. Matches are found in
            // the original text and colored in the builder, and overlapping keywords stack their
            // spans.
            String pattern = "(?i)" + updateWords_new[i];
            Pattern compile = Pattern.compile(pattern);
            Matcher matcher = compile.matcher(text);
            while (matcher.find()) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Picks the verb for the mount line. Five named mounts get one verb, two others get a second,
     * and every other mount gets the default, which matches mountsVerb's starting value. Each
     * result ends with an opening quote.
     */
    private String getMountsVerb(String mounts) {
        if ("凤凰".equals(mounts) || "青龙".equals(mounts) || "玄武".equals(mounts) || "白虎".equals(mounts) || "大白鲨".equals(mounts)) {
            return "骑着\"";
        } else if ("滑板".equals(mounts) || "筋斗云".equals(mounts)) {
            return "脚踩\"";
        } else {
            return "开着\"";
        }
    }

    /**
     * Sets both the TextView size and the paint in sp. The rebind then applies the new size to
     * every visible row, because the binders read textSize on each bind.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(ScreenUtil.spToPx(context, textSize));
        notifyDataSetChanged();
    }
}
