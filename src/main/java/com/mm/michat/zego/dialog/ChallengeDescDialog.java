/*
 * Lists the strings from the "treasure_chest_mark" argument as numbered text lines, with a button
 * that closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.ArrayList;

/**
 * The rules of the anchor challenge: the marks of its treasure boxes ("treasure_chest_mark"), one
 * line each.
 */
public class ChallengeDescDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.live_challenge_desc_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout content = view.findViewById(R.id.ll_content);
        // Null when there are no arguments or the key is absent; the list then stays empty.
        ArrayList<String> marks = getArguments() == null ? null : getArguments().getStringArrayList("treasure_chest_mark");
        if (marks != null) {
            for (int i = 0; i < marks.size(); i++) {
                // Built with the context that BaseDialogFragment stored in onAttach.
                TextView line = new TextView(context);
                // Numbering starts at 1. Index 0 with mark "A" gives "第1关：A".
                line.setText("第" + (i + 1) + "关：" + marks.get(i));
                content.addView(line);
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
