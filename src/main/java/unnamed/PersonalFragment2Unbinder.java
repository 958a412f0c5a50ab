/*
 * Binds the personal-page fragment to its layout in one pass: forty-seven view fields are filled
 * by id, and seven of those views also get debouncing click listeners that all call onViewClicked
 * with the clicked view. Every lookup is required, so the constructor throws on the first missing
 * id or wrong view type and leaves the fields before it already set. unbind() reverses this in two
 * steps, nulling every fragment field and then detaching the seven listeners through the views the
 * binding kept, after which the binding is spent.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.fragment.PersonalFragment2;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

/**
 * Fills the view fields of a PersonalFragment2 from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class PersonalFragment2Unbinder<T extends PersonalFragment2> implements Unbinder {
  /**
   * The fragment being bound; null after unbind(), which is how a second call is detected.
   */
  public T target;

  /**
   * Kept as a plain View so unbind() can clear the listener on lluserinfo without going through
   * the fragment's field, which unbind() has nulled by then.
   */
  public View viewLluserinfo;

  /**
   * Same role for the avatar image; each of these seven fields pairs with one listener set in the
   * constructor.
   */
  public View viewCivUserhead;

  public View viewTvSetting;

  public View viewLlVideopricesetting;

  public View viewLlSoundpricesetting;

  public View viewLayoutEarnedmoney;

  public View viewLlYuebiyue;

  /**
   * target is final because the anonymous listeners capture it; they hold the fragment for as long
   * as the views hold the listeners.
   */
  public PersonalFragment2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, and only appears in the
    // exception thrown when lluserinfo is absent.
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout and throws otherwise; the uncast view
    // is what gets stored and given the listener.
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    viewLluserinfo = view;
    // Debounced: a second tap arriving before the main thread has handled the first is dropped, so
    // onViewClicked runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two menu lists and their containers are plain fields; this binding sets no listener on
    // them.
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    viewCivUserhead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // rbLadyverify is bound as a TextView, and the type check accepts any subclass of TextView in
    // the layout.
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    // tv_setting is both a field and a click source, so it is found once and used for both.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four image views and llCarmen are looked up one after another; any missing id stops the
    // constructor here with the fields above already assigned.
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    // llLadyPricesetting only gets a field, while the video and sound price rows that follow are
    // also clickable.
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    viewLlVideopricesetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    viewLlSoundpricesetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three SwitchButton views, one per price row; llCharpricesetting gets no click listener,
    // unlike the video and sound rows.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.rlAdbanner = finder.findRequiredViewAsType(source, R.id.rl_adbanner, "field 'rlAdbanner'", RelativeLayout.class);
    // layoutEarnedmoney is clickable, while the recharge and earned text views after it get fields
    // only.
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    viewLayoutEarnedmoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Recharge and earned amounts with their description texts: four TextView fields and no
    // listeners.
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.ivStatusbg = finder.findRequiredViewAsType(source, R.id.iv_personstatusbg, "field 'ivStatusbg'", ImageView.class);
    target.llEarnedandrecharge = finder.findRequiredViewAsType(source, R.id.ll_earnedandrecharge, "field 'llEarnedandrecharge'", LinearLayout.class);
    // llYuebiyue is the seventh and last clickable view; everything after it is a field without a
    // listener.
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    viewLlYuebiyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    // btnEditdata is typed RoundButton yet gets no click listener in this binding.
    target.btnEditdata = finder.findRequiredViewAsType(source, R.id.btn_editdata, "field 'btnEditdata'", RoundButton.class);
    target.tv_mine_level = finder.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    // progressNumber, like tv_mine_level and tv_level_progress around it, only receives a field.
    target.progressNumber = finder.findRequiredViewAsType(source, R.id.progressNumber, "field 'progressNumber'", HorizontalProgressBarWithNumber.class);
    target.tv_level_progress = finder.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
    // tvChargeHint must be an AlxUrlRoundButton in the layout, or the cast check throws.
    target.tvChargeHint = finder.findRequiredViewAsType(source, R.id.tv_charge_hint, "field 'tvChargeHint'", AlxUrlRoundButton.class);
    target.iv_mask = finder.findRequiredViewAsType(source, R.id.iv_mask, "field 'iv_mask'", ImageView.class);
    target.ll_upload_head = finder.findRequiredViewAsType(source, R.id.ll_upload_head, "field 'll_upload_head'", LinearLayout.class);
    target.tv_head_checking = finder.findRequiredViewAsType(source, R.id.tv_head_checking, "field 'tv_head_checking'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound, so the fragment no longer holds any view of
    // the hierarchy once this returns.
    target.lUserinfo = null;
    target.rlvBoxmenu = null;
    target.rlBoxmenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu = null;
    target.civUserhead = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.tvUsernum = null;
    target.tvSetting = null;
    target.ivRedCarmen = null;
    target.ivPurplecarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.llCarmen = null;
    target.llLadyPricesetting = null;
    target.tvVideoprice = null;
    target.llVideopricesetting = null;
    target.tvSoundprice = null;
    target.llSoundpricesetting = null;
    target.sbVideopricecid = null;
    target.sbSoundpricecid = null;
    target.llCharpricesetting = null;
    target.sbCharpricecid = null;
    target.rlvLinemenu2 = null;
    target.rlLinemenu2 = null;
    target.adbanner = null;
    target.rlAdbanner = null;
    target.layoutEarnedmoney = null;
    target.tvRechargemoney = null;
    target.tvEarnedmoney = null;
    target.tvRechargemoneydesc = null;
    target.tvEarnedmoneydesc = null;
    target.ivStatusbg = null;
    target.llEarnedandrecharge = null;
    target.llYuebiyue = null;
    target.soundhinttext = null;
    target.videohinttext = null;
    target.charhinttext = null;
    target.btnEditdata = null;
    target.tv_mine_level = null;
    target.progressNumber = null;
    target.tv_level_progress = null;
    target.tvChargeHint = null;
    target.iv_mask = null;
    target.ll_upload_head = null;
    target.tv_head_checking = null;

    // Listener removal uses the binding's own view references, which stay valid after the fragment
    // fields above were nulled; removing the listeners drops their hold on the fragment.
    viewLluserinfo.setOnClickListener(null);
    viewLluserinfo = null;
    viewCivUserhead.setOnClickListener(null);
    viewCivUserhead = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewLlVideopricesetting.setOnClickListener(null);
    viewLlVideopricesetting = null;
    viewLlSoundpricesetting.setOnClickListener(null);
    viewLlSoundpricesetting = null;
    viewLayoutEarnedmoney.setOnClickListener(null);
    viewLayoutEarnedmoney = null;
    viewLlYuebiyue.setOnClickListener(null);
    viewLlYuebiyue = null;

    // Nulled last so the already-cleared check at the top fires on any later call.
    this.target = null;
  }
}
