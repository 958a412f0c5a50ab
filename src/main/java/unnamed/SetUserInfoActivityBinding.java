/*
 * Connects the views of a profile-editing activity to the target's fields: the constructor looks
 * each one up by id from source through Finder, and unbind sets them all back to null before
 * dropping the target. Seven profile rows come as a value text plus a row layout, such as
 * stvNickname with layoutNickname. unbind may run once; a second call finds the target null and
 * throws IllegalStateException, so the owner must call it exactly once after the views are no
 * longer needed.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity4;
import com.mm.zhiya.R;

public class SetUserInfoActivityBinding<T extends SetUserInfoActivity4> implements Unbinder {
    public T target;

    /**
     * Every lookup is required: a missing id, or a view that is not the named class, throws and
     * leaves the fields set so far in place, so the target ends up partly bound.
     */
    public SetUserInfoActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Header controls and the scroll container with its toolbar are found first; the lookup
        // order only decides which fields are already set when a failing lookup throws.
        target.ivHeadpho = finder.findRequiredViewAsType(source, R.id.iv_headpho, "field 'ivHeadpho'", SquareImageView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // spiteLine is looked up without a type, so it is taken as a plain View with no cast
        // check.
        target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
        target.rbSave = finder.findRequiredViewAsType(source, R.id.rb_save, "field 'rbSave'", RoundButton.class);
        target.rbChangeheadpho = finder.findRequiredViewAsType(source, R.id.rb_changeheadpho, "field 'rbChangeheadpho'", RoundButton.class);
        target.obsContent = finder.findRequiredViewAsType(source, R.id.obscontent, "field 'obsContent'", ObservableScrollView.class);
        target.toolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", RelativeLayout.class);
        target.topNickname = finder.findRequiredViewAsType(source, R.id.topnickname, "field 'topNickname'", TextView.class);
        target.rb_examine = finder.findRequiredViewAsType(source, R.id.rb_examine, "field 'rb_examine'", RoundButton.class);
        // Profile rows: each value text is paired with the RelativeLayout looked up right after
        // it.
        target.stvNickname = finder.findRequiredViewAsType(source, R.id.stv_nickname, "field 'stvNickname'", TextView.class);
        target.layoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", RelativeLayout.class);
        target.stvBirthday = finder.findRequiredViewAsType(source, R.id.stv_birthday, "field 'stvBirthday'", TextView.class);
        target.layoutBirthday = finder.findRequiredViewAsType(source, R.id.layout_birthday, "field 'layoutBirthday'", RelativeLayout.class);
        target.stvArea = finder.findRequiredViewAsType(source, R.id.stv_area, "field 'stvArea'", TextView.class);
        target.layoutArea = finder.findRequiredViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
        target.stvHeight = finder.findRequiredViewAsType(source, R.id.stv_height, "field 'stvHeight'", TextView.class);
        target.layoutHeight = finder.findRequiredViewAsType(source, R.id.layout_height, "field 'layoutHeight'", RelativeLayout.class);
        target.stvWc = finder.findRequiredViewAsType(source, R.id.stv_wc, "field 'stvWc'", TextView.class);
        target.layoutWc = finder.findRequiredViewAsType(source, R.id.layout_wc, "field 'layoutWc'", RelativeLayout.class);
        target.stvWork = finder.findRequiredViewAsType(source, R.id.stv_work, "field 'stvWork'", TextView.class);
        target.layoutWork = finder.findRequiredViewAsType(source, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
        target.stvMemotext = finder.findRequiredViewAsType(source, R.id.stv_memotext, "field 'stvMemotext'", TextView.class);
        target.layoutMemotext = finder.findRequiredViewAsType(source, R.id.layout_memotext, "field 'layoutMemotext'", RelativeLayout.class);
        // Memo sound block: its text, a CardView, a status image, a countdown text, a reset image
        // and layoutMemoSound.
        target.stvMemosound = finder.findRequiredViewAsType(source, R.id.stv_memosound, "field 'stvMemosound'", TextView.class);
        target.cardPalymemosound = finder.findRequiredViewAsType(source, R.id.card_palymemosound, "field 'cardPalymemosound'", CardView.class);
        target.ivStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvCountdown = finder.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.ivResetmemosound = finder.findRequiredViewAsType(source, R.id.iv_resetmemosound, "field 'ivResetmemosound'", ImageView.class);
        target.layoutMemoSound = finder.findRequiredViewAsType(source, R.id.layout_memosound, "field 'layoutMemoSound'", RelativeLayout.class);
        // Emotion row, then two label groups, each made of a hint text, a FlowLayout, a
        // RelativeLayout and a LinearLayout.
        target.layoutEmotion = finder.findRequiredViewAsType(source, R.id.layout_emotion, "field 'layoutEmotion'", RelativeLayout.class);
        target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
        target.labelHint = finder.findRequiredViewAsType(source, R.id.labelhint, "field 'labelHint'", TextView.class);
        target.selectLabel = finder.findRequiredViewAsType(source, R.id.selectlabel, "field 'selectLabel'", FlowLayout.class);
        target.layoutLabel = finder.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", RelativeLayout.class);
        target.layoutSelflabel = finder.findRequiredViewAsType(source, R.id.layout_selflabel, "field 'layoutSelflabel'", LinearLayout.class);
        target.tvLikelabelhint = finder.findRequiredViewAsType(source, R.id.tv_likelabelhint, "field 'tvLikelabelhint'", TextView.class);
        target.selectLikelabel = finder.findRequiredViewAsType(source, R.id.selectlikelabel, "field 'selectLikelabel'", FlowLayout.class);
        target.layoutLikelabel = finder.findRequiredViewAsType(source, R.id.layout_likelabel, "field 'layoutLikelabel'", RelativeLayout.class);
        target.layoutSelflikeable = finder.findRequiredViewAsType(source, R.id.layout_selflikeable, "field 'layoutSelflikeable'", LinearLayout.class);
        target.tvBaseinfocount = finder.findRequiredViewAsType(source, R.id.tv_baseinfocount, "field 'tvBaseinfocount'", TextView.class);
        target.tvSelfinfocount = finder.findRequiredViewAsType(source, R.id.tv_selfinfocount, "field 'tvSelfinfocount'", TextView.class);
        target.tvOtherinfocount = finder.findRequiredViewAsType(source, R.id.tv_otherinfocount, "field 'tvOtherinfocount'", TextView.class);
    }

    /**
     * Reads target into a local first so the null check and the clearing use the same reference.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared here, so a field added to one list must be
        // added to the other.
        target.ivHeadpho = null;
        target.ivBack = null;
        target.spiteLine = null;
        target.rbSave = null;
        target.rbChangeheadpho = null;
        target.obsContent = null;
        target.toolBar = null;
        target.topNickname = null;
        target.rb_examine = null;
        target.stvNickname = null;
        target.layoutNickname = null;
        target.stvBirthday = null;
        target.layoutBirthday = null;
        target.stvArea = null;
        target.layoutArea = null;
        target.stvHeight = null;
        target.layoutHeight = null;
        target.stvWc = null;
        target.layoutWc = null;
        target.stvWork = null;
        target.layoutWork = null;
        target.stvMemotext = null;
        target.layoutMemotext = null;
        target.stvMemosound = null;
        target.cardPalymemosound = null;
        target.ivStatus = null;
        target.tvCountdown = null;
        target.ivResetmemosound = null;
        target.layoutMemoSound = null;
        target.layoutEmotion = null;
        target.tvEmotion = null;
        target.labelHint = null;
        target.selectLabel = null;
        target.layoutLabel = null;
        target.layoutSelflabel = null;
        target.tvLikelabelhint = null;
        target.selectLikelabel = null;
        target.layoutLikelabel = null;
        target.layoutSelflikeable = null;
        target.tvBaseinfocount = null;
        target.tvSelfinfocount = null;
        target.tvOtherinfocount = null;

        // Dropping the target last makes any later unbind throw instead of clearing twice.
        this.target = null;
    }
}
