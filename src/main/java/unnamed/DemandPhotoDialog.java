/*
 * Shows a centred confirm dialog with a message, commit and cancel buttons, and an optional
 * checkbox whose state is stored as a boolean preference under switchKey. Callers set labels,
 * listeners, message and key before showing it. onCreate sizes the window, inflates the layout,
 * then binds the views, fills them from those fields and wires the listeners, so text set after
 * creation is not displayed. The checkbox starts from the stored preference, and its value is
 * written back only when commit is pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.zhiya.R;

public class DemandPhotoDialog extends Dialog{
    public RoundButton commitButton, cancelButton;
    public CheckBox hintCheckBox;
    public TextView demandTextView;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public CheckListener checkListener;
    public String commitLabel, cancelLabel, hintText;
    public boolean hintChecked;
    public SpannableStringBuilder messageText;
    /**
     * Default message read from the system settings preferences when the dialog is constructed; a
     * message given to setMessage takes precedence.
     */
    public String demandText = new AppPreferences(AppPreferences.sysSetting).getString("demandpho");
    /**
     * Preference key for the checkbox; it is read when the views are filled and read again when
     * commit saves the value.
     */
    public String switchKey = "demandphoswitch";

    public void setDemandText(String demandText) {
        this.demandText = demandText;
    }

    public DemandPhotoDialog(@NonNull Context context) {
        super(context);
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }

    public DemandPhotoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public void setConfirmButton(String commitLabel, ConfirmListener confirmListener )
    {
        // A null label keeps the previous one; refreshViews applies only non-empty labels, so
        // otherwise the layout's own text shows.
        this.commitLabel = commitLabel == null ? this.commitLabel : commitLabel;
        this.confirmListener = confirmListener;
    }
    public void setCancelButton(String cancelLabel, CancelListener cancelListener )
    {
        this.cancelLabel = cancelLabel == null ? this.cancelLabel : cancelLabel;
        this.cancelListener = cancelListener;
    }
    /**
     * A null or empty hint hides the checkbox as INVISIBLE, which still reserves its space.
     */
    public void setCheckBox(String hintText, CheckListener checkListener) {
        this.hintText = hintText == null ? this.hintText : hintText;
        this.checkListener = checkListener;

    }

    public void setMessage(SpannableStringBuilder message) {
        this.messageText = message;
    }



    public DemandPhotoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is 70% of screen width, e.g. (int)(1080 * 0.7) = 756 px, with content height
        // and a transparent background. dimAmount is set twice, and the later 0.6 is the value
        // applied.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = 0.2f;
        params.width = (int) (dm.widthPixels * 0.7);
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_demandpho);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        bindViews();
        refreshViews();
        setListeners();
    }


    private void bindViews() {
        commitButton = (RoundButton) findViewById(R.id.rb_commit);
        cancelButton = (RoundButton) findViewById(R.id.rc_cancle);
        hintCheckBox = (CheckBox) findViewById(R.id.cb_hint);
        demandTextView = (TextView) findViewById(R.id.tv_demandpho);
    }

    /**
     * Message order: the spannable message, then the preference text; if both are null the layout
     * text stays.
     */
    private void refreshViews() {
        if(messageText != null){
            demandTextView.setText(messageText);
        }else if(demandText!= null){
            demandTextView.setText(demandText);
        }
        if (!StringUtils2.isEmpty(commitLabel)) {

            commitButton.setText(commitLabel);
        }
        if (!StringUtils2.isEmpty(cancelLabel)) {
            cancelButton.setText(cancelLabel);
        }
        if (!StringUtils2.isEmpty(hintText)) {
            hintCheckBox.setText(hintText);
            hintCheckBox.setVisibility(View.VISIBLE);
        }else {
            hintCheckBox.setVisibility(View.INVISIBLE);
        }
        // Loads the stored state into hintChecked and sets the checkbox's visual state
        // from it.
        hintChecked = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault(switchKey, false);
        hintCheckBox.setChecked(hintChecked);



    }

    private void setListeners() {

        // The button acts only when a confirm listener is set: it dismisses, calls onConfirm, then
        // saves hintChecked under switchKey. Without a listener a click does nothing and saves
        // nothing.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    dismiss();
                    confirmListener.onConfirm();
                    new AppPreferences(AppPreferences.sysSetting).putBoolean(switchKey, hintChecked);



                }
            }
        });

        // Cancel also needs a listener and never saves the checkbox state.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    dismiss();
                    cancelListener.onCancel();
                }
            }
        });

        // hintChecked follows the box only when a check listener is set; without one, toggling
        // changes just the view and commit stores the value loaded from preferences.
        hintCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null) {
                    checkListener.onCheckedChanged2(isChecked);
                    hintChecked = isChecked;

                }

            }
        });
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CheckListener {
        void onCheckedChanged2(boolean checked);
    }
}
