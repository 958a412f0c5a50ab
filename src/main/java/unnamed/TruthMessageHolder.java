/*
 * Binds one chat message to a sent or received list row, where the message content is JSON holding
 * a title and a list of answer choices. The constructor looks up the row's views once. bind then
 * either shows a revoke notice, or runs parseSendBean and fillAnswers (which calls
 * createAnswerView for each answer) and sets the date, avatar, read label, charge, resend state
 * and listeners. Tapping an answer row posts a TrueHeartEvent with that answer on the default
 * EventBus. Answer row pixel sizes are kept in fields after their first conversion and reused for
 * later rows.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.zhiya.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TruthMessageHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE> implements ChatAdapter.HolderInitializer {

    /**
     * The constructor sets this to decide which side's layout is looked up. Each bind then
     * overwrites it from message.direction, where a positive value means self.
     */
    public boolean isSelf;
    public CircleImageView avatarView;
    public TextView dateText;
    public TextView displayNameText;
    public RelativeLayout recvLayout;
    public LinearLayout sendLayout;
    public TextView readStatusText;
    public TextView chargeText;
    public ImageButton resendButton;
    public AlxUrlTextView sendErrorText;
    /**
     * Recomputed on each bind from a positive read status; combined with status 2 to show the read
     * label.
     */
    public boolean showRead=false;
    public TextView revokeText;//撤回
    public TextView tipsText;
    public TextView firstAnswerText;
    public TextView titleText;//标题
    public LinearLayout contentLayout;//内容的容器
    public LinearLayout contentTotalLayout;//总共容器

    /**
     * Answer row sizes in pixels; 0 means not yet converted from dp, which createAnswerView does
     * once and then reuses.
     */
    public int topMarginPx=0;
    public int itemWidthPx=0;
    public int itemHeightPx=0;

    /**
     * Only the side named by isSelf gets its layout: the send layout and error text for self, the
     * receive layout otherwise, and the other side's fields stay null. Messages bound later must
     * match this direction. Otherwise bind reaches a null field, the exception is caught and
     * printed, and the row is left half-updated.
     */
    public TruthMessageHolder(View convertView, boolean isSelf) {
        super(convertView);
        this.isSelf = isSelf;
        this.readStatusText = (TextView) convertView.findViewById(R.id.txt_isread);
        this.chargeText = (TextView) convertView.findViewById(R.id.txt_charge);
        this.dateText = (TextView) convertView
                .findViewById(R.id.michat_tv_msgitem_date);
        this.avatarView = (CircleImageView) convertView
                .findViewById(R.id.michat_iv_msgitem_avatar);
        this.displayNameText = (TextView) convertView
                .findViewById(R.id.michat_tv_msgitem_display_name);
        resendButton = (ImageButton) convertView.findViewById(R.id.michat_ib_msgitem_resend);
        this.revokeText=convertView.findViewById(R.id.michat_tv_revoke);
        this.firstAnswerText=convertView.findViewById(R.id.tv_truth_send_answer_first);

        if (isSelf) {
            this.sendLayout = (LinearLayout) convertView
                    .findViewById(R.id.send_layout1);
            sendErrorText = (AlxUrlTextView) convertView
                    .findViewById(R.id.tv_sendfailederrormessage);
        } else {
            this.recvLayout = (RelativeLayout) convertView
                    .findViewById(R.id.recv_layout1);

        }

        this.tipsText=convertView.findViewById(R.id.michat_tv_truth_tips);

        this.titleText=convertView.findViewById(R.id.txt_title);
        this.contentLayout=convertView.findViewById(R.id.linear_content_truth);
        this.contentTotalLayout=convertView.findViewById(R.id.linear_content_truth_total);
    }

    @Override
    public void bind(final MESSAGE message) {
        try {
            isSelf = message.direction > 0 ? true : false;
            showRead = message.getReadStatus() > 0 ? true : false;

            // A revoked message shows only the notice and date and hides the bubble on its side.
            // Answers, avatar, charge and listeners are not touched, so they keep whatever an
            // earlier bind set.
            if(message.getStatus() == MessageSendStatus.REVOKED){
                revokeText.setVisibility(View.VISIBLE);
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatter.formatTime(message.getTime()));
                }
                if(isSelf){
                    sendLayout.setVisibility(View.GONE);
                    revokeText.setText("你撤回了一条消息");
                }else{
                    // A received revoke with empty content gets the fixed notice; otherwise the
                    // content itself is shown. A null content throws here and ends bind through
                    // the catch.
                    if(message.getContent().equals("")){
                        revokeText.setText("对方撤回了一条消息");
                    }else{
                        revokeText.setText(message.getContent());
                    }
                    recvLayout.setVisibility(View.GONE);
                }
            }else {

                // A reused row may still show the notice from an earlier revoked message, so it is
                // hidden before normal binding.
                if(revokeText != null && revokeText.getVisibility() == View.VISIBLE){
                    revokeText.setVisibility(View.GONE);
                }

                // Hidden by default; shown again below only when the parsed st value is 0.
                if(firstAnswerText!=null){
                    firstAnswerText.setVisibility(View.GONE);
                }

                //解析content
                TruthMessageSendBean sendBean=parseSendBean(message.getContent());
                // parseSendBean returns its bean even for invalid JSON, and fillAnswers catches
                // its own failures while building answer rows, so the rest of bind still runs.
                if(sendBean!=null){
                    fillAnswers(sendBean);

                    if (sendBean.st==0 && firstAnswerText!=null){
                        firstAnswerText.setVisibility(View.VISIBLE);
                    }
                }

                // The time text is set even when the label is hidden, so a reused row never keeps
                // an older time; isShowTime only controls visibility.
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatter.formatTime(message.getTime()));
                    CenteredLayoutHelper.getInstance().applyCenteredLayout(dateText, message);
                }
                if (isSelf) {
                    // An earlier revoked message bound to this reused row may have hidden the send
                    // bubble, so it is shown again here.
                    if (sendLayout.getVisibility() == View.GONE) {
                        sendLayout.setVisibility(View.VISIBLE);
                    }
                    // Self rows load the avatar from the session's headpho value, not from the
                    // message.
                    ImageLoader2.loadSelfAvatar(UserSession.getHeadpho(), avatarView);
                    if (showRead && message.getStatus() == 2) {
                        readStatusText.setVisibility(View.VISIBLE);
                    } else {
                        readStatusText.setVisibility(View.GONE);
                    }
                } else {
                    // Received rows take the avatar from the message and never show the read
                    // label.
                    ImageLoader2.loadAvatar(message.getAvatarUrl(), avatarView);
                    readStatusText.setVisibility(View.GONE);
                    if (recvLayout.getVisibility() == View.GONE) {
                        recvLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A nonzero charge gets a plus sign only above 0.0001: 2.5 shows +2.5, -1.0 shows
                // -1.0, and 0.00005 shows 5.0E-5 with no sign. Exactly 0 hides the label.
                if (message.getCharge() != 0.0) {
                    if (message.getCharge() > 0.0001) {
                        chargeText.setText("+" + message.getCharge());
                    } else {
                        chargeText.setText("" + message.getCharge());
                    }
                    chargeText.setVisibility(View.VISIBLE);
                } else {
                    chargeText.setVisibility(View.GONE);
                }
                if (!isSelf) {
                    if (displayNameText != null) {
                        displayNameText.getVisibility();
                    }
                } else {
                    // Status 1 shows resend, with its listener, only while the time rule allows
                    // it. 3 is failed and gets a resend listener. 2 hides both. Any other value
                    // keeps the previous visibility.
                    switch (message.getStatus()) {
                        case 1:
                            if (TimeFormatter.shouldShowResend(message.getTime())) {
                                resendButton.setVisibility(View.VISIBLE);
                                // A new listener is set on every bind, so the click reports the
                                // message shown now and not one from an earlier use of this row.
                                resendButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The listener field is read at click time, so a listener
                                        // assigned after binding still gets the click.
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(message);
                                        }
                                    }
                                });
                            } else {
                                resendButton.setVisibility(View.GONE);
                            }
                            sendErrorText.setVisibility(View.GONE);
                            break;
                        case 3:
                            resendButton.setVisibility(View.VISIBLE);
                            resendButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(message);
                                    }
                                }
                            });
                            int errorCode = message.getErrorCode();

                            if (errorCode != 0) {
                                // Error text shows only for codes 120001 to 120099, excluding
                                // 120004 and 120005, and only when the message has error text. For
                                // example, 120010 with text shows it, while 120004 or 130000 hides
                                // it.
                                if (!(errorCode < 120001 || errorCode >= 120100 || errorCode == 120004 || errorCode == 120005)) {
                                    if (!StringUtils2.isEmpty((CharSequence) message.getErrorMessage())){
                                        sendErrorText.setVisibility(View.VISIBLE);
                                        sendErrorText.setText(message.getErrorMessage());
                                    } else {
                                        sendErrorText.setVisibility(View.GONE);
                                    }
                                } else {
                                    sendErrorText.setVisibility(View.GONE);
                                }
                            } else {
                                sendErrorText.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            resendButton.setVisibility(View.GONE);
                            sendErrorText.setVisibility(View.GONE);
                            break;

                    }
                }

                // Long-pressing the content area hands the message to photoClickListener and
                // returns true, which consumes the press even when no listener is set.
                contentTotalLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (photoClickListener != null) {
                            photoClickListener.onPhotoClick(message);
                        }
                        return true;
                    }
                });

                // Avatar taps go to messageClickListener's onVoiceClick. Like the other listeners,
                // this one is rebuilt on every bind so it captures the current message.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (messageClickListener != null) {
                            messageClickListener.onVoiceClick(message);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any exception skips the remaining steps. It is printed, not rethrown, so the list
            // keeps drawing with this row partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Sets the date text size and color and the avatar size from the style, and for received rows
     * with layout type 1 also shows the display name. isSelf here is whatever the constructor or
     * the last bind left. dateText and avatarView must exist, since they are used here without
     * null checks.
     */
    @Override
    public void applyStyle(MessageListStyle messageListStyle) {
        if (isSelf) {
            messageListStyle.getSecondaryDrawable();
            messageListStyle.getExtraDrawable();
        } else {
            if (messageListStyle.getLayoutType() == 1) {
                if (displayNameText != null) {
                    displayNameText.setVisibility(View.VISIBLE);
                }
            }

        }
        dateText.setTextSize(messageListStyle.getDateTextSize());
        dateText.setTextColor(messageListStyle.getDateTextColor());

        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.width = messageListStyle.getAvatarWidth();
        layoutParams.height = messageListStyle.getAvatarHeight();
        avatarView.setLayoutParams(layoutParams);
    }

    //创建answer view
    private TextView createAnswerView(int index, TruthMessageSendBean sendBean){
        try{
            TextView tv=new TextView(context);
            tv.setText(""+sendBean.cr);
            tv.setBackgroundResource(R.drawable.bg_common_select_radius16);
            tv.setTextColor(context.getResources().getColor(R.color.text_ff333333));
            tv.setTextSize(14);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            if(topMarginPx==0){
                topMarginPx=ScreenUtil.dpToPx(context,8.0F);
            }

            if(itemWidthPx==0){
                itemWidthPx=ScreenUtil.dpToPx(context,180.0F);
            }

            if(itemHeightPx==0){
                itemHeightPx=ScreenUtil.dpToPx(context,32.0F);
            }

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(itemWidthPx,itemHeightPx);
            params.topMargin=topMarginPx;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);

            //设置tag
            tv.setTag(R.id.tag_truth_msg_first,sendBean.cr);
            tv.setTag(R.id.tag_truth_msg_second,sendBean);

            //点击后发送选中的答案
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Sends a fresh bean with only cr set, so TrueHeartEvent subscribers get
                        // the chosen answer without the title, id or other answers.
                        String answer=(String)v.getTag(R.id.tag_truth_msg_first);
                        TruthMessageSendBean clickedBean=new TruthMessageSendBean();
                        clickedBean.cr=answer;
                        EventBus.getDefault().post(new TrueHeartEvent(clickedBean));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            return tv;
        }catch (Exception e){
            e.printStackTrace();
            // Returns null on any failure, and fillAnswers skips null rows.
            return null;
        }
    }

    public CircleImageView getAvatarView() {
        return avatarView;
    }


    /**
     * ct must be a JSON array string of answers. Invalid ct throws and is logged after the title
     * is already set. Previous rows are cleared before ct is parsed.
     */
    public void fillAnswers(final TruthMessageSendBean sendBean){
        try{
            if(sendBean!=null){

                // A null or empty tt becomes an empty title.
                if(titleText!=null){
                    titleText.setText(TextUtils.isEmpty(sendBean.tt)?"":sendBean.tt);
                }

                if(contentLayout!=null){
                    contentLayout.removeAllViews();
                }

                // For example, a ct of ["yes","no"] adds two rows in that order, while an empty
                // array adds none and leaves the answer area empty.
                JSONArray array=new JSONArray(sendBean.ct);

                if(array.length()>0){
                    //先清空子View
                    if(contentLayout!=null && contentLayout.getChildCount()>0){
                        contentLayout.removeAllViews();
                    }

                    for(int i=0;i<array.length();i++){
                        // The same bean is reused for every answer: in and cr hold the current
                        // answer during each pass and the last answer afterwards.
                        sendBean.in=i; //设置答案的下标
                        sendBean.cr=array.getString(i);

                        TextView tv=createAnswerView(i,sendBean);

                        if(tv!=null && contentLayout!=null){
                            contentLayout.addView(tv);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the keys tt, id, ct, cr, in and st with opt getters, so a missing key gives an empty
     * string or 0 rather than an error. Invalid JSON is printed, and the bean created before
     * parsing is still returned.
     */
    private TruthMessageSendBean parseSendBean(String mCt){
        TruthMessageSendBean sendBean=null;
        try{
            sendBean=new TruthMessageSendBean();
            JSONObject dataObject=new JSONObject(mCt);
            sendBean.tt=dataObject.optString("tt");
            sendBean.tid=dataObject.optString("id");
            sendBean.ct=dataObject.optString("ct");
            sendBean.cr=dataObject.optString("cr");
            sendBean.in=dataObject.optInt("in");
            sendBean.st=dataObject.optInt("st");
        }catch(Exception e){
            e.printStackTrace();
        }

        return sendBean;
    }

    /**
     * Posts the TruthMessageSendBean held as the clicked view's default tag. A null tag posts
     * nothing, and a tag of another type throws ClassCastException, which is caught and printed.
     */
    public View.OnClickListener tagClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                TruthMessageSendBean sendBean=(TruthMessageSendBean)v.getTag();
                if(sendBean!=null){
                    EventBus.getDefault().post(new TrueHeartEvent(sendBean));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
