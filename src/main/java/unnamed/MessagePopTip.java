/*
 * Builds the tip's view in code and adds it to the window manager as an overlay window. When
 * another message arrives while the tip is up, update() replaces its text in place. show() adds
 * the view, sets the shared popShown flag and schedules hideRunnable; update() restarts that timer
 * only while a tip is shown. dismiss() cancels the timer, removes the view at most once and then
 * tells the listener. A tap starts the chat screen before dismissing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Floating tip at the top of the screen for a new IM message: the sender's name and the message
 * text. A tap opens the chat with the sender; it hides itself after SHOW_MILLIS. Only one is shown
 * at a time (popShown). avatar / avatarUrl and shouldFetch are kept for the sender's picture.
 */
public class MessagePopTip {
    public static final long SHOW_MILLIS = 5000;
    /**
     * Static, so it is shared by every instance; it is what keeps removeView and the timer restart
     * from running on a tip that is not showing.
     */
    public static boolean popShown = false;

    public interface DismissListener {
        void onDismiss();
    }

    public final Application application;
    public final WindowManager windowManager;
    /**
     * Bound to the main looper, so the auto-hide runs on the UI thread whichever thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LinearLayout view;
    public TextView titleView;
    public TextView contentView;
    public String sender;
    public String avatar;
    public String avatarUrl;
    public boolean shouldFetch;
    public DismissListener listener;

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public MessagePopTip(Application application, String title, String content, String sender, String avatar,
                         String avatarUrl, boolean shouldFetch) {
        this.application = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        view = new LinearLayout(application);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        titleView = new TextView(application);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(application);
        contentView.setTextColor(Color.DKGRAY);
        view.addView(titleView);
        view.addView(contentView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
                dismiss();
            }
        });
        // Goes through update() so the first text is set the same way as every later change.
        update(title, content, sender, avatar, avatarUrl, shouldFetch);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void update(String title, String content, String sender, String avatar, String avatarUrl, boolean shouldFetch) {
        this.sender = sender;
        this.avatar = avatar;
        this.avatarUrl = avatarUrl;
        this.shouldFetch = shouldFetch;
        titleView.setText(title);
        contentView.setText(content);
        // Restarting the timer gives each new message a full SHOW_MILLIS: an update 4 s after show
        // moves the hide to 9 s after show. When nothing is shown no timer is posted, since show()
        // posts its own.
        if (popShown) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, SHOW_MILLIS);
        }
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // The view is added before the flag is set: if addView throws, for example without overlay
        // permission, popShown stays false and no hide is scheduled.
        windowManager.addView(view, params);
        popShown = true;
        handler.postDelayed(hideRunnable, SHOW_MILLIS);
    }

    public void dismiss() {
        // The timer is cancelled first even when nothing is shown, so a pending hide cannot fire
        // after a manual dismiss.
        handler.removeCallbacks(hideRunnable);
        // The flag check keeps a repeated dismiss from calling removeView on a view that is no
        // longer attached, which would throw.
        if (popShown) {
            popShown = false;
            windowManager.removeView(view);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public void openChat() {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        // Only userid is filled; the chat screen reads its partner from the personal_info extra.
        param.userid = sender;
        Intent intent = new Intent();
        // The chat screen is named by its class string and started from the application context.
        // Since there is no activity to start it from, the intent needs FLAG_ACTIVITY_NEW_TASK.
        intent.setClassName(application, "com.mm.michat.chat.ui.activity.MiChatActivity");
        intent.putExtra("personal_info", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
