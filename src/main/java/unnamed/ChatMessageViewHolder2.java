/*
 * Renders one chat message into a reused row view by showing exactly one content section and
 * hiding the rest. The sections are call text, system text, gift, private gift, card, location,
 * mini game, photo request and photo result. The constructor looks up every child view once and
 * picks the photo-request views for the send layout or the receive layout, so the other side's
 * fields stay null. bind() reads direction and read state and dispatches on the message type to a
 * per-type helper. Each helper hides the other sections and fills its own; bind() then sets the
 * avatar, read marker, resend and error state, and re-attaches every click listener. applyStyle()
 * sizes and pads the text bubbles and the avatar, and the mini-game helpers share gameRunnable so
 * a reused row cancels the previous animation callback.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CustomCardJson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.zhiya.R;

/**
 * MESSAGE is any ChatMessage2 subtype; all rendering goes through bind(), which reads only the
 * ChatMessage2 accessors and the public direction field.
 */
public class ChatMessageViewHolder2<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE> implements ChatAdapter.HolderInitializer {
    /**
     * Log tag for the Log.d calls in bind() and its helpers; the send-status logs use a fixed
     * "TxtViewHolder" tag instead.
     */
    public String tag = ChatMessageViewHolder2.class.getSimpleName();

    /**
     * Starts as the layout flag passed to the constructor, but bind() overwrites it with direction
     * > 0 on every call. applyStyle() and the gift helpers read whichever value was set last.
     */
    public boolean isSend;
    public AlxUrlTextView messageText;
    public TextView dateText;
    public CircleImageView avatar;
    public TextView displayName;
    public ImageButton resendButton;
    public AlxUrlRoundButton systemMsgButton;
    /**
     * Set in bind() from getReadState() > 0. It only affects rows whose isSend is true and whose
     * send status is 2.
     */
    public boolean hasRead = false;
    public TextView readStatus;

    public TextView chargeText;

    public com.mm.framework.widget.CircleImageView giftImage;
    public LinearLayout giftLayout;
    public TextView giftMessageText;
    public TextView giftNumText;

    public CircleImageView headImage1;
    public CircleImageView headImage2;
    public LinearLayout specGiftLayout;
    public TextView specGiftMessageText;

    public ImageView specGiftBg;
    public TextView specGiftNum;

    public LinearLayout cardLayout;
    public ImageView cardIcon;
    public TextView cardTitle;
    public TextView cardAge;
    public TextView cardHeight;
    public TextView cardBhw;
    public TextView cardDesc;

    public LinearLayout gameLayout;
    public ImageView gameIcon;
    /**
     * Indexed by the parsed game result minus one in setGameIcon, so results "1" to "6" select the
     * six entries in order.
     */
    public int[] diceIcons = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6,};
    /**
     * Same indexing as diceIcons, with only three entries, so results "1" to "3" are the only ones
     * that change the icon.
     */
    public int[] rpsIcons = {R.drawable.jsb_j, R.drawable.jsb_s, R.drawable.jsb_b,};
    /**
     * Delayed callback posted on gameIcon by playGameAnimation. bindSmallGame removes it before
     * each new bind so a reused row never receives an older game's final frame.
     */
    private Runnable gameRunnable;

    // 位置布局
    public LinearLayout locationLayout;
    public ImageView locationIcon;
    public TextView locationTitle;

    public LinearLayout demandPhotoLayout;//自己照片请求布局
    public ImageButton demandRevokeButton;//撤销按钮
    public TextView demandPhotoTitle;//自己请求容器头布
    public TextView demandPhotoText;

    public LinearLayout demandResultLayout;//自己照片结果布局
    /**
     * Non-null only in holders built with isSendView true; bind() attaches its resend listener
     * only when isSend is true.
     */
    public BubbleImageView sendResultImage;
    /**
     * Also non-null only for send holders. bind() shows it for status 3 with an eligible error
     * code and hides it in every other status branch.
     */
    public AlxUrlTextView sendFailedText;

    public LinearLayout receiveDemandLayout;//对方照片请求布局
    public TextView receiveDemandTitle;//对方照片请求标头
    public TextView receiveCancelButton;//忽略
    public TextView receiveCommitButton;//发送

    public LinearLayout receiveResultLayout;//对方发送照片结果布局
    /**
     * Non-null only in receive holders; bindPhotoResult loads into it when direction is 0.
     */
    public BubbleImageView receiveResultImage;


    /**
     * Every lookup uses findViewById, which returns null for ids the inflated layout lacks. That
     * is why most helpers null-check each field before touching it.
     */
    public ChatMessageViewHolder2(View itemView, boolean isSendView) {
        super(itemView);

        this.isSend = isSendView;
        messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatar = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        displayName = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        systemMsgButton = (AlxUrlRoundButton) itemView.findViewById(R.id.michat_tv_system_msg);
        readStatus = (TextView) itemView.findViewById(R.id.txt_isread);

        chargeText = (TextView) itemView.findViewById(R.id.txt_charge);

        giftImage = (com.mm.framework.widget.CircleImageView) itemView.findViewById(R.id.gift_image);
        giftLayout = (LinearLayout) itemView.findViewById(R.id.gift_message_layout);
        giftMessageText = (TextView) itemView.findViewById(R.id.michat_tv_gift_message);
        giftNumText = (TextView) itemView.findViewById(R.id.gift_num);

        headImage1 = (CircleImageView) itemView.findViewById(R.id.img_head1);
        headImage2 = (CircleImageView) itemView.findViewById(R.id.img_head2);
        specGiftLayout = (LinearLayout) itemView.findViewById(R.id.spec_gift_message_layout);
        specGiftMessageText = (TextView) itemView.findViewById(R.id.spec_michat_tv_gift_message);

        specGiftBg = (ImageView) itemView.findViewById(R.id.img_spec_gift_bg);
        specGiftNum = (TextView) itemView.findViewById(R.id.spec_gift_num);

        cardLayout = (LinearLayout) itemView.findViewById(R.id.card_message_layout);
        cardIcon = (ImageView) itemView.findViewById(R.id.img_card_icon);
        cardTitle = (TextView) itemView.findViewById(R.id.txt_card_title);
        cardAge = (TextView) itemView.findViewById(R.id.txt_card_age);
        cardHeight = (TextView) itemView.findViewById(R.id.txt_card_height);
        cardBhw = (TextView) itemView.findViewById(R.id.txt_card_bhw);
        cardDesc = (TextView) itemView.findViewById(R.id.txt_card_desrc);

        gameLayout = (LinearLayout) itemView.findViewById(R.id.ll_game);
        gameIcon = (ImageView) itemView.findViewById(R.id.iv_game);

        locationLayout = (LinearLayout) itemView.findViewById(R.id.ll_location);
        locationIcon = (ImageView) itemView.findViewById(R.id.ivLocation);
        locationTitle = (TextView) itemView.findViewById(R.id.tvTitle);


        // The photo-request and photo-result views exist only in one of the two layouts, so
        // exactly one of these two groups is assigned and the other stays null.
        if (isSendView) {
            demandPhotoLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_demandpho);
            demandRevokeButton = (ImageButton) itemView.findViewById(R.id.iv_send_demandpho_revocation);
            demandPhotoTitle = (TextView) itemView.findViewById(R.id.tv_send_demandphotitle);
            demandPhotoText = (TextView) itemView.findViewById(R.id.tv_send_demandphostute);

            demandResultLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_demandpho_result);
            sendResultImage = (BubbleImageView) itemView.findViewById(R.id.iv_send_demandpho_result);
            sendFailedText = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        } else {
            receiveDemandLayout = (LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho);
            receiveDemandTitle = (TextView) itemView.findViewById(R.id.tv_receive_demand_title);
            receiveCancelButton = (TextView) itemView.findViewById(R.id.tv_receive_demandpho_cancle);
            receiveCommitButton = (TextView) itemView.findViewById(R.id.tv_receive_demandpho_commit);

            receiveResultLayout = (LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho_result);
            receiveResultImage = (BubbleImageView) itemView.findViewById(R.id.iv_receive_demandpho_result);
        }
    }

    @Override
    public void bind(final MESSAGE message) {
        try {
            Log.d(tag, "消息类型： = " + message.getMessageType());
            // Any positive direction counts as sent here. The call branches below also compare
            // direction == 1 directly, and the photo helpers compare direction == 0.
            isSend = message.direction > 0;
            hasRead = message.getReadState() > 0;
            // Voice-call rows reuse messageText with a leading call icon. The text comes from the
            // ActionParam entry of the content. If that is the rejected-call text and direction is
            // 1, it is replaced by a variant naming the other party. The cancelled-call text is
            // reworded only when direction is not 1. Any other ActionParam is shown unchanged.
            if (message.getMessageType().equals(CustomMessage.voiceChatText)) { // 音频通话消息
                Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_audio_icon);
                // setCompoundDrawables draws the drawable with its current bounds, so without this
                // 40 by 40 pixel bound the icon would not be laid out at a usable size.
                drawable.setBounds(0, 0, 40, 40);
                messageText.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                messageText.setCompoundDrawablePadding(5);
                String txt = ChatMessageParser.getParam(message.getContent(), "ActionParam");
                if ("已拒接，点击回拨".equals(txt)) {
                    if (message.direction == 1) {
                        messageText.setText("对方拒接，点击回拨");
                    } else {
                        messageText.setText(txt);
                    }
                } else if ("已取消，点击重拨".equals(txt)) {
                    if (message.direction == 1) {
                        messageText.setText(txt);
                    } else {
                        messageText.setText("对方取消，点击回拨");
                    }
                } else {
                    messageText.setText(txt);
                }
                messageText.setCompoundDrawables(drawable, null, null, null);

                // The button's text is cleared as well as hidden, so a reused row does not briefly
                // show an old system text if it becomes visible again.
                if (systemMsgButton != null) {
                    systemMsgButton.setText("");
                    systemMsgButton.setVisibility(View.GONE);
                }
                Log.d(tag, message.getMessageType() + "  语音消息类型：" + message.getContent());

                // The timestamp row appears only when isShowTime() is true. It is still given
                // formatted text and a centering pass so it is ready when shown.
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatter.formatTime(message.getTime()));
                    CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
                }

                // Every other section is hidden explicitly because the row may have been showing a
                // different message type before it was reused.
                if (demandResultLayout != null) {
                    demandResultLayout.setVisibility(View.GONE);
                }
                if (receiveResultLayout != null) {
                    receiveResultLayout.setVisibility(View.GONE);
                }
                if (demandPhotoLayout != null) {
                    demandPhotoLayout.setVisibility(View.GONE);
                }
                if (receiveDemandLayout != null) {
                    receiveDemandLayout.setVisibility(View.GONE);
                }
                if (displayName != null) displayName.setVisibility(View.GONE);
                if (giftLayout != null) {
                    giftLayout.setVisibility(View.GONE);
                }
                if (specGiftLayout != null) {
                    specGiftLayout.setVisibility(View.GONE);
                }
                if (cardLayout != null) {
                    cardLayout.setVisibility(View.GONE);
                }
                if (gameLayout != null) {
                    gameLayout.setVisibility(View.GONE);
                }
                if (locationLayout != null) {
                    locationLayout.setVisibility(View.GONE);
                }
            } else if (message.getMessageType().equals(CustomMessage.videoChatText)) { // 视频通话消息
                Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_video_icon);
                drawable.setBounds(0, 0, 40, 40);
                messageText.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                messageText.setCompoundDrawablePadding(5);
                String txt = ChatMessageParser.getParam(message.getContent(), "ActionParam");
                if ("已拒接，点击回拨".equals(txt)) {
                    if (message.direction == 1) {
                        messageText.setText("对方拒接，点击回拨");
                    } else {
                        messageText.setText(txt);
                    }
                } else if ("已取消，点击重拨".equals(txt)) {
                    if (message.direction == 1) {
                        messageText.setText(txt);
                    } else {
                        messageText.setText("对方取消，点击回拨");
                    }
                } else {
                    messageText.setText(txt);
                }
                messageText.setCompoundDrawables(drawable, null, null, null);

                if (systemMsgButton != null) {
                    systemMsgButton.setText("");
                    systemMsgButton.setVisibility(View.GONE);
                }
                if (demandResultLayout != null) {
                    demandResultLayout.setVisibility(View.GONE);
                }
                if (receiveResultLayout != null) {
                    receiveResultLayout.setVisibility(View.GONE);
                }
                if (demandPhotoLayout != null) {
                    demandPhotoLayout.setVisibility(View.GONE);
                }
                if (receiveDemandLayout != null) {
                    receiveDemandLayout.setVisibility(View.GONE);
                }

                if (cardLayout != null) {
                    cardLayout.setVisibility(View.GONE);
                }

                if (gameLayout != null) {
                    gameLayout.setVisibility(View.GONE);
                }

                if (locationLayout != null) {
                    locationLayout.setVisibility(View.GONE);
                }

                if (displayName != null) displayName.setVisibility(View.GONE);
                Log.d(tag, message.getMessageType() + "  视频消息类型：" + message.getContent());

                if (giftLayout != null) {
                    giftLayout.setVisibility(View.GONE);
                }
                if (specGiftLayout != null) {
                    specGiftLayout.setVisibility(View.GONE);
                }
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatter.formatTime(message.getTime()));
                    CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
                }
            } else if (message.getMessageType().equals(CustomMessage.systemText)) {//系统消息
                bindSystem(message);
            } else if (message.getMessageType().equals(CustomMessage.giftText)) {//普通礼物
                bindGift(message);
            } else if (message.getMessageType().equals(CustomMessage.privateGiftText)) {//特殊礼物
                bindSpecGift(message);
            } else if (message.getMessageType().equals(CustomMessage.cardText)) {//卡片
                bindCard(message);
            } else if (message.getMessageType().equals(CustomMessage.locationText)) {//位置
                bindLocation(message);
            } else if (message.getMessageType().equals(CustomMessage.miniGameText)) {//小游戏
                bindSmallGame(message);
            } else if (message.getMessageType().equals(CustomMessage.photoRequestText)) {//照片请求
                bindPhotoRequest(message);
            } else if (message.getMessageType().equals(CustomMessage.photoText)) {//照片结果
                bindPhotoResult(message);
            } else if (message.getMessageType().equals(CustomMessage.customText)) {
                hideAll();
            } else {
                hideAll();
            }
            // Sent rows load the signed-in user's avatar from UserSession; received rows load the
            // URL carried on the message.
            if (isSend) {//自己的头框
                ImageLoader2.loadSelfAvatar(UserSession.getHeadpho(), avatar);

                // The read marker needs both a positive read state and send status 2, the status
                // logged below as a successful send.
                if (hasRead && message.getSendStatus() == 2) {
                    readStatus.setVisibility(View.VISIBLE);
                } else {
                    readStatus.setVisibility(View.GONE);
                }
            } else {//别人的头框
                ImageLoader2.loadAvatar(message.getAvatarUrl(), avatar);
                readStatus.setVisibility(View.GONE);
            }

            // chargeText is hidden for every message type and is never shown by this class.
            chargeText.setVisibility(View.GONE);

            // Only statuses 1, 2 and 3 are handled. Any other value leaves resendButton and
            // sendFailedText as the previous binding of this reused row left them.
            if (isSend) {
                int sendStatus = message.getSendStatus();
                switch (sendStatus) {
                    case 1:
                        // While status is 1, both gift types never get a resend button. Other
                        // types get one only when TimeFormatter.isRecent accepts the message time.
                        if (message.getMessageType().equals(CustomMessage.giftText) || message.getMessageType().equals(CustomMessage.privateGiftText)) {
                            resendButton.setVisibility(View.GONE);
                        } else {
                            if (TimeFormatter.isRecent(message.getTime())) {
                                resendButton.setVisibility(View.VISIBLE);
                                // The listener is reattached on each bind so the callback receives
                                // the message currently bound rather than one from an earlier
                                // binding.
                                resendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(message);
                                        }
                                    }
                                });
                            } else {
                                resendButton.setVisibility(View.GONE);
                            }
                            Log.i("TxtViewHolder", "sending message");
                        }
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 2:
                        resendButton.setVisibility(View.GONE);
                        sendFailedText.setVisibility(View.GONE);
                        Log.i("TxtViewHolder", "send message succeed");
                        break;
                    case 3:
                        Log.i("TxtViewHolder", "send message failed");
                        resendButton.setVisibility(View.VISIBLE);
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(message);
                                }
                            }
                        });
                        // The error text is shown only when all of these hold: the code is
                        // non-zero, it lies in 120001 to 120099, it is neither 120004 nor 120005,
                        // and the error message is non-empty. For example, code 120010 with a
                        // message shows it; 120004, 130000 or 0 hide it.
                        int code = message.getErrorCode();
                        if (code != 0) {
                            if (code >= 120001 && code < 120100) {
                                if (code != 120004 && code != 120005) {
                                    if (!StringUtils2.isEmpty(message.getErrorMessage())) {
                                        sendFailedText.setVisibility(View.VISIBLE);
                                        sendFailedText.setText(message.getErrorMessage());
                                    } else {
                                        sendFailedText.setVisibility(View.GONE);
                                    }
                                } else {
                                    sendFailedText.setVisibility(View.GONE);
                                }
                            } else {
                                sendFailedText.setVisibility(View.GONE);
                            }
                        } else {
                            sendFailedText.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                displayName.getVisibility();
            }


            // All listeners below are replaced on every bind so each callback carries the message
            // now bound. Keeping older listeners would report the wrong message from a reused row.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageSelectListener != null) {
                        messageSelectListener.onMessageSelect(message);
                    }
                }
            });

            // A tap on the location section and a tap on its map icon both go to onMessageSelect
            // with this message.
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    messageSelectListener.onMessageSelect(message);
                }
            });

            locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    messageSelectListener.onMessageSelect(message);
                }
            });

            // A tap on the system text hands the message to viewBinder.onBind rather than to a
            // selection listener.
            systemMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewBinder != null) {
                        viewBinder.onBind(message);
                    }
                }
            });

            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageSelectListener != null) {
                        messageSelectListener.onMessageSelect(message);
                    }
                }
            });

            // Returning true consumes the long press, so the plain click listener on messageText
            // does not fire after it.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoClick(message);
                    }
                    return true;
                }
            });

            // An avatar tap is routed to messageClickListener.onVoiceClick for every message type.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageClickListener != null) {
                        messageClickListener.onVoiceClick(message);
                    }
                }
            });

            // The branch follows isSend, but the result image and the commit and cancel buttons
            // were chosen by the constructor's layout flag. The views touched here must exist in
            // the layout that flag selected.
            if (isSend) {
                sendResultImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message);
                        }
                    }
                });
            } else {
                receiveCommitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contentClickListener != null) {
                            contentClickListener.onContentClick(message);
                        }
                    }
                });

                // The ignore button is wired to avatarClickListener.onAvatarClick, while the send
                // button above goes to contentClickListener.
                receiveCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (avatarClickListener != null) {
                            avatarClickListener.onAvatarClick(message);
                        }
                    }
                });

                receiveResultImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resendListener != null) {
                            resendListener.onResend(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the card section: it hides the other sections, parses the content as CustomCardJson,
     * loads the card icon and calls fillCard. If parsing yields null or no customInfo, the card
     * stays visible with the icon and texts left by an earlier binding of this row.
     */
    public void bindCard(final MESSAGE message) {
        try {
            if (demandResultLayout != null) {
                demandResultLayout.setVisibility(View.GONE);
            }
            if (receiveResultLayout != null) {
                receiveResultLayout.setVisibility(View.GONE);
            }

            if (giftLayout != null) {
                giftLayout.setVisibility(View.GONE);
            }

            if (specGiftLayout != null) {
                specGiftLayout.setVisibility(View.GONE);
            }

            if (locationLayout != null) {
                locationLayout.setVisibility(View.GONE);
            }

            if (gameLayout != null) {
                gameLayout.setVisibility(View.GONE);
            }

            if (demandPhotoLayout != null) {
                demandPhotoLayout.setVisibility(View.GONE);
            }
            if (receiveDemandLayout != null) {
                receiveDemandLayout.setVisibility(View.GONE);
            }

            // Unlike the call and gift rows, the card row sets the date text without the centering
            // helper.
            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatter.formatTime(message.getTime()));
            }

            if (systemMsgButton != null) {
                systemMsgButton.setText("");
                systemMsgButton.setVisibility(View.GONE);
            }

            if (messageText != null) {
                messageText.setVisibility(View.GONE);
            }
            if (cardLayout != null) {
                cardLayout.setVisibility(View.VISIBLE);
            }
            avatar.setVisibility(View.VISIBLE);
            // JsonParser2 turns the message content into the card model; any exception thrown here
            // is caught by this method's own try/catch, not bind()'s.
            CustomCardJson info = JsonParser2.fromJson(message.getContent(), CustomCardJson.class);
            Log.d(tag, "卡片消息：" + info);
            if (info != null && info.customInfo != null) {
                // Glide with the application context and RESULT disk caching stores the decoded,
                // sized image. The default head placeholder shows until the load finishes or if it
                // fails.
                Glide.with(MiChatApplication.getInstance())
                        .load(info.customInfo.getUrl())
                        .placeholder(R.drawable.head_default)
                        .priority(Priority.NORMAL)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(cardIcon);
                fillCard(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the row for custom-text and unknown types. It hides every section, the date and
     * the avatar but leaves displayName as it was.
     */
    private void hideAll() {
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }

        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }

        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }

        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }

        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }

        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }

        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }

        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }

        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }

        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }

        avatar.setVisibility(View.GONE);
    }

    /**
     * System messages use the wide system button in multi-line, left-aligned mode with text from
     * parseSystemText. Avatar, date, name and all other sections are hidden because the row shows
     * no sender.
     */
    private void bindSystem(final MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setSingleLine(false);
            systemMsgButton.setGravity(Gravity.LEFT);
            systemMsgButton.setVisibility(View.VISIBLE);
            systemMsgButton.setText(ChatMessageParser.parseSystemText(message.getContent()));
        }
        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }
        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }
        if (avatar != null) {
            avatar.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }
        Log.d(tag, message.getMessageType() + "  系统消息类型：" + message.getContent());
    }

    /**
     * Shows the mini-game section and decides between an animated reveal and an immediate result
     * from how old the message is.
     */
    private void bindSmallGame(MESSAGE message) {

        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }

        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }

        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }

        if (gameLayout != null) {
            gameLayout.setVisibility(View.VISIBLE);
        }

        avatar.setVisibility(View.VISIBLE);

        // The pending callback is cancelled before anything else. Otherwise a reused row could
        // switch to the previous game's result frame after this game is shown.
        gameIcon.removeCallbacks(gameRunnable);
        final SmallGameMessageInfo info = ChatMessageParser.parseSmallGameInfo(message.getContent());
        try {
            // getTimeString() is read as whole seconds and compared with the current time in
            // seconds. With a timestamp of 1000 and a current time of 1002 the gap is 2, so the
            // animation plays; at 1005 the gap is 5, so the result shows at once. A non-numeric
            // string throws from Long.valueOf, and the catch below falls back to the result.
            if (message.getTimeString() != null) {
                long currentTime = System.currentTimeMillis() / 1000;
                if ((currentTime - Long.valueOf(message.getTimeString())) > 3) {
                    showGameResult(info);
                    Logger.logDebug("SmallGameMessageInfoTime > 3");
                } else {
                    playGameAnimation(info);
                    Logger.logDebug("SmallGameMessageInfoTime < 3");
                }
            } else {
                showGameResult(info);
                Logger.logDebug("SmallGameMessageInfogetCustom_string == null");
            }
        } catch (Exception e) {
            showGameResult(info);
            Logger.logDebug("SmallGameMessageInfo" + e.getMessage());
        }
    }

    /**
     * Shows the normal gift section with the gift name, count and image parsed by parseGiftInfo.
     * If parsing returns null the section is still visible but keeps the texts and image of an
     * earlier binding.
     */
    private void bindGift(final MESSAGE message) {

        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }

        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }

        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.VISIBLE);
        }

        avatar.setVisibility(View.VISIBLE);

        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatter.formatTime(message.getTime()));
            CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
        }

        // 礼物消息
        final GiftMessageInfo info = ChatMessageParser.parseGiftInfo(message.getContent());
        if (info != null) {
            // The label differs by isSend, which bind() set from direction. The leading spaces and
            // line break are part of the displayed text.
            if (isSend) {
                String msg = "    已赠送 \n    " + info.getName();
                giftMessageText.setText(msg);
            } else {
                String msg = "    已接收 \n    " + info.getName() + "   ";
                giftMessageText.setText(msg);
            }
            // The count is shown as "X " followed by getCount(), for example "X 3" for a count of
            // 3.
            giftNumText.setText("X " + info.getCount());
            // ALL disk caching keeps both the source and the resized result, and HIGH priority
            // puts the gift image ahead of normal loads.
            Glide.with(context)
                    .load(info.getGifturl())
                    .placeholder(R.drawable.default_image)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(giftImage);
        }

    }

    /**
     * Shows the location section with the POI text and map image from parseLocationInfo. When
     * parsing returns null, the section and the avatar are hidden so the row collapses.
     */
    private void bindLocation(final MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }

        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }

        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }

        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }

        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }

        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }

        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }

        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }

        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }

        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.VISIBLE);
        }

        avatar.setVisibility(View.VISIBLE);

        LocationInfoBean info = ChatMessageParser.parseLocationInfo(message.getContent());
        if (info != null) {
            locationTitle.setText(info.getPoi());
            // asBitmap loads a single static bitmap for the map image into locationIcon.
            Glide.with(context)
                    .load(info.getImgUrl())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(locationIcon);
        } else {
            locationLayout.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
        }
        // A long press on the map icon goes to photoClickListener; bind() later also sets the
        // icon's plain tap to onMessageSelect.
        locationIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick(message);
                }
                return true;
            }
        });
    }


    /**
     * Same structure as bindGift but for the private-gift section. It also fills two head images
     * and draws the gift image with circle-crop and rounded-corner transforms.
     */
    public void bindSpecGift(final MESSAGE message) {

        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }

        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }

        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.VISIBLE);
        }

        avatar.setVisibility(View.VISIBLE);

        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatter.formatTime(message.getTime()));
            CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
        }

        // 礼物消息
        final GiftMessageInfo info = ChatMessageParser.parseGiftInfo(message.getContent());
        if (info != null) {
            if (isSend) {
                String msg = "    已赠送 \n    " + info.getName();
                specGiftMessageText.setText(msg);
            } else {
                String msg = "    已接收 \n    " + info.getName() + "   ";
                specGiftMessageText.setText(msg);
            }
            specGiftNum.setText("X " + info.getCount());
            // The two transforms are applied in order: circle crop, then corners rounded by 6 dp
            // converted to pixels for this context.
            Glide.with(context)
                    .load(info.getGifturl())
                    .placeholder(R.drawable.default_image)
                    .transform(new CircleCropTransformation(context), new RoundCornerTransformation(context, ScreenUtil.dpToPx(context, 6.0F)))
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(specGiftBg);
            // For sent rows headImage1 gets loadAvatar with info.getUserid(); for received rows it
            // gets the message's avatar URL. headImage2 always gets the signed-in user's head
            // image.
            if (isSend)
                ImageLoader2.loadAvatar(info.getUserid(), headImage1);

            else
                ImageLoader2.loadAvatar(message.getAvatarUrl(), headImage1);
            ImageLoader2.loadSelfAvatar(UserSession.getHeadpho(), headImage2);
        }

    }

    /**
     * Static accessor the game Runnable uses to reach the holder's dice table; it returns the same
     * array as the field, not a copy.
     */
    public static int[] getDiceIcons(ChatMessageViewHolder2 holder) {
        return holder.diceIcons;
    }

    /**
     * Companion accessor for rpsIcons, used in the same way by the game Runnable.
     */
    public static int[] getRpsIcons(ChatMessageViewHolder2 holder) {
        return holder.rpsIcons;
    }

    /**
     * Shows the photo-request section for one side only: direction 0 shows the receive layout, and
     * any other direction shows the send layout with its fixed title text.
     */
    private void bindPhotoRequest(MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (demandResultLayout != null) {
            demandResultLayout.setVisibility(View.GONE);
        }
        if (receiveResultLayout != null) {
            receiveResultLayout.setVisibility(View.GONE);
        }
        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }
        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }


        avatar.setVisibility(View.VISIBLE);

        // The null checks matter because only one of receiveDemandLayout and demandPhotoLayout
        // exists in a given holder, depending on the constructor flag.
        if (message.direction == 0) {
            if (receiveDemandLayout != null) {
                receiveDemandLayout.setVisibility(View.VISIBLE);
            }

            if (demandPhotoLayout != null) {
                demandPhotoLayout.setVisibility(View.GONE);
            }
        } else {
            if (demandPhotoLayout != null) {
                demandPhotoLayout.setVisibility(View.VISIBLE);
            }

            if (receiveDemandLayout != null) {
                receiveDemandLayout.setVisibility(View.GONE);
            }

            // Only the send side's title is set here; demandPhotoText and the receive-side title
            // keep whatever the layout or an earlier binding put there.
            demandPhotoTitle.setText("向对方索要照片");

        }
    }

    /**
     * Shows the photo-result section for one side (direction 0 selects the receive side) and loads
     * the image URL parsed from the content into that side's image.
     */
    private void bindPhotoResult(MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (displayName != null) {
            displayName.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
        if (specGiftLayout != null) {
            specGiftLayout.setVisibility(View.GONE);
        }
        if (dateText != null) {
            dateText.setVisibility(View.GONE);
        }
        if (gameLayout != null) {
            gameLayout.setVisibility(View.GONE);
        }
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }
        if (demandPhotoLayout != null) {
            demandPhotoLayout.setVisibility(View.GONE);
        }
        if (receiveDemandLayout != null) {
            receiveDemandLayout.setVisibility(View.GONE);
        }

        if (message.direction == 0) {
            if (receiveResultLayout != null) {
                receiveResultLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (demandResultLayout != null) {
                demandResultLayout.setVisibility(View.VISIBLE);
            }
        }

        avatar.setVisibility(View.VISIBLE);


        // The content is parsed as ImageMessageInfo. A null result or an empty url skips the load,
        // so the image view keeps its earlier picture.
        ImageMessageInfo info = JsonParser2.fromJson(message.getContent(), ImageMessageInfo.class);

        if (info != null && !StringUtils2.isEmpty(info.url)) {
            // The load skips the memory cache, caches only the source on disk, and decodes to at
            // most 600 by 400 before fitCenter scales it into the view.
            Glide.with(context)
                    .load(info.url)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(600, 400)
                    .fitCenter()
                    .into(message.direction == 0 ? receiveResultImage : sendResultImage);
        }

    }


    /**
     * Applies list style to the bubble views; exceptions are printed and the remaining style steps
     * are skipped.
     */
    @Override
    public void applyStyle(MessageListStyle style) {
        try {
            // Maximum bubble width is screen width times the scale factor, truncated to int; for
            // example 1080 times 0.6 gives 648 pixels. The same width applies to both gift texts.
            messageText.setMaxWidth((int) (style.getScreenWidth() * style.getScaleFactor()));
            giftMessageText.setMaxWidth((int) (style.getScreenWidth() * style.getScaleFactor()));
            specGiftMessageText.setMaxWidth((int) (style.getScreenWidth() * style.getScaleFactor()));
            if (isSend) {
                messageText.setBackgroundDrawable(style.getSendBubbleBackground());
                messageText.setTextSize(style.getSendTextSize());
                messageText.setPadding(style.getSendPaddingLeft(), style.getSendPaddingTop(), style.getSendPaddingRight(), style.getSendPaddingBottom());
                // Gift texts reuse the bubble's left and right padding but use a fixed 2 pixels
                // top and bottom.
                giftMessageText.setPadding(style.getSendPaddingLeft(), 2, style.getSendPaddingRight(), 2);
                specGiftMessageText.setPadding(style.getSendPaddingLeft(), 2, style.getSendPaddingRight(), 2);
                style.getSecondaryDrawable();
                style.getExtraDrawable();
            } else {
                messageText.setBackgroundDrawable(style.getReceiveBubbleBackground());
                messageText.setTextSize(style.getReceiveTextSize());
                messageText.setPadding(style.getReceivePaddingLeft(), style.getReceivePaddingTop(), style.getReceivePaddingRight(), style.getReceivePaddingBottom());
                giftMessageText.setPadding(style.getReceivePaddingLeft(), 2, style.getReceivePaddingRight(), 2);
                specGiftMessageText.setPadding(style.getReceivePaddingLeft(), 2, style.getReceivePaddingRight(), 2);
                // displayName is shown only for received rows with layout type 1. The per-type
                // helpers in bind() set it to GONE, so it stays visible only when applyStyle runs
                // after them or for types that leave it alone.
                if (style.getLayoutType() == 1) {
                    displayName.setVisibility(View.VISIBLE);
                }
            }
            dateText.setTextSize(style.getDateTextSize());
            dateText.setTextColor(style.getDateTextColor());
            // The avatar's existing layout params are changed in place and set back so the new
            // width and height take effect.
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = style.getAvatarWidth();
            params.height = style.getAvatarHeight();
            avatar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getMessageText() {
        return messageText;
    }

    public CircleImageView getAvatar() {
        return avatar;
    }


    /**
     * 填充卡片数据
     */
    public void fillCard(CustomCardJson info) {
        if (info == null) {
            return;
        }
        try {
            if (info.customInfo == null) return;
            // A missing sex value takes the same branch as "2", so only non-null values other than
            // "2" reach the second branch.
            boolean isFemale = info.customInfo.getSex() == null || info.customInfo.getSex().equals("2");

            if (!StringUtils2.isEmpty(info.customInfo.getDesrc())) {
                cardDesc.setText(info.customInfo.getDesrc());
            } else {
                // An empty description is replaced by a fixed default text, so the description
                // line is never blank.
                cardDesc.setText("这个人很懒，什么都没留下~");
            }

            // An empty title leaves cardTitle untouched, so a reused row can still show an earlier
            // card's title.
            if (!StringUtils2.isEmpty(info.customInfo.getTitle())) {
                cardTitle.setText(info.customInfo.getTitle());
            }
            // All three detail fields are made visible first because an earlier binding of this
            // row may have hidden them. Each is hidden again below only if its value is empty.
            cardAge.setVisibility(View.VISIBLE);
            cardHeight.setVisibility(View.VISIBLE);
            cardBhw.setVisibility(View.VISIBLE);
            if (isFemale) {
                if (!StringUtils2.isEmpty(info.customInfo.getAge())) {
                    cardAge.setText(info.customInfo.getAge() + "岁");
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    // Compound drawables need explicit bounds; 40 by 45 pixels is used for every
                    // card icon.
                    d.setBounds(0, 0, 40, 45);
                    cardAge.setCompoundDrawablePadding(5);
                    cardAge.setCompoundDrawables(d, null, null, null);
                } else {
                    cardAge.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(info.customInfo.getHeight())) {
                    // Height is shown with a "CM" suffix, for example "165" becomes "165CM".
                    cardHeight.setText(info.customInfo.getHeight() + "CM");
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_stature_icon);
                    d.setBounds(0, 0, 40, 45);
                    cardHeight.setCompoundDrawablePadding(5);
                    cardHeight.setCompoundDrawables(d, null, null, null);
                } else {
                    cardHeight.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(info.customInfo.getBhw())) {
                    cardBhw.setText(info.customInfo.getBhw() + "C");
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_bustsize_icon);
                    d.setBounds(0, 0, 40, 45);
                    cardBhw.setCompoundDrawablePadding(5);
                    cardBhw.setCompoundDrawables(d, null, null, null);
                } else {
                    cardBhw.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils2.isEmpty(info.customInfo.getAge())) {
                    cardAge.setText(info.customInfo.getAge() + "岁");
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    d.setBounds(0, 0, 40, 45);
                    cardAge.setCompoundDrawablePadding(5);
                    cardAge.setCompoundDrawables(d, null, null, null);
                } else {
                    cardAge.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(info.customInfo.getHeight())) {
                    // Same height text as the first branch, but drawn with the male_height icon
                    // instead of the stature icon.
                    cardHeight.setText(info.customInfo.getHeight() + "CM");
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.male_height);
                    d.setBounds(0, 0, 40, 45);
                    cardHeight.setCompoundDrawablePadding(5);
                    cardHeight.setCompoundDrawables(d, null, null, null);
                } else {
                    cardHeight.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(info.customInfo.getBhw())) {
                    cardBhw.setText(info.customInfo.getBhw());
                    Drawable d = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_fortune_icon);
                    d.setBounds(0, 0, 40, 45);
                    cardBhw.setCompoundDrawablePadding(5);
                    cardBhw.setCompoundDrawables(d, null, null, null);
                } else {
                    cardBhw.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放小游戏动画
     */
    private void playGameAnimation(final SmallGameMessageInfo info) {
        final String gameType = info.getGameType();
        final String gameResult = info.getGameResult();
        if (gameType.equals("touzi")) {
            gameIcon.setBackgroundResource(R.drawable.game_zsz);
        } else if (gameType.equals("caiquan")) {
            gameIcon.setBackgroundResource(R.drawable.game_jdstb);
        }

        // The background set just above is expected to be an AnimationDrawable. A type other than
        // "touzi" or "caiquan" leaves the existing background, and this cast then depends on
        // whatever that background is.
        AnimationDrawable animationDrawable = (AnimationDrawable) gameIcon.getBackground();
        animationDrawable.start();
        // The callback captures gameType and gameResult as finals, so it applies this game's
        // result even if the holder is rebound. bindSmallGame prevents that by removing the
        // callback first.
        gameRunnable = new Runnable() {
            @Override
            public void run() {
                try {

                    AnimationDrawable anim = (AnimationDrawable) gameIcon.getBackground();
                    anim.stop();
                } catch (Exception e) {
                    if (gameType.equals("touzi")) {
                        setGameIcon(getDiceIcons(ChatMessageViewHolder2.this), gameResult);
                    } else if (gameType.equals("caiquan")) {
                        setGameIcon(getRpsIcons(ChatMessageViewHolder2.this), gameResult);
                    }
                }
                // setGameIcon swaps the animated background for a static drawable; when the result
                // index is out of range, the stopped animation remains as the background.
                if (gameType.equals("touzi")) {
                    setGameIcon(getDiceIcons(ChatMessageViewHolder2.this), gameResult);
                } else if (gameType.equals("caiquan")) {
                    setGameIcon(getRpsIcons(ChatMessageViewHolder2.this), gameResult);
                }
            }
        };
        // The callback runs on gameIcon's message queue, which is why bindSmallGame can cancel it
        // with gameIcon.removeCallbacks.
        gameIcon.postDelayed(gameRunnable, gameType.equals("touzi") ? 1800 : 1200);
    }

    /**
     * 显示游戏结果
     */
    private void showGameResult(SmallGameMessageInfo info) {
        String gameType = info.getGameType();
        String gameResult = info.getGameResult();
        if (gameType.equals("touzi")) {
            setGameIcon(diceIcons, gameResult);
        } else if (gameType.equals("caiquan")) {
            setGameIcon(rpsIcons, gameResult);
        }
    }

    /**
     * Converts the one-based result to an array index. For example "3" gives index 2, the third
     * icon. "0", or "7" for the six-entry table, falls outside the range and leaves the background
     * unchanged.
     */
    private void setGameIcon(int[] icons, String gameResult) {
        int index = StringUtils2.toInt(gameResult) - 1;
        if (index >= 0 && index < icons.length) {
            gameIcon.setBackgroundResource(icons[index]);
        }
    }
}
