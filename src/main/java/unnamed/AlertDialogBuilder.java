package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's centred alert (see AlertDialogBuilder2), and the system alert builders that the
 * service and network notices use (DialogBuilder, Builder).
 */
public class AlertDialogBuilder extends AlertDialogBuilder2 {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialogBuilder builder() {
        return this;
    }

    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }

        /**
         * The one button of a notice.
         */
        public DialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }
    }

    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
