/*
 * Reports a long press and its release to an ItemClickListener. ACTION_DOWN schedules a callback
 * that calls onclick with code 1 after 500 ms, and up or cancel calls onclick with code 2 and
 * removes that callback. A release within 500 ms therefore yields only 2, while a longer hold
 * yields 1, then 2. Every event returns false, so the view still receives it.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongPressTouchListener implements View.OnTouchListener
{
    public ItemClickListener listener;

    public LongPressTouchListener(ItemClickListener listener)
    {
        this.listener = listener;
    }
    public  final Handler handler = new Handler();
    public View touchedView;
    public  final Runnable longPressRunnable = new Runnable() {
        public void run()
        { if (listener != null) {
            listener.onclick(1,touchedView);
        }
        }
    };

    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedView = view;
            handler.postDelayed(longPressRunnable, 500); // 0.5 second
            return false;

        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            if(listener!=null)
            {
                listener.onclick(2,view);
            }


            handler.removeCallbacks(longPressRunnable);

            return false;
        }
        return false;

    }
}
