/*
 * Reads a list of treasure-box gifts from the "box_gift" argument in onCreate. onViewCreated then
 * adds one inflated row per gift, showing its count and name.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.OpenLiveBoxEntity;

import java.util.ArrayList;

/**
 * The gifts of an anchor challenge's treasure box ("box_gift"), one row each with count and name.
 */
public class ChallengeGiftDialog extends BaseDialogFragment {
    /**
     * Filled once in onCreate. It stays null without arguments or the key, and then no rows are
     * added.
     */
    public ArrayList<OpenLiveBoxEntity.DataBean> boxGifts;

    @Override
    public int getLayoutResId() {
        return R.layout.live_challenge_gift_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This works only because DataBean is Parcelable, which the "box_gift" entry requires.
            boxGifts = getArguments().getParcelableArrayList("box_gift");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout content = view.findViewById(R.id.ll_content);
        if (boxGifts != null) {
            for (OpenLiveBoxEntity.DataBean gift : boxGifts) {
                // Inflated without a parent, so the row is added to ll_content with that layout's
                // default parameters.
                View row = View.inflate(context, R.layout.item_open_live_box, null);
                ((TextView) row.findViewById(R.id.tv_count)).setText(gift.num);
                ((TextView) row.findViewById(R.id.tv_name)).setText("个" + gift.name);
                content.addView(row);
            }
        }
        // The sure button only closes the dialog.
        view.findViewById(R.id.rb_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
