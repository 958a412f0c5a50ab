/*
 * Bottom dialog, 60% of screen height, that shows the string lines passed under
 * "treasure_chest_mark", one per line. A back button dismisses it. onCreate reads the lines,
 * onCreateView sizes the window before the base class builds the view, and onViewCreated calls
 * initView to fill the text.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;

import java.util.List;

public class StarRankDescDialog extends BaseDialogFragment {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    /**
     * Null when there are no arguments or no such key. In that case tv_desc keeps its layout text.
     */
    public List<String> descLines;

    public StringBuilder descBuilder;

    private void initView() {
        descBuilder = new StringBuilder();
        if (descLines != null && descLines.size() != 0) {
            for (String s : descLines) {
                // Every line ends with a newline, so ["a", "b"] becomes "a\nb\n", including the
                // trailing newline.
                descBuilder.append(s).append("\n");

            }
            tv_desc.setText(descBuilder);
        }


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            descLines = args.getStringArrayList("treasure_chest_mark");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            // 60% of the display height in pixels, truncated by the cast; 1920 px gives 1152 px.
            lp.height = (int)  (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            // The next call replaces this drawable with a transparent one.
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_star_rank_desc_dialog;
    }
}
