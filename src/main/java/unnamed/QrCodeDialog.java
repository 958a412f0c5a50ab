/*
 * Shows a string as a square QR image inside a dialog, and the static encoder can also be used on
 * its own. The constructor turns 240 dp into pixels, encodes the link once at that size and makes
 * the image the dialog's only content. Any dismissal, including a tap outside that cancels the
 * dialog, reaches the optional callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a link as a QR code (the share link's "linkqrcode" channel); the callback hears when the
 * dialog closes.
 */
public class QrCodeDialog extends Dialog {

    public interface Callback {
        void onClose(Dialog dialog);
    }

    public QrCodeDialog(Context context, final Callback callback, String url) {
        super(context);
        int size = ScreenUtil.dpToPx(context, 240);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(encode(url, size));
        setContentView(imageView);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onClose(QrCodeDialog.this);
                }
            }
        });
    }

    /**
     * Returns a size-by-size bitmap. If encoding fails, the all-white bitmap is still returned
     * rather than null.
     */
    public static Bitmap encode(String text, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // White is filled first, so the loop only has to set the dark modules.
        bitmap.eraseColor(Color.WHITE);
        try {
            // A null text is encoded as an empty string. The writer is asked for size pixels each
            // way, so each bitmap pixel is read straight from the matrix at the same x, y.
            BitMatrix matrix = new QRCodeWriter().encode(text == null ? "" : text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
