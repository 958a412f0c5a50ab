package com.mm.michat.chat.bean;

/**
 * One truth-or-dare question and the chosen answer: tt title, tid question id, ct the answers as
 * a JSON array, cr the chosen answer, in its index and st its state (0 = not answered yet).
 */
public class TruthMessageSendBean {
    public String tt;
    public String tid;
    public String ct;
    public String cr;
    public int in;
    public int st;
}
