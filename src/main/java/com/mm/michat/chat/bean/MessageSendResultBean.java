/*
 * Carries the outcome of sending one chat message: a success flag, an error code and text, plus
 * the related MsgPay and ChatMessage. The fields are public and the accessors only read or assign
 * them, so callers may use either form interchangeably; nothing here validates or copies values.
 */
package com.mm.michat.chat.bean;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;

public class MessageSendResultBean {

    public boolean isSendSuccess;
    public int errorCode;
    public String errorMessage;
    public MsgPay msgPay;
    public ChatMessage chatMessage;

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        isSendSuccess = sendSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public MsgPay getMsgPay() {
        return msgPay;
    }

    public void setMsgPay(MsgPay msgPay) {
        this.msgPay = msgPay;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
