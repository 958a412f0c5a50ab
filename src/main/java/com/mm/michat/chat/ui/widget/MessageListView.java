package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.ChatAdapter;
import unnamed.EndlessScrollListener;
import unnamed.MessageListStyle;

/**
 * The message list of a chat: newest message at the bottom (reversed layout), older pages loaded
 * when scrolled to the top, rows styled from the view's attributes.
 */
public class MessageListView extends RecyclerView {
    public MessageListStyle messageListStyle;

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageListStyle = MessageListStyle.createFromAttributes(context, attrs);
    }

    public void setAdapter(ChatAdapter adapter) {
        setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        adapter.setContextAndInitializer(getContext(), messageListStyle);
        addOnScrollListener(new EndlessScrollListener(layoutManager, adapter));
        super.setAdapter(adapter);
    }
}
