/*
 * Plain data holder that bundles a ChatMessage2 with a type, text, payment info, an optional voice
 * or video bean and a URL. Each constructor fills one combination of these and leaves the rest at
 * their field defaults, and every field stays public and can be changed through setters.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.model.MsgPay;

public class ChatMessageWrapper {
    public ChatMessage2 session;
    /**
     * Left at 0 by constructors that take no type.
     */
    public int type;
    /**
     * Starts as an empty string, so constructors without a text parameter leave "" here; those
     * that take text store whatever is passed, null included.
     */
    public String text="";
    public MsgPay payInfo;
    public MessageVoiceBean voiceBean;
    public MessageVideoBean videoBean;
    public String url;

    public MessageVideoBean getVideoBean() {
        return videoBean;
    }

    public String getUrl() {
        return url;
    }

    public void setVideoBean(MessageVideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MessageVoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(MessageVoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public ChatMessageWrapper(ChatMessage2 session, String url) {
        this.session = session;
        this.url = url;
    }

    /**
     * This overload and the next differ only in the bean type, so passing a bare null for the bean
     * is ambiguous at compile time; cast the null to MessageVoiceBean or MessageVideoBean to pick
     * one.
     */
    public ChatMessageWrapper(ChatMessage2 session, MsgPay payInfo, MessageVoiceBean voiceBean, String url) {
        this.session = session;
        this.payInfo = payInfo;
        this.voiceBean = voiceBean;
        this.url = url;
    }

    public ChatMessageWrapper(ChatMessage2 session, MsgPay payInfo, MessageVideoBean videoBean, String url) {
        this.session = session;
        this.payInfo = payInfo;
        this.videoBean = videoBean;
        this.url = url;
    }

    /**
     * Like the payment overloads above, this pair differs only in the bean type, so a bare null
     * bean argument needs a cast.
     */
    public ChatMessageWrapper(ChatMessage2 session, int type, String text, MessageVoiceBean voiceBean, String url) {
        this.session = session;
        this.type = type;
        this.text = text;
        this.voiceBean = voiceBean;
        this.url = url;
    }

    public ChatMessageWrapper(ChatMessage2 session, int type, String text, MessageVideoBean videoBean, String url) {
        this.session = session;
        this.type = type;
        this.text = text;
        this.videoBean = videoBean;
        this.url = url;
    }

    public ChatMessageWrapper(ChatMessage2 session, int type, String text, String url) {
        this.session = session;
        this.type = type;
        this.text = text;
        this.url = url;
    }


    public ChatMessageWrapper(ChatMessage2 session, MsgPay payInfo, String url) {
        this.session = session;
        this.payInfo = payInfo;
        this.url = url;
    }

    public ChatMessage2 getSession() {
        return session;
    }

    public void setSession(ChatMessage2 session) {
        this.session = session;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MsgPay getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(MsgPay payInfo) {
        this.payInfo = payInfo;
    }


}
