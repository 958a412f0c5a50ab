/*
 * Looks up the views of a user profile screen by resource id and writes each one into a
 * MyselfUserInfoActivity field. Fifteen of them get a debounced click listener that passes the
 * clicked view to the activity's onViewClicked. Thirteen of those views are looked up once and
 * serve as both field and click source. dcb_relieveRelation and iv_more are looked up a second
 * time near the end, only to attach a listener. unbind() nulls every field, detaches all fifteen
 * listeners and finally drops the target; a second call throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * Fills the view fields of a MyselfUserInfoActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class MyselfUserInfoActivity_ViewBinding<T extends MyselfUserInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind(); a null value means the binding is already
   * undone.
   */
  public T target;

  /**
   * Each of these view fields keeps one clicked view, so unbind() can detach its listener after
   * the target's fields have already been nulled.
   */
  public View viewIvBack;

  public View viewRlMemosound;

  public View viewDcbLadyFollowuser;

  public View viewStvMorepho;

  public View viewRbEditUserinfo;

  public View viewIvAddphoto;

  public View viewIvAddtrends;

  public View viewStvMorethends;

  public View viewStvMoregifts;

  public View viewStvMorehonors;

  public View viewDcbMyselfstate;

  public View viewLayoutLikelabel;

  public View viewLayoutLabel;

  /**
   * Holds the dcb_relieveRelation view from its listener-only lookup, so that unbind() can detach
   * that listener.
   */
  public View view2131296684;

  /**
   * Holds the iv_more view from its listener-only lookup, for the same reason.
   */
  public View view2131297251;

  /**
   * final lets the anonymous listeners below capture target, and each listener keeps that
   * reference for as long as it stays attached to its view.
   */
  public MyselfUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every required lookup throws an IllegalStateException if its id is missing from source, so
    // the layout must carry all of these ids. One absent view stops binding part way, which leaves
    // the earlier fields set and the later ones null.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    // content and llContent come from two separate ids, content and ll_content, and both are
    // required.
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The id is tvnickname while the field is tvNickname; the quoted text names the Java field,
    // not the id.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    // findRequiredView returns a plain View, so the same object can be cast into ivBack and also
    // kept for its listener; castView then checks that it is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All fifteen listeners share one debounce flag inside DebouncingOnClickListener. After a
    // click, every other bound view ignores taps until a task posted to the main thread resets the
    // flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked View, which is how one handler serves every listener
        // in this class.
        target.onViewClicked(p0);
      }
    });
    // ivMore is only cast into its field here; its listener comes from a second lookup of the same
    // id near the end of the constructor.
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    // The four carmen image views are stored side by side and get no listener, and nothing here
    // shows or hides them.
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    // The layout element at rb_heigh must be a RoundButton or a subclass, or the cast check
    // throws.
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    // The listener sits on the rl_memosound RelativeLayout; ivMemosound and tvMemotext get no
    // listener of their own here.
    view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
    target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    viewRlMemosound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSoundprice, tvSelftitle and tvFriendtitlenext are only stored; of the views around them,
    // only the rl_memosound container gets a listener.
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    // rb_Wc keeps its mixed-case id. R.id names follow layout ids exactly, so renaming the id in
    // the layout means changing R.id.rb_Wc here.
    target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
    // The lady and man age buttons are both bound unconditionally, so both must exist in the
    // layout whichever one the screen uses.
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    // The two head images must each be a CircleImageView or a subclass for their casts to pass.
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    // dcbLadyFollowuser is a DrawableCenterButton and one of the thirteen views that serve as both
    // field and click source.
    view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
    target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    viewDcbLadyFollowuser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvVideoprice through tvManplute are plain text fields with no listener.
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
    target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
    target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
    target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
    target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // osvContent is stored only; this binding adds no scroll callback to the ObservableScrollView.
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    // commonTabLayout is stored only, and no selection listener is set here.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
    target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
    target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    // The easyrectclerview spelling appears in both the id and the field names, so it has to match
    // exactly on both sides.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    // stvMorepho starts the pattern used by the four SuperTextView entries: find once, cast into
    // the field, keep the view, attach the listener.
    view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    viewStvMorepho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbEditUserinfo sends its clicks to the same onViewClicked as the navigation views; only the
    // View argument differs.
    view = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
    target.rbEditUserinfo = finder.castView(view, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
    viewRbEditUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivAddphoto and, further down, ivAddtrends are image views with listeners, while the photo
    // and trends lists themselves get none here.
    view = finder.findRequiredView(source, R.id.iv_addphoto, "field 'ivAddphoto' and method 'onViewClicked'");
    target.ivAddphoto = finder.castView(view, R.id.iv_addphoto, "field 'ivAddphoto'", ImageView.class);
    viewIvAddphoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gift and honors lists are stored without any adapter or listener; this binding sets
    // neither on them.
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.tvTrendhint = finder.findRequiredViewAsType(source, R.id.tv_trendhint, "field 'tvTrendhint'", TextView.class);
    target.tvPhotohint = finder.findRequiredViewAsType(source, R.id.tv_photohint, "field 'tvPhotohint'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_addtrends, "field 'ivAddtrends' and method 'onViewClicked'");
    target.ivAddtrends = finder.castView(view, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
    viewIvAddtrends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    // Uses the same pattern as stvMorepho for the trends entry, under the field name
    // stvMorethends.
    view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    viewStvMorethends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // stvMoregifts and stvMorehonors repeat the SuperTextView pattern, and each keeps its own view
    // field so that its listener can be detached separately.
    view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    viewStvMoregifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
    viewStvMorehonors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    // dcbRelieveRelation is only cast here; its listener is attached by the separate lookup stored
    // in view2131296684.
    target.dcbRelieveRelation = finder.findRequiredViewAsType(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    // Like dcbLadyFollowuser and unlike dcbRelieveRelation just above, this view is fetched once
    // and used for both the field and the listener.
    view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    viewDcbMyselfstate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llHeader is cast to RelativeLayout, so the element under ll_header must be a RelativeLayout
    // or a subclass.
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    // toolbar is the support-library Toolbar; a platform android.widget.Toolbar at this id would
    // fail the cast.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    // spiteLine is not cast, so any View type at spite_line is accepted.
    target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
    // The four BottomTabView fields get no listener from this binding.
    target.btvSayhellow = finder.findRequiredViewAsType(source, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    target.btvVideo = finder.findRequiredViewAsType(source, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    target.btvPhone = finder.findRequiredViewAsType(source, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    // The layout_likelabel RelativeLayout is the click source; tvLikelabelhint and
    // selectLikelabel, bound next, get no listener here.
    view = finder.findRequiredView(source, R.id.layout_likelabel, "field 'layoutLikelabel' and method 'onViewClicked'");
    target.layoutLikelabel = finder.castView(view, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
    viewLayoutLikelabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two FlowLayout fields, selectLikelabel and selectLabel, are only type-checked and
    // stored; this binding adds no children to them.
    target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
    target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
    target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
    target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
    // layoutLabel follows layoutLikelabel's steps: one lookup, a field, a kept view and a
    // listener.
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel' and method 'onViewClicked'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
    viewLayoutLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to llLadyPrice the constructor only stores fields; the two listener-only lookups
    // follow.
    target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
    target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
    target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
    target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
    target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
    target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
    target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
    target.rl_verifyhead_img = finder.findRequiredViewAsType(source, R.id.rl_verifyhead_img, "field 'rl_verifyhead_img'", RelativeLayout.class);
    target.iv_verifyhead_img = finder.findRequiredViewAsType(source, R.id.iv_verifyhead_img, "field 'iv_verifyhead_img'", ImageView.class);
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    // This is a second lookup of the id already cast into dcbRelieveRelation, made only to attach
    // the listener, so the text names just the method.
    view = finder.findRequiredView(source, R.id.dcb_relieveRelation, "method 'onViewClicked'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same applies to iv_more: ivMore was filled earlier, and this lookup adds only the click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view2131297251 = view;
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
    // A second unbind() stops here; without this check it would reach viewIvBack, which is already
    // null, and throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields read null, so activity code that runs
    // after unbind() must not use them.
    target.headbanner = null;
    target.content = null;
    target.llContent = null;
    target.tvNickname = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvFriend = null;
    target.tvFriendtitle = null;
    target.rlMyselftitle = null;
    target.ivGoldcarmen = null;
    target.ivBluecarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.rbHeigh = null;
    target.ivMemosound = null;
    target.tvMemotext = null;
    target.rlMemosound = null;
    target.tvSoundprice = null;
    target.tvSelftitle = null;
    target.tvFriendtitlenext = null;
    target.rbWc = null;
    target.rbLadyAge = null;
    target.rbManAge = null;
    target.rbID = null;
    target.rlMyself = null;
    target.rivFriendhead = null;
    target.rivMyselfheadpho = null;
    target.rlFriend = null;
    target.dcbLadyFollowuser = null;
    target.tvVideoprice = null;
    target.tvLadycharm = null;
    target.tvLadyresponseRate = null;
    target.tvLadyassess = null;
    target.tvMancharm = null;
    target.tvManplute = null;
    target.ivHeader = null;
    target.osvContent = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.tvInterest = null;
    target.tvMarried = null;
    target.tvWork = null;
    target.commonTabLayout = null;
    target.llLadyParams = null;
    target.llManParams = null;
    target.llUserparams = null;
    target.layoutPhoto = null;
    target.easyrectclerviewPhoto = null;
    target.stvMorepho = null;
    target.rbEditUserinfo = null;
    target.ivAddphoto = null;
    target.easyrectclerviewGift = null;
    target.layoutGifts = null;
    target.tvTrendhint = null;
    target.tvPhotohint = null;
    target.ivAddtrends = null;
    target.layoutTrends = null;
    target.easyrectclerviewTrends = null;
    target.stvMorethends = null;
    target.stvMoregifts = null;
    target.stvMorehonors = null;
    target.layoutHonors = null;
    target.easyrectclerviewHonors = null;
    // dcbRelieveRelation's field is cleared here, but its listener is removed through
    // view2131296684 below.
    target.dcbRelieveRelation = null;
    target.dcbMyselfstate = null;
    // llHeader, toolbar and the bottom bar views are cleared like the rest, and none of them had a
    // listener.
    target.llHeader = null;
    target.toolbar = null;
    target.lvBottom = null;
    target.spiteLine = null;
    target.btvSayhellow = null;
    target.btvVideo = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.layoutLikelabel = null;
    target.tvLikelabelhint = null;
    target.selectLikelabel = null;
    target.labelHint = null;
    target.selectLabel = null;
    target.layoutLabel = null;
    target.rlLadyresponseRate = null;
    target.rlMancharm = null;
    target.rlManplute = null;
    target.rlLadycharm = null;
    target.layoutSelflabel = null;
    target.layoutSelflikeable = null;
    target.rlLadyassess = null;
    target.rl_verifyhead_img = null;
    target.iv_verifyhead_img = null;
    target.rlLadyFriendly = null;
    target.llInterest = null;
    target.llBirthday = null;
    target.llCity = null;
    target.llMarried = null;
    target.llWork = null;
    target.llLadyPrice = null;

    // The thirteen views that serve as both field and click source are detached in the order they
    // were bound. Removing each listener drops its captured reference to target, so a view that is
    // still held elsewhere no longer holds the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlMemosound.setOnClickListener(null);
    viewRlMemosound = null;
    viewDcbLadyFollowuser.setOnClickListener(null);
    viewDcbLadyFollowuser = null;
    viewStvMorepho.setOnClickListener(null);
    viewStvMorepho = null;
    viewRbEditUserinfo.setOnClickListener(null);
    viewRbEditUserinfo = null;
    viewIvAddphoto.setOnClickListener(null);
    viewIvAddphoto = null;
    viewIvAddtrends.setOnClickListener(null);
    viewIvAddtrends = null;
    viewStvMorethends.setOnClickListener(null);
    viewStvMorethends = null;
    viewStvMoregifts.setOnClickListener(null);
    viewStvMoregifts = null;
    viewStvMorehonors.setOnClickListener(null);
    viewStvMorehonors = null;
    viewDcbMyselfstate.setOnClickListener(null);
    viewDcbMyselfstate = null;
    viewLayoutLikelabel.setOnClickListener(null);
    viewLayoutLikelabel = null;
    viewLayoutLabel.setOnClickListener(null);
    viewLayoutLabel = null;
    // The two listener-only views are detached last, so dcb_relieveRelation and iv_more lose their
    // listeners here rather than through their fields.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;

    // Cleared last so that the guard at the top of unbind() rejects any later call.
    this.target = null;
  }
}
