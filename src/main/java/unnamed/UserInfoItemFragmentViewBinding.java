/*
 * Binds twenty-three view fields of the fragment and wires no clicks; construction needs every id
 * present in source with the matching view class, and unbind nulls the same fields then target, so
 * a second unbind throws IllegalStateException.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.fragment.UserInfoItemFragment;

/**
 * Fills the view fields of an UserInfoItemFragment from the layout and clears them again in
 * unbind().
 */
public class UserInfoItemFragmentViewBinding<T extends UserInfoItemFragment> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  public T target;

  public UserInfoItemFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // otherlabelinfo and otherevaluateinfo must be FlowLayout in the layout; a lookup fails with
    // the quoted field name if another class is found under the id.
    target.otherlabelinfo = finder.findRequiredViewAsType(source, R.id.otherlabelinfo, "field 'otherlabelinfo'", FlowLayout.class);
    target.layoutLabelinfo = finder.findRequiredViewAsType(source, R.id.layout_labelinfo, "field 'layoutLabelinfo'", LinearLayout.class);
    target.layoutEvaluateinfo = finder.findRequiredViewAsType(source, R.id.layout_evaluateinfo, "field 'layoutEvaluateinfo'", LinearLayout.class);
    target.otherevaluateinfo = finder.findRequiredViewAsType(source, R.id.otherevaluateinfo, "field 'otherevaluateinfo'", FlowLayout.class);
    // Field easyrectclerviewGift reads id easyrectclerview_gift; field and id are tied only
    // through this line, so both change together.
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    // stvMoregifts and stvMorehonors must be SuperTextView or a subclass of it, as the cast inside
    // the lookup checks.
    target.stvMoregifts = finder.findRequiredViewAsType(source, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.stvMorehonors = finder.findRequiredViewAsType(source, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    // The ll* rows and the tv* texts after them are separate lookups; there is no tvLadyPrice, and
    // the price texts are tvVideoprice and tvSoundprice, bound on their own.
    target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    // The price texts are cast to plain TextView, so any TextView subclass in the layout under
    // these ids passes.
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here in the same order; a field added to one
    // list and not the other keeps its view after unbind.
    target.otherlabelinfo = null;
    target.layoutLabelinfo = null;
    target.layoutEvaluateinfo = null;
    target.otherevaluateinfo = null;
    target.easyrectclerviewGift = null;
    target.stvMoregifts = null;
    target.layoutGifts = null;
    target.easyrectclerviewHonors = null;
    target.stvMorehonors = null;
    target.layoutHonors = null;
    target.llWork = null;
    target.llMarried = null;
    target.llBirthday = null;
    target.llCity = null;
    target.llInterest = null;
    target.llLadyPrice = null;
    target.tvWork = null;
    target.tvMarried = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.tvInterest = null;
    target.tvVideoprice = null;
    target.tvSoundprice = null;

    // Nulled last, after the fields, so the check on the next call sees a finished unbind.
    this.target = null;
  }
}
