/*
 * Builds a small dialog in code: a white rounded box with a hint text and a rounded upload button,
 * all sizes derived from the screen density. Pressing the button sets captured, dismisses the
 * dialog and then calls the upload listener. Every dismissal, whether by the button, the back key
 * or code, passes through the dismiss listener, which hands captured to the close listener. Both
 * listeners are optional and may be set through the public fields or the setters.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells what a head photo must show before it is picked: "上传照片" hands on to the upload
 * listener, and closing tells the close listener whether a photo was asked for.
 */
public class ImagePickDialog extends Dialog {

    public interface OnUploadListener {
        void onUpload();
    }

    public interface OnCloseListener {
        void onClose(boolean isCapture);
    }

    public OnUploadListener uploadListener;
    public OnCloseListener closeListener;
    /**
     * Starts false and only the upload button sets it to true; nothing resets it, so a reused
     * instance still reports true after an earlier upload.
     */
    public boolean captured;

    public ImagePickDialog(Context context) {
        super(context);
        // Requesting a window feature has to happen before content is added, so this stays ahead
        // of setContentView at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels by truncation, e.g. density 2.75 gives 44 px; the button uses
        // half of it, 22 px, for its vertical padding.
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(context);
        hint.setText("请上传本人清晰的正脸照片，不要使用他人、明星或网络图片");
        hint.setTextColor(Color.parseColor("#333333"));
        box.addView(hint);
        TextView upload = new TextView(context);
        upload.setText("上传照片");
        upload.setTextColor(Color.WHITE);
        upload.setGravity(Gravity.CENTER);
        upload.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable uploadBackground = new GradientDrawable();
        uploadBackground.setColor(Color.parseColor("#FF5A8C"));
        uploadBackground.setCornerRadius(20 * density);
        upload.setBackground(uploadBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        box.addView(upload, params);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() so that the dismiss listener, which reads it, reports an
                // upload as true.
                captured = true;
                dismiss();
                if (uploadListener != null) {
                    uploadListener.onUpload();
                }
            }
        });
        // Fires for every way the dialog closes, so the close listener hears about cancels too,
        // with captured still false.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (closeListener != null) {
                    closeListener.onClose(captured);
                }
            }
        });
        setContentView(box);
    }

    public void setOnUploadListener(OnUploadListener listener) {
        uploadListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }
}
