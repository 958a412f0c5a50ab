/*
 * Centered dialog listing the user's quick-reply texts. The texts are saved as one '&'-joined
 * string under "quickreplymessage" in the sysSetting AppPreferences. initView loads and splits
 * that string into replyList and feeds it to the adapter. A tap sends the text through ChatManager
 * and dismisses. A long press deletes the entry, rewrites the saved string and dismisses. The add
 * button appends the typed text and saves. joinReplies rebuilds the stored string every time it is
 * saved, and onStart sizes the window to 80% of the screen width.
 */
package com.mm.michat.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ChatManager;
import unnamed.DividerItemDecoration;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;

/**
 * 功能: 快捷回复
 */
@SuppressLint("ValidFragment")
public class QuickReplyDialog extends BaseCenterDialog {

    public Unbinder unbinder;
    @BindView(R.id.content)
    public EasyRecyclerView content;
    @BindView(R.id.et_quickreply)
    public EditText etQuickreply;
    @BindView(R.id.rb_addmessage)
    public RoundButton rbAddmessage;
    @BindView(R.id.ll_quickreply)
    public LinearLayout llQuickreply;
    public String inputText = "";

    /**
     * The joined form of replyList as last saved to preferences.
     */
    public String savedReplies = "";
    public BaseRecyclerAdapter<String> adapter;
    /**
     * Backing list that joinReplies saves from; additions and removals are applied here before
     * saving.
     */
    public List<String> replyList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.center_dialogquickreply;
    }

    /**
     * Row holder that shows one reply string in tv_quickreply.
     */
    public class QuickReplyHolder extends BaseViewHolder2<String> {
        public TextView textView;

        public QuickReplyHolder(ViewGroup parent) {
            super(parent, R.layout.item_quickreply);
            textView = (TextView) findView(R.id.tv_quickreply);

        }

        @Override
        public void bind(String item) {
            textView.setText(item);
        }
    }



    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Light grey divider, 5 dp thick, between rows.
        DividerItemDecoration decoration =
                new DividerItemDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(getContext(), 5.0f));
        content.addItemDecoration(decoration);
        content.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<String>(getContext()) {
            @Override
            public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
                return new QuickReplyHolder(parent);
            }
        };
        AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
        savedReplies =sp.getStringWithDefault("quickreplymessage","");
        // Splits the stored string back into entries, for example "hi&ok" into ["hi","ok"].
        List<String> titlesArrays = Arrays.asList(savedReplies.split("&"));
        replyList = new ArrayList<>(titlesArrays);
        // an empty saved value splits into one blank entry
        replyList.remove("");

        content.setAdapter(adapter);
        adapter.setData(replyList);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The text is read from the adapter's data at the tapped position, so it matches
                // what the row displays.
                ChatManager.getInstance().sendText(adapter.getData().get(position));
                dismiss();
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Integer argument, so this removes by index, not by value.
                replyList.remove(position);
                // Deleting index 1 from ["a","b","c"] saves "a&c".
                savedReplies = joinReplies(replyList);
                AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
                sp.putString("quickreplymessage", savedReplies);
                adapter.clear();
                adapter.setData(replyList);
                // The dialog closes after each delete.
                dismiss();
                return true;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated fields to this view; initView binds again when it runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound by ButterKnife when the dialog's view is torn down.
        unbinder.unbind();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when there is no dialog window to size.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        windowParams.dimAmount = getDimAmount();
        // 80% of screen width, for example 1080 px gives 864 px.
        windowParams.width = (int) (dm.widthPixels * 0.8);
        windowParams.alpha = 1.0f;
        windowParams.dimAmount = 0.6f;

        // A positive height from getDialogHeight is used as is; otherwise the window wraps its
        // content.
        if (getDialogHeight() > 0) {
            windowParams.height = getDialogHeight();
        } else {
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        windowParams.gravity = Gravity.CENTER;

        // The changes above take effect only when the attributes are written back to the window.
        window.setAttributes(windowParams);
    }


    @OnClick(R.id.rb_addmessage)
    public void onViewClicked() {
        inputText = etQuickreply.getText().toString();
        if (!StringUtils2.isEmpty(inputText)) {
            // Added to the backing list, which is saved, and to the adapter, which is displayed.
            replyList.add(inputText);
            adapter.add(inputText);
            savedReplies = joinReplies(replyList);
            AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
            sp.putString("quickreplymessage", savedReplies);
            // The input is cleared only after a successful add.
            etQuickreply.setText("");
        } else {
            // Empty input adds nothing and shows a hint toast.
            ToastUtils2.sendPlainMessage("\u8bf7\u8f93\u5165\u9700\u8981\u6dfb\u52a0\u7684\u56de\u590d");
        }
    }
    /**
     * A null list gives null and an empty list gives "". The separator goes before every entry but
     * the first, so ["hi","ok"] gives "hi&ok" with no trailing '&'.
     */
    public static String joinReplies(List<String> list) {
        if (list == null) {
            return null;
        }
        char separator = '&';
        StringBuilder quickReplyList = new StringBuilder();
        boolean first = true;
        for (String text : list) {
            if (first) {
                first = false;
            } else {
                quickReplyList.append(separator);
            }
            quickReplyList.append(text);
        }
        return quickReplyList.toString();
    }

}
