/*
 * Shows a one-line message built from the "checkpoints" argument, with a button that closes the
 * dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Tells the anchor a challenge stage ("checkpoints") was passed.
 */
public class ChallengeSuccessDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.live_challenge_success_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the stage text is empty. Otherwise the string is placed inside the
        // fixed message, so "3" reads as stage 3.
        String checkpoints = getArguments() == null ? "" : getArguments().getString("checkpoints");
        ((TextView) view.findViewById(R.id.tv_content)).setText("恭喜完成第" + checkpoints + "关挑战");
        // The sure button only closes the dialog.
        view.findViewById(R.id.rb_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
