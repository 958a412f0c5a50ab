/*
 * bind looks up its views on every call and parses the message's extra JSON into a
 * XiaoMishuMsgBean. It then fills the date row, loads the image with Glide, sets the title and
 * installs the click listener. All of this runs inside one try, so the first exception is printed
 * and the steps after it are skipped. setMessageText chooses between plain setText and
 * HtmlTextHelper depending on whether the string holds an anchor tag.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.zhiya.R;

/**
 * Chat row that shows a date, an image and a title taken from the message's extra JSON, and
 * forwards taps to viewBinder.
 */
public class XiaoMishuMessageViewHolder<MESSAGE extends ChatMessage2> extends BaseViewHolder4<MESSAGE> implements
        ChatAdapter.HolderInitializer {
    public String TAG = XiaoMishuMessageViewHolder.class.getSimpleName();
    public RoundImageView noticeImage;
    public TextView titleView;
    public LinearLayout rootLayout;
    public TextView dateView;
    public boolean showHeader;

    public XiaoMishuMessageViewHolder(View itemView, boolean showHeader) {
        super(itemView);
        this.showHeader = showHeader;
    }

    @Override
    public void bind(final MESSAGE message) {
        try {

            // The constructor value is overwritten here: a headerFlag of 1 or more gives true, and
            // 0 or less gives false.
            showHeader = message.headerFlag > 0;
            // The views are looked up again on every bind instead of being cached.
            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            noticeImage = (RoundImageView) itemView.findViewById(R.id.img_notice);
            XiaoMishuMsgBean msgBean = JsonParser2.parse(message.getExtraJson(), XiaoMishuMsgBean.class);
            // The date view is optional in the layout. Its text is set even when the view is
            // hidden.
            if (dateView != null) {
                dateView.setVisibility(message.isShowDate() ? View.VISIBLE : View.GONE);
                dateView.setText(TimeFormatter.formatTime(message.getTimestamp()));
                CenteredLayoutHelper.getInstance().applyCenteredLayout(dateView, message);
            }
            // A null bean leaves the image and title views unchanged.
            if (msgBean != null) {
                // The image skips the memory cache, is cached on disk as source data and falls
                // back to chat_default_bg on error.
                Glide.with(noticeImage.getContext())
                        .load(msgBean.getImg())
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.chat_default_bg)
                        .into(noticeImage);
                // An empty title clears whatever text the view already holds.
                if (!StringUtils2.isEmpty(msgBean.title)) {
                    titleView.setText(msgBean.title);
                } else {
                    titleView.setText("");
                }
            }
            // The listener reads viewBinder at click time, so a binder set after bind still gets
            // the tap. A null viewBinder ignores the tap.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAdapter.ViewBinder2<MESSAGE> listener = viewBinder;
                    if (listener != null) {
                        listener.onBind(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void applyStyle(MessageListStyle event) {

    }

    /**
     * Strings containing <a href= are set as they are, and others go through
     * HtmlTextHelper.setHtml. A null message throws from contains.
     */
    public void setMessageText(AlxUrlTextView urlTextView, String message) {
        if (message.contains("<a href=")) {
            urlTextView.setText(message);
        } else {
            HtmlTextHelper.setHtml(urlTextView, message);
        }

    }


}
