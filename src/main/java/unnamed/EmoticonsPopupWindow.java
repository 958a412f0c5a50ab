/*
 * A popup window anchored to the bottom of the screen that hosts an emoticon pager, its page
 * indicator and a toolbar, all inflated from one layout, and keeps the three in step. The window
 * listens to both the pager and the toolbar. Pager position events move the indicator, a toolbar
 * click switches the pager to that page set, and a page-set change in the pager highlights the
 * matching toolbar button by its uuid. setPageSetAdapter fills the toolbar and pager, and toggle
 * shows or hides the window over the activity's root view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.zhiya.R;

import java.util.ArrayList;

public class EmoticonsPopupWindow extends PopupWindow implements EmoticonsFuncView.IndicatorListener,EmoticonsToolBarView.ToolBarItemClickListener{

    public Context context;
    public EmoticonsFuncView funcView;
    public EmoticonsIndicatorView indicatorView;
    public EmoticonsToolBarView toolBarView;

    public EmoticonsPopupWindow(Context context) {
        super(context);

        this.context = context;

        // The layout is inflated with no parent because the PopupWindow becomes its container
        // through setContentView.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_func_emoticon, null);
        setContentView(view);
        setWidth(KeyboardUtils.getDisplayWidth(context));
        setHeight(KeyboardUtils.getPopupHeight(context));
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        update();

        // The literal is an octal zero, so the background is a fully transparent color, and the
        // content view draws all that is seen.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);

        bindViews(view);
    }

    /**
     * Looks up the pager, indicator and toolbar by id in the inflated layout and registers this
     * window as their listener, so the callbacks below can relay between them; a layout without
     * one of these ids would fail at the listener calls.
     */
    private void bindViews(View contentView){

        funcView = (EmoticonsFuncView) contentView.findViewById(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) contentView.findViewById(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView) contentView.findViewById(R.id.view_etv);

        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
    }

    @Override
    public void onPositionSet(int i, PageSetEntity pageSetEntity) {
        indicatorView.showPosition(i,pageSetEntity);
    }

    @Override
    public void onPositionChanged(int currentIndex, int count, PageSetEntity set) {
        indicatorView.switchPosition(currentIndex,count,set);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        funcView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onPageSetChanged(PageSetEntity pageSetEntity) {
        toolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    /**
     * Adds one toolbar item per page set, in the provider's order, before handing the provider to
     * the pager; a null provider adds nothing to the toolbar but is still passed on to the pager.
     */
    public void setPageSetAdapter(EmoticonPageSetProvider adapter){

        if(adapter != null){
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntities();
            if(pageSetEntities != null){
                for (PageSetEntity entity : pageSetEntities){
                    toolBarView.addToolItemView(entity);
                }
            }
        }

        funcView.setAdapter(adapter);
    }

    /**
     * The context given to the constructor must be an Activity here, or the cast throws;
     * KeyboardUtils.prepareShow runs before each show, never before a dismiss.
     */
    public void toggle(){
        View view = KeyboardUtils.getRootView((Activity) context);
        if (this.isShowing()) {
            this.dismiss();
        } else {//PopupWindow位置
            KeyboardUtils.prepareShow(context);
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
