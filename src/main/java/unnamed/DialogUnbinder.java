/*
 * Holds, for whichever dialog built it, the views bound to that dialog and the listeners set on
 * them. Each constructor stores its dialog as target, then assigns that dialog's fields and keeps
 * the clickable views in the matching view* fields. The view* fields of the other dialogs stay
 * null. unbind() picks the stored dialog's branch by instanceof, clears its fields and listeners,
 * then drops target so that a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.zego.dialog.PayGuardDialog;

/**
 * Serves the ViewBinders of QuickReplyDialog, SayHellowDialog, TrendShareNewBottomDialog,
 * CustomDialogSytle4, ChooseSexDialog and PayGuardDialog, which all construct this class: each
 * constructor fills one target's view fields from the layout, and unbind() clears the fields of the
 * target it was built with. Clicks go to onViewClicked, onViewClick; the clicked views are kept so
 * unbind() can remove the listeners.
 */
@SuppressWarnings("unchecked")
public class DialogUnbinder<T> implements Unbinder {
  /**
   * Typed T but set by an unchecked cast in each constructor. unbind() reads its real type with
   * instanceof rather than relying on T.
   */
  public T target;

  /**
   * Each view* field is written only by the constructor of the dialog that owns that view. It is
   * read only in that dialog's branch of unbind(), which removes the listener and nulls the field.
   */
  public View viewRbAddmessage;

  public View viewRbOftenone;

  public View viewRbOftentwo;

  public View viewRbOftenthree;

  public View viewRbSendmessage;

  public View viewRbSendCard;

  public View viewIvClean;

  /**
   * Shared by two dialogs: the SayHellowDialog and PayGuardDialog constructors both store their
   * close view here, and both of their unbind branches clear it.
   */
  public View viewIvClose;

  public View viewLayoutBored;

  public View viewLayoutDelete;

  public View viewLayoutDelete2;

  public View viewLayoutJubao;

  public View viewMRlQQ;

  public View viewLayoutJubao2;

  public View viewMRlQzone;

  public View viewMRlWechat;

  public View viewMRlWeixinCircle;

  public View viewIvBack;

  public View viewRlMan;

  public View viewRlLady;

  public View viewRbCommit;

  public View viewTvUseagreement2;

  public View viewRbGuard;

  /**
   * QuickReplyDialog binds four fields, one of them clickable, and its handler takes no argument.
   */
  public DialogUnbinder(final QuickReplyDialog target, Finder finder, Object source) {
    // The cast is unchecked because T is erased, so the declared T is never checked against the
    // dialog passed in.
    this.target = (T) target;

    // Reused for every clickable view: it holds the raw View until castView types it, and the same
    // object then goes into the view* field.
    View view;
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", EasyRecyclerView.class);
    target.etQuickreply = finder.findRequiredViewAsType(source, R.id.et_quickreply, "field 'etQuickreply'", EditText.class);
    // findRequiredView throws when the id is missing from source. The description names both the
    // field and the handler, so the error says which binding failed.
    view = finder.findRequiredView(source, R.id.rb_addmessage, "field 'rbAddmessage' and method 'onViewClicked'");
    target.rbAddmessage = finder.castView(view, R.id.rb_addmessage, "field 'rbAddmessage'", RoundButton.class);
    // Kept so that unbind() can take the listener off this exact view later.
    viewRbAddmessage = view;
    // The anonymous listener captures target, so while the view holds it, the view keeps a
    // reference to the dialog; unbind() removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called without the view because this dialog's handler takes no parameter.
        target.onViewClicked();
      }
    });
    target.llQuickreply = finder.findRequiredViewAsType(source, R.id.ll_quickreply, "field 'llQuickreply'", LinearLayout.class);
  }

  /**
   * SayHellowDialog has ten fields; seven of its views are clickable, and all of them route to the
   * same onViewClicked(View).
   */
  public DialogUnbinder(final SayHellowDialog target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etSayhellow = finder.findRequiredViewAsType(source, R.id.et_sayhellow, "field 'etSayhellow'", EditText.class);
    view = finder.findRequiredView(source, R.id.rb_oftenone, "field 'rbOftenone' and method 'onViewClicked'");
    target.rbOftenone = finder.castView(view, R.id.rb_oftenone, "field 'rbOftenone'", RoundButton.class);
    viewRbOftenone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the shared handler can tell which of the seven views was
        // pressed.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_oftentwo, "field 'rbOftentwo' and method 'onViewClicked'");
    target.rbOftentwo = finder.castView(view, R.id.rb_oftentwo, "field 'rbOftentwo'", RoundButton.class);
    viewRbOftentwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_oftenthree, "field 'rbOftenthree' and method 'onViewClicked'");
    target.rbOftenthree = finder.castView(view, R.id.rb_oftenthree, "field 'rbOftenthree'", RoundButton.class);
    viewRbOftenthree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_sendmessage, "field 'rbSendmessage' and method 'onViewClicked'");
    target.rbSendmessage = finder.castView(view, R.id.rb_sendmessage, "field 'rbSendmessage'", RoundButton.class);
    viewRbSendmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_send_card, "field 'rbSendCard' and method 'onViewClicked'");
    target.rbSendCard = finder.castView(view, R.id.rb_send_card, "field 'rbSendCard'", RoundButton.class);
    viewRbSendCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view also lands in viewIvClose, the field that PayGuardDialog's constructor uses for
    // its own close view.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * TrendShareNewBottomDialog has nineteen fields; nine of them get click listeners, all sent to
   * onViewClicked(View).
   */
  public DialogUnbinder(final TrendShareNewBottomDialog target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.shareWx = finder.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWx'", ImageView.class);
    target.shareWxTimeline = finder.findRequiredViewAsType(source, R.id.share_wx_timeline, "field 'shareWxTimeline'", ImageView.class);
    target.shareQq = finder.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", ImageView.class);
    target.shareQzone = finder.findRequiredViewAsType(source, R.id.share_qzone, "field 'shareQzone'", ImageView.class);
    target.layoutShare = finder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    // The image views such as ivBored get no listener; only the RelativeLayout fields, like
    // layoutBored below, take clicks.
    target.ivBored = finder.findRequiredViewAsType(source, R.id.iv_bored, "field 'ivBored'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_bored, "field 'layoutBored' and method 'onViewClicked'");
    target.layoutBored = finder.castView(view, R.id.layout_bored, "field 'layoutBored'", RelativeLayout.class);
    viewLayoutBored = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onViewClicked'");
    target.layoutDelete = finder.castView(view, R.id.layout_delete, "field 'layoutDelete'", RelativeLayout.class);
    viewLayoutDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_delete2, "field 'layoutDelete2' and method 'onViewClicked'");
    target.layoutDelete2 = finder.castView(view, R.id.layout_delete2, "field 'layoutDelete2'", RelativeLayout.class);
    viewLayoutDelete2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJubao = finder.findRequiredViewAsType(source, R.id.iv_jubao, "field 'ivJubao'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_jubao, "field 'layoutJubao' and method 'onViewClicked'");
    target.layoutJubao = finder.castView(view, R.id.layout_jubao, "field 'layoutJubao'", RelativeLayout.class);
    viewLayoutJubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlQQ, "field 'mRlQQ' and method 'onViewClicked'");
    target.mRlQQ = finder.castView(view, R.id.mRlQQ, "field 'mRlQQ'", RelativeLayout.class);
    viewMRlQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups sit between clickable ones. A missing id stops binding at that point and
    // leaves the later fields unset.
    target.ll_top1 = finder.findRequiredViewAsType(source, R.id.ll_top1, "field 'll_top1'", LinearLayout.class);
    target.ll_top2 = finder.findRequiredViewAsType(source, R.id.ll_top2, "field 'll_top2'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_jubao2, "field 'layoutJubao2' and method 'onViewClicked'");
    target.layoutJubao2 = finder.castView(view, R.id.layout_jubao2, "field 'layoutJubao2'", RelativeLayout.class);
    viewLayoutJubao2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlQzone, "field 'mRlQzone' and method 'onViewClicked'");
    target.mRlQzone = finder.castView(view, R.id.mRlQzone, "field 'mRlQzone'", RelativeLayout.class);
    viewMRlQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlWechat, "field 'mRlWechat' and method 'onViewClicked'");
    target.mRlWechat = finder.castView(view, R.id.mRlWechat, "field 'mRlWechat'", RelativeLayout.class);
    viewMRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlWeixinCircle, "field 'mRlWeixinCircle' and method 'onViewClicked'");
    target.mRlWeixinCircle = finder.castView(view, R.id.mRlWeixinCircle, "field 'mRlWeixinCircle'", RelativeLayout.class);
    viewMRlWeixinCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CustomDialogSytle4 has no click handlers, so no View local, no view* field and no captured
   * target are needed; unbind() only nulls its twelve fields.
   */
  public DialogUnbinder(CustomDialogSytle4 target, Finder finder, Object source) {
    this.target = (T) target;

    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    // Fully qualified because the imported CircleImageView is the framework class, while this
    // field takes the chat widget's class.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", com.mm.michat.chat.ui.widget.CircleImageView.class);
    target.layoutHead = finder.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", FrameLayout.class);
    target.imgPurplecarmen = finder.findRequiredViewAsType(source, R.id.img_purplecarmen, "field 'imgPurplecarmen'", ImageView.class);
    target.imgBluecarmen = finder.findRequiredViewAsType(source, R.id.img_bluecarmen, "field 'imgBluecarmen'", ImageView.class);
    target.imgGoldcarmen = finder.findRequiredViewAsType(source, R.id.img_goldcarmen, "field 'imgGoldcarmen'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtAge1 = finder.findRequiredViewAsType(source, R.id.txt_age1, "field 'txtAge1'", RoundButton.class);
    target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.txtSignature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txtSignature'", TextView.class);
  }

  /**
   * ChooseSexDialog has sixteen fields; five of its views are clickable, all sent to
   * onViewClicked(View).
   */
  public DialogUnbinder(final ChooseSexDialog target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onViewClicked'");
    target.rlMan = finder.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    viewRlMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lady, "field 'rlLady' and method 'onViewClicked'");
    target.rlLady = finder.castView(view, R.id.rl_lady, "field 'rlLady'", RelativeLayout.class);
    viewRlLady = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    viewRbCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.etInvieationcode = finder.findRequiredViewAsType(source, R.id.et_invieationcode, "field 'etInvieationcode'", EditText.class);
    target.cbHint = finder.findRequiredViewAsType(source, R.id.cb_hint, "field 'cbHint'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_useagreement2, "field 'tvUseagreement2' and method 'onViewClicked'");
    target.tvUseagreement2 = finder.castView(view, R.id.tv_useagreement2, "field 'tvUseagreement2'", TextView.class);
    viewTvUseagreement2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.imgInvateTipsOff = finder.findRequiredViewAsType(source, R.id.img_invate_tips_off, "field 'imgInvateTipsOff'", ImageView.class);
    target.imgInvateTipsOn = finder.findRequiredViewAsType(source, R.id.img_invate_tips_on, "field 'imgInvateTipsOn'", ImageView.class);
    target.layoutInvateCode = finder.findRequiredViewAsType(source, R.id.layout_invate_code, "field 'layoutInvateCode'", LinearLayout.class);
    target.layoutInvateClick = finder.findRequiredViewAsType(source, R.id.layout_invate_click, "field 'layoutInvateClick'", LinearLayout.class);
    target.layoutUseagreement = finder.findRequiredViewAsType(source, R.id.layout_useagreement, "field 'layoutUseagreement'", RelativeLayout.class);
    target.layoutChoosesex = finder.findRequiredViewAsType(source, R.id.layout_choosesex, "field 'layoutChoosesex'", RelativeLayout.class);
    target.llChoosesex = finder.findRequiredViewAsType(source, R.id.ll_choosesex, "field 'llChoosesex'", LinearLayout.class);
  }

  /**
   * PayGuardDialog routes its clicks to onViewClick, not to onViewClicked.
   */
  public DialogUnbinder(final PayGuardDialog target, Finder finder, Object source) {
    this.target = (T) target;

    View view;
    target.cir_head_man = finder.findRequiredViewAsType(source, R.id.cir_head_man, "field 'cir_head_man'", CircleImageView.class);
    target.cir_head_woman = finder.findRequiredViewAsType(source, R.id.cir_head_woman, "field 'cir_head_woman'", CircleImageView.class);
    // rb_guard is both a field of the dialog and a click source.
    view = finder.findRequiredView(source, R.id.rb_guard, "field 'rb_guard' and method 'onViewClick'");
    target.rb_guard = finder.castView(view, R.id.rb_guard, "field 'rb_guard'", RoundButton.class);
    viewRbGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_open_type = finder.findRequiredViewAsType(source, R.id.tv_open_type, "field 'tv_open_type'", TextView.class);
    target.rv_pay_type = finder.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rv_pay_type'", EasyRecyclerView.class);
    target.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    // iv_close is looked up only for its click: the description names no field and no dialog field
    // is set. In unbind() only viewIvClose needs clearing for it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the branch for the stored dialog's runtime type runs, and the first instanceof that
   * matches wins. That branch nulls the fields its constructor set, then removes each stored
   * listener for dialogs that have clicks.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind(), so calling it twice throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // bound is the same object as target, cast so the dialog's own fields can be reached.
    if (target instanceof QuickReplyDialog) {
      QuickReplyDialog bound = (QuickReplyDialog) target;
      bound.content = null;
      bound.etQuickreply = null;
      bound.rbAddmessage = null;
      bound.llQuickreply = null;

      // setOnClickListener(null) drops the listener and with it the captured dialog; nulling the
      // field then drops this object's own hold on the view.
      viewRbAddmessage.setOnClickListener(null);
      viewRbAddmessage = null;
    } else if (target instanceof SayHellowDialog) {
      SayHellowDialog bound = (SayHellowDialog) target;
      bound.ivHeadpho = null;
      bound.tvNickname = null;
      bound.etSayhellow = null;
      bound.rbOftenone = null;
      bound.rbOftentwo = null;
      bound.rbOftenthree = null;
      bound.rbSendmessage = null;
      bound.rbSendCard = null;
      bound.ivClean = null;
      bound.ivClose = null;

      // Each of these view fields is non-null here because the SayHellowDialog constructor set all
      // seven before returning.
      viewRbOftenone.setOnClickListener(null);
      viewRbOftenone = null;
      viewRbOftentwo.setOnClickListener(null);
      viewRbOftentwo = null;
      viewRbOftenthree.setOnClickListener(null);
      viewRbOftenthree = null;
      viewRbSendmessage.setOnClickListener(null);
      viewRbSendmessage = null;
      viewRbSendCard.setOnClickListener(null);
      viewRbSendCard = null;
      viewIvClean.setOnClickListener(null);
      viewIvClean = null;
      // Set by this dialog's constructor; the PayGuardDialog branch clears the same field for its
      // own close view.
      viewIvClose.setOnClickListener(null);
      viewIvClose = null;
    } else if (target instanceof TrendShareNewBottomDialog) {
      TrendShareNewBottomDialog bound = (TrendShareNewBottomDialog) target;
      bound.shareWx = null;
      bound.shareWxTimeline = null;
      bound.shareQq = null;
      bound.shareQzone = null;
      bound.layoutShare = null;
      bound.ivBored = null;
      bound.layoutBored = null;
      bound.ivDelete = null;
      bound.layoutDelete = null;
      bound.layoutDelete2 = null;
      bound.ivJubao = null;
      bound.layoutJubao = null;
      bound.mRlQQ = null;
      bound.ll_top1 = null;
      bound.ll_top2 = null;
      bound.layoutJubao2 = null;
      bound.mRlQzone = null;
      bound.mRlWechat = null;
      bound.mRlWeixinCircle = null;

      // Nine listeners, matching the nine clickable containers bound in the constructor.
      viewLayoutBored.setOnClickListener(null);
      viewLayoutBored = null;
      viewLayoutDelete.setOnClickListener(null);
      viewLayoutDelete = null;
      viewLayoutDelete2.setOnClickListener(null);
      viewLayoutDelete2 = null;
      viewLayoutJubao.setOnClickListener(null);
      viewLayoutJubao = null;
      viewMRlQQ.setOnClickListener(null);
      viewMRlQQ = null;
      viewLayoutJubao2.setOnClickListener(null);
      viewLayoutJubao2 = null;
      viewMRlQzone.setOnClickListener(null);
      viewMRlQzone = null;
      viewMRlWechat.setOnClickListener(null);
      viewMRlWechat = null;
      viewMRlWeixinCircle.setOnClickListener(null);
      viewMRlWeixinCircle = null;
    } else if (target instanceof CustomDialogSytle4) {
      // No listeners to remove, since this constructor stored no view* field.
      CustomDialogSytle4 bound = (CustomDialogSytle4) target;
      bound.layoutTop = null;
      bound.imgHead = null;
      bound.layoutHead = null;
      bound.imgPurplecarmen = null;
      bound.imgBluecarmen = null;
      bound.imgGoldcarmen = null;
      bound.txtNickname = null;
      bound.txtAge1 = null;
      bound.txtLiveId = null;
      bound.layoutLocation = null;
      bound.txtLocationCity = null;
      bound.txtSignature = null;
    } else if (target instanceof ChooseSexDialog) {
      ChooseSexDialog bound = (ChooseSexDialog) target;
      bound.ivBack = null;
      bound.rlMan = null;
      bound.rlLady = null;
      bound.rbCommit = null;
      bound.progress = null;
      bound.etInvieationcode = null;
      bound.cbHint = null;
      bound.tvUseagreement2 = null;
      bound.rlTitle = null;
      bound.imgInvateTipsOff = null;
      bound.imgInvateTipsOn = null;
      bound.layoutInvateCode = null;
      bound.layoutInvateClick = null;
      bound.layoutUseagreement = null;
      bound.layoutChoosesex = null;
      bound.llChoosesex = null;

      // Five listeners, one per clickable view set in the constructor.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewRlMan.setOnClickListener(null);
      viewRlMan = null;
      viewRlLady.setOnClickListener(null);
      viewRlLady = null;
      viewRbCommit.setOnClickListener(null);
      viewRbCommit = null;
      viewTvUseagreement2.setOnClickListener(null);
      viewTvUseagreement2 = null;
    } else if (target instanceof PayGuardDialog) {
      PayGuardDialog bound = (PayGuardDialog) target;
      // Six fields: iv_close has no dialog field, only the listener cleared below.
      bound.cir_head_man = null;
      bound.cir_head_woman = null;
      bound.rb_guard = null;
      bound.tv_open_type = null;
      bound.rv_pay_type = null;
      bound.tv_pay_price = null;

      viewRbGuard.setOnClickListener(null);
      viewRbGuard = null;
      // The same field the SayHellowDialog branch clears; here it holds PayGuardDialog's close
      // view.
      viewIvClose.setOnClickListener(null);
      viewIvClose = null;
    }

    // Done last so that the null check at the top catches any later call.
    this.target = null;
  }
}
