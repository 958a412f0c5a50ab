/*
 * Binds the other-user profile screen. The constructor looks up each listed id in declaration
 * order, assigns it to the activity, and gives 23 of the views a debouncing listener that hands
 * the tapped view to onViewClicked. The first missing or mistyped id aborts construction with an
 * IllegalStateException. When that happens, the ids after it stay unbound, and listeners already
 * attached stay in place. unbind() may succeed only once, and a repeated call throws.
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
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * Fills the view fields of an OtherUserInfoActivity from the layout and clears them again in
 * unbind(). Clicks go to onViewClicked; the clicked views are kept so unbind() can remove the
 * listeners.
 */
public class OtherUserInfoActivity_ViewBinding<T extends OtherUserInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is set first in the constructor, nulled last in unbind(), and
   * null only after a completed unbind().
   */
  public T target;

  /**
   * viewIvBack and the view* fields after it match, one to one, the views given a listener in the
   * constructor. Each stays non-null until unbind() calls setOnClickListener(null) on it and drops
   * it.
   */
  public View viewIvBack;

  /**
   * The same object as target.ivMore. Holding it here lets its listener outlive target.ivMore =
   * null in unbind() long enough to be removed.
   */
  public View viewIvMore;

  /**
   * unbind() nulls target.tvSelftitle first and then relies on this field alone to reach the
   * view's listener.
   */
  public View viewTvSelftitle;

  public View viewTvFriendtitlenext;

  /**
   * Typed View, not DrawableCenterButton, because unbind() only calls setOnClickListener on it.
   */
  public View viewDcbMyselfstate;

  /**
   * The only view* field that holds a FlowLayout; it refers to the same object as
   * target.otherEvaluateinfo.
   */
  public View viewOtherevaluateinfo;

  /**
   * Refers to the view at rl_memosound, not the ImageView at iv_memosound.
   */
  public View viewRlMemosound;

  /**
   * viewBtvChat through viewBtvVideo hold the four BottomTabView click sources. They are declared,
   * bound and released in the same order.
   */
  public View viewBtvChat;

  public View viewBtvPhone;

  public View viewBtvSayhellow;

  public View viewBtvVideo;

  /**
   * viewDcbKicking, viewDcbLadyFollowuser and viewDcbRelieveRelation hold the three buttons bound
   * right after content.
   */
  public View viewDcbKicking;

  public View viewDcbLadyFollowuser;

  public View viewDcbRelieveRelation;

  /**
   * The only CircleImageView among the click sources.
   */
  public View viewRivOtherfriendhead;

  public View viewRlCheckbottom;

  /**
   * The four viewStvMore* fields hold the SuperTextViews found at the stv_more* ids.
   */
  public View viewStvMoregifts;

  public View viewStvMorehonors;

  public View viewStvMorepho;

  public View viewStvMorethends;

  /**
   * viewTvOtherfriendtitle and viewTvOtherfriendtitlenext are filled late in the constructor,
   * after the run of tv* text lookups.
   */
  public View viewTvOtherfriendtitle;

  public View viewTvOtherfriendtitlenext;

  /**
   * Declared last and also filled last, by the constructor's final lookup.
   */
  public View viewStvShortvideo;

  /**
   * target is final because each anonymous listener below captures it directly. Clearing
   * this.target in unbind() alone would not cut those references, which is why the
   * setOnClickListener(null) calls there are needed.
   */
  public OtherUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click source. It holds the untyped result of findRequiredView, which feeds
    // the cast, the view* field and the listener.
    View view;
    // The description names both the field and onViewClicked, so an error for a missing iv_back
    // says what depended on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view at iv_back is not an ImageView. The field is assigned only after
    // both the lookup and the cast succeed.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click until the re-enable it posted on the previous
    // click has run on the main thread. That flag is static, so it spans every view using the
    // class: quick taps on back and then another source trigger only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, here the same object as target.ivBack. It is the only
        // argument onViewClicked receives to tell the 23 sources apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // Each source gets its own listener instance, though all of them do the same forwarding; only
    // the view passed to doClick differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups like this one attach nothing, so unbind() only nulls their fields.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
    target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
    target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
    // The view is found by R.id.tvfriendtitle; the quoted field name appears only in the error
    // message.
    target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
    target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
    target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
    target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
    target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
    // tvSelftitle is both a view field and a click source, so its view ends up in two places: on
    // the activity and in viewTvSelftitle.
    view = finder.findRequiredView(source, R.id.tv_selftitle, "field 'tvSelftitle' and method 'onViewClicked'");
    target.tvSelftitle = finder.castView(view, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
    viewTvSelftitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext' and method 'onViewClicked'");
    // castView gets a description that names only the field, so a type mismatch reports the field,
    // while a missing id also reports the method.
    target.tvFriendtitlenext = finder.castView(view, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
    viewTvFriendtitlenext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView rejects any view at dcb_myselfstate that is not a DrawableCenterButton or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
    target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
    viewDcbMyselfstate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headbanner is checked as an MZBannerView and gets no listener.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    // The id otherevaluateinfo fills the field otherEvaluateinfo. Unlike otherLabelinfo, the other
    // FlowLayout bound here, it also gets a listener, so taps on the whole container reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.otherevaluateinfo, "field 'otherEvaluateinfo' and method 'onViewClicked'");
    target.otherEvaluateinfo = finder.castView(view, R.id.otherevaluateinfo, "field 'otherEvaluateinfo'", FlowLayout.class);
    viewOtherevaluateinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
    target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
    // The view at rl_memosound takes the clicks, while ivMemosound, bound just above, gets no
    // listener of its own.
    view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
    target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
    viewRlMemosound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView with no type accepts any View class at spite_line, so spiteLine receives an
    // untyped View.
    target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
    // tv_matchmaker and llMatchmaker come from the ids tv_match and ll_match. Renaming the fields
    // would not change which views they get.
    target.tv_matchmaker = finder.findRequiredViewAsType(source, R.id.tv_match, "field 'tv_matchmaker'", TextView.class);
    target.llMatchmaker = finder.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatchmaker'", LinearLayout.class);
    // btvChat, btvPhone, btvSayhellow and btvVideo follow the same pattern as BottomTabView click
    // sources, each with its own view* field that unbind() releases.
    view = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
    target.btvChat = finder.castView(view, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
    viewBtvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
    target.btvPhone = finder.castView(view, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
    viewBtvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
    target.btvSayhellow = finder.castView(view, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
    viewBtvSayhellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btvVideo ends the run of tabs. Each tab's doClick passes its own view, which is how four
    // different sources reach onViewClicked through one method.
    view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
    target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
    viewBtvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // dcbKicking, dcbLadyFollowuser and dcbRelieveRelation are bound back to back as
    // DrawableCenterButtons, each forwarding to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.dcb_kicking, "field 'dcbKicking' and method 'onViewClicked'");
    target.dcbKicking = finder.castView(view, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
    viewDcbKicking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
    target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
    viewDcbLadyFollowuser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
    target.dcbRelieveRelation = finder.castView(view, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
    viewDcbRelieveRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Five EasyRecyclerView lookups follow. Any view at these ids that is not an EasyRecyclerView
    // fails the type check.
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    target.easyrectclerview_shortvideo = finder.findRequiredViewAsType(source, R.id.easyrectclerview_shortvideo, "field 'easyrectclerview_shortvideo'", EasyRecyclerView.class);
    // The four *carmen ImageViews are plain lookups; the binder sets nothing on them beyond the
    // field.
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.iv_verifyhead_img = finder.findRequiredViewAsType(source, R.id.iv_verifyhead_img, "field 'iv_verifyhead_img'", ImageView.class);
    // The layout* containers are all checked as LinearLayout.
    target.layoutEvaluateinfo = finder.findRequiredViewAsType(source, R.id.layout_evaluateinfo, "field 'layoutEvaluateinfo'", LinearLayout.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    target.layoutLabelinfo = finder.findRequiredViewAsType(source, R.id.layout_labelinfo, "field 'layoutLabelinfo'", LinearLayout.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    target.layout_shortvideo = finder.findRequiredViewAsType(source, R.id.layout_shortvideo, "field 'layout_shortvideo'", LinearLayout.class);
    target.llAnchor = finder.findRequiredViewAsType(source, R.id.ll_anchor, "field 'llAnchor'", LinearLayout.class);
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // llHeader is checked as a RelativeLayout, unlike the LinearLayout ll* fields around it. The
    // check uses the given class, not the field's prefix.
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
    target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
    target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
    target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
    target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
    target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.otherLabelinfo = finder.findRequiredViewAsType(source, R.id.otherlabelinfo, "field 'otherLabelinfo'", FlowLayout.class);
    target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
    target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
    target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
    // rbLadyverify is checked as a TextView, while the other rb* fields here are RoundButton. Any
    // TextView subclass at rb_ladyverify passes.
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
    target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
    // rivFriendhead and rivMyselfheadpho get no listener; of the three CircleImageViews, only
    // rivOtherfriendhead below is a click source.
    target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
    target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
    target.rivOtherfriendhead = finder.castView(view, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
    viewRivOtherfriendhead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAllbottom = finder.findRequiredViewAsType(source, R.id.rl_allbottom, "field 'rlAllbottom'", RelativeLayout.class);
    // rlCheckbottom, a RelativeLayout, takes clicks; rlAllbottom above is bound without a
    // listener.
    view = finder.findRequiredView(source, R.id.rl_checkbottom, "field 'rlCheckbottom' and method 'onViewClicked'");
    target.rlCheckbottom = finder.castView(view, R.id.rl_checkbottom, "field 'rlCheckbottom'", RelativeLayout.class);
    viewRlCheckbottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The charm, plute and otherfriend rows are plain RelativeLayout lookups.
    target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
    target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
    target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
    target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
    target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
    target.rl_verifyhead_img = finder.findRequiredViewAsType(source, R.id.rl_verifyhead_img, "field 'rl_verifyhead_img'", RelativeLayout.class);
    // The four stvMore* SuperTextViews are bound in a row, each forwarding to onViewClicked.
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
    view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    viewStvMorepho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    viewStvMorethends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv* text fields from here to tvNickname have no listeners; unbind() only nulls them.
    target.tvAnchor = finder.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
    target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
    target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
    target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
    target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
    target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
    // tvOtherfriendtitle and tvOtherfriendtitlenext both take clicks, while rlOtherfriendtitle,
    // bound earlier, does not.
    view = finder.findRequiredView(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle' and method 'onViewClicked'");
    target.tvOtherfriendtitle = finder.castView(view, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
    viewTvOtherfriendtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext' and method 'onViewClicked'");
    target.tvOtherfriendtitlenext = finder.castView(view, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
    viewTvOtherfriendtitlenext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binder never writes text or state into any view; it only finds them. tvSoundprice and
    // the rest therefore stay as the layout inflated them until the activity fills them.
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    // stv_shortvideo is the last lookup. If it throws, every earlier view is already bound and
    // every earlier click source already carries a listener that forwards to target.
    view = finder.findRequiredView(source, R.id.stv_shortvideo, "field 'stv_shortvideo' and method 'onViewClicked'");
    target.stv_shortvideo = finder.castView(view, R.id.stv_shortvideo, "field 'stv_shortvideo'", SuperTextView.class);
    viewStvShortvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Activity fields are nulled before the listeners are removed. This order works because the
   * view* fields still reference the same views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Reads the local copy. After the first successful unbind() this.target is null, so a repeated
    // call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These assignments follow the constructor's binding order field for field. A field added to
    // the constructor needs its null here too, or the activity keeps that view after unbind().
    target.ivBack = null;
    target.ivMore = null;
    target.toolbar = null;
    target.lvBottom = null;
    target.osvContent = null;
    target.rlMyself = null;
    target.tvFriendtitle = null;
    target.tvFriend = null;
    target.rlLadyassess = null;
    target.rlFriend = null;
    target.rlLadyFriendly = null;
    target.tvSelftitle = null;
    target.rlMyselftitle = null;
    target.tvFriendtitlenext = null;
    target.dcbMyselfstate = null;
    target.headbanner = null;
    target.otherEvaluateinfo = null;
    target.rlLadyresponseRate = null;
    target.ivMemosound = null;
    target.rlMemosound = null;
    target.spiteLine = null;
    target.tv_matchmaker = null;
    target.llMatchmaker = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvSayhellow = null;
    target.btvVideo = null;
    target.commonTabLayout = null;
    target.content = null;
    target.dcbKicking = null;
    target.dcbLadyFollowuser = null;
    target.dcbRelieveRelation = null;
    // The five recycler fields are released like the rest; the binder does not touch their
    // adapters.
    target.easyrectclerviewGift = null;
    target.easyrectclerviewHonors = null;
    target.easyrectclerviewPhoto = null;
    target.easyrectclerviewTrends = null;
    target.easyrectclerview_shortvideo = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivHeader = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.iv_verifyhead_img = null;
    target.layoutEvaluateinfo = null;
    target.layoutGifts = null;
    target.layoutHonors = null;
    target.layoutLabelinfo = null;
    target.layoutPhoto = null;
    target.layoutTrends = null;
    target.layout_shortvideo = null;
    target.llAnchor = null;
    target.llBirthday = null;
    target.llCity = null;
    target.llContent = null;
    target.llHeader = null;
    target.llInterest = null;
    target.llLadyParams = null;
    target.llLadyPrice = null;
    target.llManParams = null;
    target.llMarried = null;
    target.llUserparams = null;
    target.llWork = null;
    target.otherLabelinfo = null;
    target.rbHeigh = null;
    target.rbID = null;
    target.rbLadyAge = null;
    target.rbLadyverify = null;
    target.rbManAge = null;
    target.rbWc = null;
    target.rivFriendhead = null;
    target.rivMyselfheadpho = null;
    target.rivOtherfriendhead = null;
    target.rlAllbottom = null;
    target.rlCheckbottom = null;
    target.rlLadycharm = null;
    target.rlMancharm = null;
    target.rlManplute = null;
    target.rlOtherfriend = null;
    target.rlOtherfriendtitle = null;
    target.rl_verifyhead_img = null;
    target.stvMoregifts = null;
    target.stvMorehonors = null;
    target.stvMorepho = null;
    target.stvMorethends = null;
    target.tvAnchor = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.tvInterest = null;
    target.tvLadyassess = null;
    target.tvLadycharm = null;
    target.tvLadyresponseRate = null;
    target.tvMancharm = null;
    target.tvManplute = null;
    target.tvMarried = null;
    target.tvMemotext = null;
    target.tvNickname = null;
    target.tvOtherfriendtitle = null;
    target.tvOtherfriendtitlenext = null;
    target.tvSoundprice = null;
    target.tvVideoprice = null;
    target.tvWork = null;
    // This is the last activity field. After it the activity holds none of the bound views, though
    // the 23 views still hold listeners that capture it.
    target.stv_shortvideo = null;

    // setOnClickListener(null) drops the DebouncingOnClickListener, and with it the listener's
    // captured reference to target, so the view no longer keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    // Dropping the binder's own reference as well means a retained binder does not keep the view
    // reachable either.
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvSelftitle.setOnClickListener(null);
    viewTvSelftitle = null;
    viewTvFriendtitlenext.setOnClickListener(null);
    viewTvFriendtitlenext = null;
    viewDcbMyselfstate.setOnClickListener(null);
    viewDcbMyselfstate = null;
    viewOtherevaluateinfo.setOnClickListener(null);
    viewOtherevaluateinfo = null;
    viewRlMemosound.setOnClickListener(null);
    viewRlMemosound = null;
    // The four BottomTabView sources are detached in the order they were bound.
    viewBtvChat.setOnClickListener(null);
    viewBtvChat = null;
    viewBtvPhone.setOnClickListener(null);
    viewBtvPhone = null;
    viewBtvSayhellow.setOnClickListener(null);
    viewBtvSayhellow = null;
    viewBtvVideo.setOnClickListener(null);
    viewBtvVideo = null;
    viewDcbKicking.setOnClickListener(null);
    viewDcbKicking = null;
    viewDcbLadyFollowuser.setOnClickListener(null);
    viewDcbLadyFollowuser = null;
    viewDcbRelieveRelation.setOnClickListener(null);
    viewDcbRelieveRelation = null;
    viewRivOtherfriendhead.setOnClickListener(null);
    viewRivOtherfriendhead = null;
    viewRlCheckbottom.setOnClickListener(null);
    viewRlCheckbottom = null;
    // The four SuperTextView sources are detached as a group, matching their consecutive binding.
    viewStvMoregifts.setOnClickListener(null);
    viewStvMoregifts = null;
    viewStvMorehonors.setOnClickListener(null);
    viewStvMorehonors = null;
    viewStvMorepho.setOnClickListener(null);
    viewStvMorepho = null;
    viewStvMorethends.setOnClickListener(null);
    viewStvMorethends = null;
    viewTvOtherfriendtitle.setOnClickListener(null);
    viewTvOtherfriendtitle = null;
    viewTvOtherfriendtitlenext.setOnClickListener(null);
    viewTvOtherfriendtitlenext = null;
    // viewStvShortvideo is the last view* field; any click source added to the constructor must be
    // detached alongside these.
    viewStvShortvideo.setOnClickListener(null);
    viewStvShortvideo = null;

    // Set only after all fields and listeners are cleared; this is the value the null check above
    // reads.
    this.target = null;
  }
}
