/*
 * Shows the image, name and count from the arguments "gift_img", "gift_name" and "gift_count",
 * with a button that closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.LiveRoomUtil;

/**
 * The gift a fan got from the fans' prop bag: its image, name and count.
 */
public class FansPropBagDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_prop_bag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so each lookup below returns null instead of
        // failing on a null Bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The image is loaded into iv_gif through LiveRoomUtil.loadDefaultImage.
        LiveRoomUtil.loadDefaultImage(args.getString("gift_img"), (ImageView) view.findViewById(R.id.iv_gif));
        ((TextView) view.findViewById(R.id.tv_gif)).setText(args.getString("gift_name"));
        ((TextView) view.findViewById(R.id.tv_describe)).setText("x" + args.getString("gift_count"));
        // The sure button only closes the dialog.
        view.findViewById(R.id.rb_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
