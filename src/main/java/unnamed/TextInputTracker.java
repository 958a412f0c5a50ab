/*
 * Tracks how text reached one EmoticonsEditText. attach stores the field and installs a paste-menu
 * listener, a TextWatcher that counts change callbacks, a listener recording the first focus time
 * and a touch listener noting any touch-down. getInputState reduces this to a code, and
 * updateElapsed and getCappedElapsed report time since focus or since the previous update. release
 * detaches the watcher and clears everything through reset. All state lives in public fields of
 * the one instance from getInstance.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;

/**
 * 文本输入追踪器
 */
public class TextInputTracker {

    public static TextInputTracker instance;

    public static String getTag() {
        return TAG;
    }

    //获取单例
    public static TextInputTracker getInstance() {
        if (instance == null) {
            synchronized (TextInputTracker.class) {
                if (instance == null) {
                    // Created lazily under the class lock, so all callers share one tracker and
                    // its state.
                    instance = new TextInputTracker();
                }
            }
        }
        return instance;
    }

    public static String TAG = "EditTextListening";

    public EmoticonsEditText editText;

    /**
     * Created once by createTextWatcher and reused by later attach calls until release drops it.
     */
    public TextWatcher textWatcher = null;

    /**
     * pasteFlag is set by the paste menu item. The counts rise once per beforeTextChanged and
     * afterTextChanged callback and return to 0 on reset or resetCounters.
     */
    public boolean pasteFlag = false;
    public int beforeChangeCount = 0;
    public int changeCount = 0;

    public void release() {
        try {
            pasteFlag = false;
            reset();

            if (textWatcher != null) {
                if (editText != null) {
                    editText.removeTextChangedListener(textWatcher);
                }
                textWatcher = null;
            }
            editText = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void createTextWatcher() {
        try {
            if (textWatcher == null) {
                textWatcher = new TextWatcher() {
                    //文本内容发生变化之前调用
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        Log.i(getTag(), "beforeTextChanged: 输入过程中执行该方法 " + count);
                        beforeChangeCount++;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        Log.i(getTag(), "onTextChanged: 输入前确认执行该方法 " + "count = " + start + " - " + before);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i(getTag(), "afterTextChanged: 输入结束执行该方法 " + s.toString().length());
                        changeCount++;
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getInputState() {
        // Checks run in order, so a paste outranks everything: pasting without touching gives 1,
        // not 3. Touched but never focused gives 2.
        if (pasteFlag) {
            return 1;
        } else if (!touched) {
            return 3;
        } else if (focusTime == 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public void reset() {
        // Clears every counter, flag and timestamp. resetCounters clears only the paste flag and
        // the counts, keeping touch, focus and timing.
        pasteFlag = false;
        focused = false;
        beforeChangeCount = 0;
        changeCount = 0;
        elapsedTime = 0;
        createTime = 0;

        touched = false;
        focusTime = 0;
        lastTouchTime = 0;
    }

    public long createTime = 0;
    public boolean focused = false;
    public long focusTime = 0;
    public long lastTouchTime = 0;
    public long elapsedTime = 0;
    public boolean touched = false;

    public long getCreateTime() {
        return createTime;
    }

    public long getCappedElapsed() {
        // 防止数值过大，上限10分钟
        if (elapsedTime > (10 * 60 * 1000L)) {
            // Clamps the stored field itself, not just the return value: 750000 ms becomes 600000
            // and stays so.
            elapsedTime = 10 * 60 * 1000L;
        }
        return elapsedTime;
    }

    public void resetCounters() {
        pasteFlag = false;
        beforeChangeCount = 0;
        changeCount = 0;
    }

    public void attach(EmoticonsEditText editText) {
        // createTime marks this attach call. The focus and touch setters fill single listener
        // slots, replacing any listener the field already had.
        createTime = System.currentTimeMillis();
        this.editText = editText;

        createTextWatcher();

        editText.setOnTextContexListener(new EmoticonsEditText.OnTextContexListener() {
            @Override
            public void onMenuItemSelected(int menuItem) {
                Log.i(getTag(), "menuItem id = " + menuItem);
                if (menuItem == android.R.id.paste) {
                    pasteFlag = true;
                }
            }
        });

        editText.addTextChangedListener(textWatcher);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.i(getTag(), " onFocusChangeTime " + focusTime);
                // Only the first focus gain after a reset is recorded; later focus changes leave
                // focusTime alone.
                if (hasFocus && focusTime == 0) {
                    focusTime = System.currentTimeMillis();
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                }
                // Returning false leaves the event to the EditText, so its own touch handling
                // still runs.
                return false;
            }
        });

    }

    // Update timing data
    public void updateElapsed() {
        long currentTime = System.currentTimeMillis();
        // The first call after a reset measures from focusTime, and later calls measure from the
        // previous call. For example, focus at 1000 and calls at 5000 and 7000 give 4000 then
        // 2000. With focusTime 0 the first result is the current epoch time, which
        // getCappedElapsed limits to ten minutes.
        if (!focused) {
            focused = true;
            elapsedTime = currentTime - focusTime;
        } else {
            elapsedTime = currentTime - lastTouchTime;
        }
        lastTouchTime = currentTime;
    }
}
