/*
 * Renders one chat message row, sent or received, and reuses the same views across binds. The
 * constructor looks up the shared views plus either the send-only or the receive-only layout,
 * chosen by its isSelf argument. bind then resets isSelf from the message and takes one of two
 * paths. A revoked message updates only the date and a revoke notice and hides the bubble layout.
 * Any other message is read as honor-share JSON to fill the honor card, then gets its date,
 * avatar, charge, read label, send status and click handlers. applyStyle relies on the isSelf left
 * by the last bind.
 */
package unnamed;

import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.zhiya.R;

import org.json.JSONObject;

/**
 * 聊天页面消息item，包含接收消息和发送消息item
 */
public class ChatMessageViewHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE>
        implements ChatAdapter.HolderInitializer {


    /**
     * Read label; bind shows it only for own messages with a read count above zero and send status
     * 2, and hides it in every other non-revoked case.
     */
    public TextView readStatusView;
    /**
     * Hidden when the charge is exactly zero.
     */
    public TextView chargeView;//消息收益金币数显示

    /** 日期控件 */
    public TextView dateView;

    /** 用户头像控件 */
    public CircleImageView avatarView;
    public TextView displayNameView;
    public ImageButton resendButton;
    public TextView revokeView;

    /** 发送消息相关元素  */
    public LinearLayout sendLayout;
    public AlxUrlTextView sendFailedErrorView;

    /** 接收消息相关元素  */
    public RelativeLayout receiveLayout;

    public TextView honorTitleView;//标题
    public ImageView honorImageView;//勋章图片
    public TextView honorContentView;//勋章点亮激活内容
    public LinearLayout honorLayout;//勋章展开布局


    // true 表示发送消息，false 表示接收消息
    public boolean isSelf;

    /**
     * Recomputed on every bind as getReadCount() > 0, so the false default holds only until the
     * first bind.
     */
    public boolean readReceiptEnabled = false;

    /**
     * With isSelf true only sendLayout and sendFailedErrorView are found and receiveLayout stays
     * null; with false it is the reverse.
     */
    public ChatMessageViewHolder(View itemView, boolean isSelf) {
        super(itemView);
        this.isSelf = isSelf;

        readStatusView = (TextView) itemView.findViewById(R.id.txt_isread);
        chargeView = (TextView) itemView.findViewById(R.id.txt_charge);
        // 共有元素
        dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatarView = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        displayNameView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        revokeView = (TextView) itemView.findViewById(R.id.michat_tv_revoke);//撤回
        if (this.isSelf) {
            // 发送消息独有布局元素
            sendLayout = itemView.findViewById(R.id.send_layout1);
            sendFailedErrorView = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }else{
            // 接收消息独有布局元素
            receiveLayout = itemView.findViewById(R.id.recv_layout1);
        }

        /*************************** 荣誉勋章相关 ********************************/
        honorLayout = itemView.findViewById(R.id.linear_honor_total);
        honorTitleView = (TextView) itemView.findViewById(R.id.tv_honor_title);
        honorImageView = (ImageView) itemView.findViewById(R.id.iv_honor_img);
        honorContentView = (TextView) itemView.findViewById(R.id.tv_honor_content);

    }

    /**
     * Maps short JSON keys to fields: sid to userid, nn to nickname, hp to headpho, hid to
     * honorid, hn to honorname, hu to honorurl, it to inputtext. optString gives an empty string
     * for a missing key, so {"hn":"Star"} yields honorname "Star" and every other field "". The
     * object is created before parsing, so content that is not JSON still returns a non-null
     * object with unfilled fields, and the error is only printed.
     */
    private ShareHororInfo parseHonorInfo(String content , boolean isSelf) {
        JSONObject jsonObj = null;
        ShareHororInfo info = null;
        try {
            info = new ShareHororInfo();
            jsonObj = new JSONObject(content);
            info.userid = jsonObj.optString("sid");
            info.nickname = jsonObj.optString("nn");
            info.headpho = jsonObj.optString("hp");
            info.honorid = jsonObj.optString("hid");
            info.honorname = jsonObj.optString("hn");
            info.honorurl = jsonObj.optString("hu");
            info.inputtext = jsonObj.optString("it");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Does nothing for an empty URL; otherwise Glide loads it with memory caching left on and full
     * disk caching, showing default_img if the load fails.
     */
    private void loadHonorImage(ImageView imageView, String imgUrl){
        if(!StringUtils2.isEmpty(imgUrl)){
            Glide.with(imageView.getContext())
                    .load(imgUrl).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_img)
                    .into(imageView);
        }
    }

    @Override
    public void bind(final MESSAGE message) {
        // Any exception while binding is printed and the remaining steps are skipped, leaving the
        // views as the earlier steps set them.
        try {

            // This overwrites the constructor's value, so applyStyle later sees the
            // direction of the last bound message.
            isSelf = message.direction > 0;
            final ShareHororInfo honor;
            readReceiptEnabled = message.getReadCount()>0;

            // On this path only the revoke notice and the date change; the bubble layout for this
            // side is hidden.
            if(message.getSendStatus() ==  MessageSendStatus.REVOKED){
                revokeView.setVisibility(View.VISIBLE);

                if (dateView != null) {
                    dateView.setVisibility(message.isShowDate()?View.VISIBLE:View.GONE);
                    dateView.setText(TimeFormatter.formatDisplayDate(message.getTimestamp()));
                }

                if(isSelf){
                    sendLayout.setVisibility(View.GONE);
                    revokeView.setText("你撤回了一条消息");
                }else{
                    // For the other side, empty content falls back to the default notice, and
                    // non-empty content is shown as the notice itself.
                    if(message.getContent().equals("")){
                        revokeView.setText("对方撤回了一条消息");
                    }else{
                        revokeView.setText(message.getContent());
                    }
                    receiveLayout.setVisibility(View.GONE);
                }
            }else{
                // Hides a notice left over from a revoked message bound earlier to this holder.
                if(revokeView!=null&&revokeView.getVisibility() == View.VISIBLE){
                    revokeView.setVisibility(View.GONE);
                }
                // The null check below fails only if creating the info object throws, so plain
                // text content still reaches the honor card with unfilled fields.
                honor = parseHonorInfo(message.getContent() , isSelf);
                if(honor != null){
                    honorTitleView.setText("请帮我点亮“"+honor.honorname+"”勋章");
                    if(!TextUtils.isEmpty(honor.honorurl)){
                        loadHonorImage(honorImageView , honor.honorurl);
                    }else{
                        // Loading a null model through Glide clears the view, so an honor image
                        // from an earlier bind does not stay visible.
                        Glide.with(honorImageView.getContext()).load((String) null).into(honorImageView);
                    }
                    honorContentView.setText("帮她点亮“"+honor.honorname+"”勋章,与她的关系更进一步");

                    if(honorLayout != null) {
                        // The listener captures this bind's parsed honor and is replaced on every
                        // bind, so a click opens the page for the current sender id and honor id.
                        honorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openHonorPage(context, honor.userid, honor.honorid);
                            }
                        });
                    }
                }

                if (dateView != null) {
                    dateView.setVisibility(message.isShowDate()?View.VISIBLE:View.GONE);
                    dateView.setText(TimeFormatter.formatDisplayDate(message.getTimestamp()));
                    CenteredLayoutHelper.getInstance().applyCenteredLayout(dateView, message);
                }

                if(isSelf){
                    // Restores a layout that a revoked message bound earlier may have hidden.
                    if (sendLayout.getVisibility() == View.GONE){
                        sendLayout.setVisibility(View.VISIBLE);
                    }
                    // Own messages show the current session user's avatar, not the message's
                    // avatar URL.
                    ImageLoader2.loadOwnAvatar(UserSession.getHeadpho(), avatarView);
                    if(readReceiptEnabled && message.getSendStatus() == 2){
                        readStatusView.setVisibility(View.VISIBLE);
                    }else{
                        readStatusView.setVisibility(View.GONE);
                    }

                }else{
                    ImageLoader2.loadAvatar(message.getAvatarUrl(),avatarView);
                    readStatusView.setVisibility(View.GONE);
                    if (receiveLayout.getVisibility() == View.GONE){
                        receiveLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Above 0.0001 the value gets a plus sign, so 2.5 shows as +2.5. Negative values
                // keep their own minus sign, and positive values up to 0.0001 show with no sign.
                if(message.getCharge()!=0){
                    if(message.getCharge()>0.0001){
                        chargeView.setText("+"+message.getCharge());
                    }else{
                        chargeView.setText(""+message.getCharge());
                    }
                    chargeView.setVisibility(View.VISIBLE);
                }else{
                    chargeView.setVisibility(View.GONE);
                }


                // 是否是发送方的消息
                if (isSelf) {

                } else {
                    if (displayNameView != null) {
                        if (displayNameView.getVisibility() == View.VISIBLE) {
                        }
                    }
                }


                /***********************消息发送状态 */
                if (isSelf) {
                    // Only statuses 1, 2 and 3 touch the resend button and error text; any other
                    // status leaves them as an earlier bind left them.
                    switch (message.getSendStatus()) {
                        case 1:
                            // Status 1 offers resend only while TimeFormatter.canResend accepts
                            // the timestamp; the error text is hidden either way.
                            if(TimeFormatter.canResend(message.getTimestamp())){
                                resendButton.setVisibility(View.VISIBLE);
                                // The click hands the bound message to itemClickListener and does
                                // nothing when none is set.
                                resendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(message);
                                        }
                                    }
                                });
                            }else{
                                resendButton.setVisibility(View.GONE);
                            }
                            sendFailedErrorView.setVisibility(View.GONE);
                            break;
                        case 2:
                            resendButton.setVisibility(View.GONE);
                            sendFailedErrorView.setVisibility(View.GONE);
                            break;
                        case 3:
                            resendButton.setVisibility(View.VISIBLE);
                            // The resend click handler is set wherever the button is shown.
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(message);
                                    }
                                }
                            });
                            //支持失败消息提示
                            int errorCode = message.getErrorCode();
                            // The error text appears only for codes 120001 through 120099,
                            // excluding 120004 and 120005, and only with a non-empty error
                            // message. For example 120003 with text shows it, while 120004, 120100
                            // or code 0 hide it.
                            if(errorCode!=0){
                                if(errorCode>=120001&&
                                        errorCode<120100&&
                                        errorCode!=120004&&
                                        errorCode!=120005){

                                    if(!StringUtils2.isEmpty(message.getErrorMessage())){
                                        sendFailedErrorView.setVisibility(View.VISIBLE);
                                        sendFailedErrorView.setText(message.getErrorMessage());
                                    }else{
                                        sendFailedErrorView.setVisibility(View.GONE);
                                    }

                                }else{
                                    sendFailedErrorView.setVisibility(View.GONE);
                                }
                            }else{
                                sendFailedErrorView.setVisibility(View.GONE);
                            }

                            break;
                    }
                }

                // 设置头像的点击事件
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击用户头像
                        if (messageClickListener != null) {
                            // Tapping the avatar passes the message to
                            // messageClickListener.onVoiceClick when a listener is set.
                            messageClickListener.onVoiceClick(message);
                        }
                    }
                });

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Received rows show the display name when the layout type is 1; every row gets the configured
     * date text size and colour and the configured avatar width and height.
     */
    @Override
    public void applyStyle(MessageListStyle layoutConfig) {
        if (isSelf) {//发送
            if (layoutConfig.getSecondaryDrawable() != null) {

            }
            if (layoutConfig.getExtraDrawable() != null) {

            }
        } else {//接收
            if (layoutConfig.getLayoutType() == 1) {
                if (displayNameView != null) {
                    displayNameView.setVisibility(View.VISIBLE);
                }
            }
        }
        dateView.setTextSize(layoutConfig.getDateTextSize());
        dateView.setTextColor(layoutConfig.getDateTextColor());
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = layoutConfig.getAvatarWidth();
        layoutParams.height = layoutConfig.getAvatarHeight();
        avatarView.setLayoutParams(layoutParams);
    }


    /** 获取头像的组件 */
    public CircleImageView getAvatarView() {
        return this.avatarView;
    }

    /**
     * Reads a TruthMessageSendBean from the clicked view's tag and posts a TrueHeartEvent wrapping
     * it on the default EventBus. A null tag posts nothing, and a tag of another type throws a
     * ClassCastException that is caught and printed.
     */
    public View.OnClickListener truthMessageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                TruthMessageSendBean messageSendBean = (TruthMessageSendBean) v.getTag();
                if (messageSendBean != null) {
                    EventBus.getDefault().post(new TrueHeartEvent(messageSendBean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
