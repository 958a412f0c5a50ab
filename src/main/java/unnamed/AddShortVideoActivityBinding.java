/*
 * Connects the views of an AddShortVideoActivity layout to that activity's fields, and sends
 * clicks on three of them to the activity's onViewClicked. The constructor looks up each view
 * through the Finder by resource id, casts it and stores it on the target. It also keeps the three
 * clickable views in its own fields so that unbind can detach their listeners later. unbind nulls
 * every field it filled and then drops the target, so it works once per binding and throws if
 * called again.
 */
package unnamed;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.shortvideo.ui.activity.AddShortVideoActivity;
import com.mm.zhiya.R;

public class AddShortVideoActivityBinding<T extends AddShortVideoActivity> implements Unbinder {
   public T target;
   /**
    * Kept only so unbind can remove this view's click listener; the target field alone would not
    * be cleared of its listener.
    */
   public View exampleThumbView;
   public View examplePlayView;
   public View addShortVideoView;

   /**
    * The quoted descriptions give the Finder the field and method a view belongs to, for its error
    * message when a required id is absent from the layout.
    */
   public AddShortVideoActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;
      target.tvCoverrequire = finder.findRequiredViewAsType(source, R.id.tv_coverrequire, "field 'tvCoverrequire'", AlxUrlTextView.class);
      target.llExample = finder.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
      // The lookup and the cast are separate steps here because the raw View is needed three
      // times: for the field, for the listener and for unbind.
      View view = finder.findRequiredView(source, R.id.iv_examplethumb, "field 'ivExamplethumb' and method 'onViewClicked'");
      target.ivExamplethumb = finder.castView(view, R.id.iv_examplethumb, "field 'ivExamplethumb'", ImageView.class);
      exampleThumbView = view;
      // The ButterKnife debouncing listener filters out rapid repeat clicks before calling
      // doClick, so a double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // The local view variable is reused for each clickable view; the member field captured just
      // before keeps the earlier reference.
      view = finder.findRequiredView(source, R.id.iv_exampleplay, "field 'ivExampleplay' and method 'onViewClicked'");
      target.ivExampleplay = finder.castView(view, R.id.iv_exampleplay, "field 'ivExampleplay'", ImageView.class);
      examplePlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.tvHeat = finder.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
      target.rvShortvideo = finder.findRequiredViewAsType(source, R.id.rv_shortvideo, "field 'rvShortvideo'", EasyRecyclerView.class);
      target.tvCovertitle = finder.findRequiredViewAsType(source, R.id.tv_covertitle, "field 'tvCovertitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.fac_addshortvideo, "field 'facAddshortvideo' and method 'onViewClicked'");
      target.facAddshortvideo = finder.castView(view, R.id.fac_addshortvideo, "field 'facAddshortvideo'", FloatingActionButton.class);
      addShortVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // This is the last required lookup; if any lookup fails, the constructor stops partway and
      // some target fields stay unset.
      target.ivEmptyvideoorerror = finder.findRequiredViewAsType(source, R.id.iv_emptyvideoorerror, "field 'ivEmptyvideoorerror'", ImageView.class);
   }

   /**
    * Nulls all ten view fields on the target, detaches the three listeners and clears target; the
    * cleared target is what makes a second call fail.
    */
   @Override
   public void unbind() {
      T t = this.target;
      if (t != null) {
         t.tvCoverrequire = null;
         t.llExample = null;
         t.ivExamplethumb = null;
         t.ivExampleplay = null;
         t.tvCount = null;
         t.tvHeat = null;
         t.rvShortvideo = null;
         t.tvCovertitle = null;
         t.facAddshortvideo = null;
         t.ivEmptyvideoorerror = null;
         // The listener is removed before the reference is dropped; otherwise the view would keep
         // calling back into the activity after unbinding.
         this.exampleThumbView.setOnClickListener(null);
         this.exampleThumbView = null;
         this.examplePlayView.setOnClickListener(null);
         this.examplePlayView = null;
         this.addShortVideoView.setOnClickListener(null);
         this.addShortVideoView = null;
         this.target = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
