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
import com.mm.michat.home.ui.fragment.PersonalFragmentK1;

/**
 * Fills the view fields of a PersonalFragmentK1 from the layout and clears them again in unbind().
 * Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the listeners.
 */
public class PersonalFragmentK1Binding<T extends PersonalFragmentK1> implements Unbinder {
  public T target;

  public View view2131297320;

  public View view2131296616;

  public View view2131297983;

  public View view2131297455;

  public View view2131297980;

  public View view2131297930;

  public View view2131297967;

  public PersonalFragmentK1Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_setting = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.lUserinfo = finder.findRequiredViewAsType(source, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.llYuebiyue = finder.findRequiredViewAsType(source, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    target.tvChargeHint = finder.findRequiredViewAsType(source, R.id.tv_charge_hint, "field 'tvChargeHint'", RoundButton.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.layoutEarnedmoney = finder.findRequiredViewAsType(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    target.llVideopricesetting = finder.findRequiredViewAsType(source, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    target.llSoundpricesetting = finder.findRequiredViewAsType(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.llCharpricesetting = finder.findRequiredViewAsType(source, R.id.ll_charpricesetting, "field 'llCharpricesetting'", RelativeLayout.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, 2131297320, "method 'onViewClicked'");
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296616, "method 'onViewClicked'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297983, "method 'onViewClicked'");
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297455, "method 'onViewClicked'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297980, "method 'onViewClicked'");
    view2131297980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297930, "method 'onViewClicked'");
    view2131297930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297967, "method 'onViewClicked'");
    view2131297967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_setting = null;
    target.civUserhead = null;
    target.ivPurplecarmen = null;
    target.ivGoldcarmen = null;
    target.ivBluecarmen = null;
    target.ivRedCarmen = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.tvUsernum = null;
    target.lUserinfo = null;
    target.tvVideoprice = null;
    target.tvSoundprice = null;
    target.tvRechargemoney = null;
    target.tvRechargemoneydesc = null;
    target.llYuebiyue = null;
    target.tvChargeHint = null;
    target.tvEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.layoutEarnedmoney = null;
    target.llVideopricesetting = null;
    target.videohinttext = null;
    target.llSoundpricesetting = null;
    target.soundhinttext = null;
    target.charhinttext = null;
    target.rlBoxmenu = null;
    target.rlvBoxmenu = null;
    target.rlLinemenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu2 = null;
    target.rlvLinemenu2 = null;
    target.llLadyPricesetting = null;
    target.llCarmen = null;
    target.llCharpricesetting = null;
    target.sbSoundpricecid = null;
    target.sbVideopricecid = null;
    target.sbCharpricecid = null;

    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297980.setOnClickListener(null);
    view2131297980 = null;
    view2131297930.setOnClickListener(null);
    view2131297930 = null;
    view2131297967.setOnClickListener(null);
    view2131297967 = null;

    this.target = null;
  }
}
