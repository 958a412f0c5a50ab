/*
 * Shows up to nine recommended users in a grid, lets the user toggle which of them to greet and
 * pick a greeting line from a spinner, then passes the chosen user ids and text to
 * QuickSendServer. The first batch of users comes from a Parcelable intent extra, and the change
 * button fetches more through FollowApi. Three methods share selectedUserIds: showUsers refills it
 * with every listed user, the cell click handler toggles entries in it, and the send button reads
 * it. The spinner writes greetingText and the send path reads it. initData depends on
 * randSendUserBean, which getIntentData fills.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.ui.widget.RandSendView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RandSendCache;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.AppPreferences;
import unnamed.HttpCallback2;
import unnamed.FollowApi;

public class RandSendUserActivityForBoliao extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Id lists and the cell views carry the selection state, so this list is not read by the
     * methods below.
     */
    public List<RandSendUserBean.RandSendUser> users = new ArrayList<>();
    /**
     * Intent extra key under which the caller stores the RandSendUserBean that holds the first
     * batch of users and the greeting options.
     */
    public static String extraRandSendUserList = "randsenduserlist";

    /**
     * Stays null when the intent has no extra under extraRandSendUserList. initData checks for
     * null before calling showUsers, but initSpinner does not.
     */
    public RandSendUserBean randSendUserBean;

    /**
     * Ids of the users to greet. showUsers fills it with every listed user, each cell tap adds or
     * removes one id, and the send button passes the whole list to QuickSendServer.
     */
    public ArrayList<String> selectedUserIds = new ArrayList<>();
    /**
     * Greeting sent with the selection. It starts as the first spinner option and is then
     * overwritten on each spinner selection.
     */
    public String greetingText = "";
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Page number sent by the change button. It starts at 1 and goes up by one on each successful
     * load. The success callback sets it to 0 when a page comes back empty.
     */
    public int page = 1;

    @Override
    public void getIntentData() {
        // Returns null when the extra is absent, which leaves randSendUserBean null.
        randSendUserBean = getIntent().getParcelableExtra(extraRandSendUserList);
    }

    public LayoutInflater inflater;

    /**
     * Fills the spinner either with the server-supplied greetings or with three stored defaults,
     * then shows the first option with the coloured prefix. If randSendUserBean is null, the first
     * dereference throws and the catch swallows the exception, so no adapter is set on the
     * spinner.
     */
    public void initSpinner() {

        try {
            spinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item);
            // Server-supplied greetings take priority. A null or empty list falls back to the
            // stored defaults.
            if (randSendUserBean.ofter_hello_msg != null && randSendUserBean.ofter_hello_msg.size() > 0) {
                for (int i = 0; i < randSendUserBean.ofter_hello_msg.size(); i++) {
                    spinnerAdapter.add(randSendUserBean.ofter_hello_msg.get(i));
                }
                // Keeps greetingText in step with position 0, the entry that setSelection(0, true)
                // picks below.
                greetingText = randSendUserBean.ofter_hello_msg.get(0);
            } else {
                // Each of the three default greetings is read from the "defaultmessage" preference
                // store, with the same literal used as the fallback for all three keys.
                AppPreferences preferenceStore = new AppPreferences("defaultmessage");
                String defaultone = preferenceStore.getStringWithDefault("defaultone", "你好，心中的女神`");
                String defaulttwo = preferenceStore.getStringWithDefault("defaulttwo", "你好，心中的女神`");
                String defaultthree = preferenceStore.getStringWithDefault("defaultthree", "你好，心中的女神`");
                String[] defaultofterhellomsgs = {defaultone, defaulttwo, defaultthree};
                for (int i = 0; i < defaultofterhellomsgs.length; i++) {
                    spinnerAdapter.add(defaultofterhellomsgs[i]);
                }
                greetingText = defaultone;
            }

            // Specify a SpinnerAdapter to populate the dropdown list.
            spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_down_item);
            niceSpinner.setAdapter(spinnerAdapter);
            niceSpinner.setSelection(0, true);
            // Gives the first option the coloured prefix at once, because it is not clear that the
            // listener set below would be called for this selection.
            setGreetingText((TextView) niceSpinner.getSelectedView());
            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                        AdapterView<?> parent, View view, int position, long id) {
                    // The adapter holds only Strings, so this cast cannot fail for a valid
                    // position.
                    greetingText = (String) niceSpinner.getItemAtPosition(position);
                    setGreetingText((TextView) view);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the greeting as a four-character label followed by greetingText, with only the label
     * coloured.
     */
    public void setGreetingText(TextView view) {
        SpannableString ss = new SpannableString("招呼语:" + greetingText);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF7A21"));
        // Characters 0 to 4 are the label's three characters plus its colon, so greetingText
        // itself keeps the view's default colour.
        ss.setSpan(fcs, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_randsenduserforboliao;
    }

    @Override
    public void initData() {
        // A null bean skips the grid but still reaches initSpinner.
        if (randSendUserBean != null) {
            showUsers(randSendUserBean.data);
        }
        initSpinner();
    }


    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.transparent30), false);
        inflater = LayoutInflater.from(this);
        rbClose.setOnClickListener(this);
        rbSendmessage.setOnClickListener(this);
        txtChangeRecommand.setOnClickListener(this);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Shows a loading dialog, requests page i of recommended users and replaces the grid with the
     * result. The dialog text depends on whether UserSession.getSex() equals "2".
     */
    private void loadUsers(final int i) {
        if (UserSession.getSex().equals("2")) {
            LoadingDialog.show(this, "一大把帅哥正在走来...");
        } else {
            LoadingDialog.show(this, "一大波女神正在走来...");
        }
        new FollowApi().getRandSendUsers(new HttpCallback2<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean result) {
                // The page advances on every successful response, before the result is checked, so
                // an empty page moves the counter and then resets it.
                page++;
                // The dialog is dismissed on both success and failure, so it cannot stay on screen
                // after the request ends.
                LoadingDialog.dismiss();
                if (result != null) {
                    if (result.data != null) {
                        if (result.data.size() == 0) {
                            // no more users: start over from the first page
                            page = 0;
                            return;
                        }
                    }
                }

                if (result != null) {
                    if (result.data != null) {
                        // Batches of fewer than three users are dropped, and the current grid and
                        // selection stay as they are. For example, a response with 2 users leaves
                        // the nine cells unchanged while page has still advanced.
                        if (result.data.size() >= 3) {
                            showUsers(result.data);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errnum, String err) {
                LoadingDialog.dismiss();
            }
        }, i);
    }

    /**
     * Fills the grid cells in fixed order (top row, middle row, bottom row) from the list and
     * resets the selection so that every listed user is selected. A null or empty list leaves the
     * grid and selection untouched.
     */
    public void showUsers(List<RandSendUserBean.RandSendUser> users) {
        if (users != null && users.size() > 0) {
            // Clearing first means ids left over from the previous batch are never sent.
            selectedUserIds.clear();
            for (int i = 0; i < users.size(); i++) {
                // Every user in the list goes into the selection, including any after the ninth,
                // which get no cell.
                selectedUserIds.add(users.get(i).userid);
                // The list index maps to a cell: 0 to 2 fill the top row, 3 to 5 the middle row
                // and 6 to 8 the bottom row. Higher indexes match no case.
                switch (i) {
                    case 0:
                        rsvUserlefttop.setdata(users.get(i));
                        break;
                    case 1:
                        rsvUsertop.setdata(users.get(i));
                        break;
                    case 2:
                        rsvUserrighttop.setdata(users.get(i));
                        break;
                    case 3:
                        rsvUserleft.setdata(users.get(i));
                        break;
                    case 4:
                        rsvUsercenter.setdata(users.get(i));
                        break;
                    case 5:
                        rsvUserright.setdata(users.get(i));
                        break;
                    case 6:
                        rsvUserleftbottom.setdata(users.get(i));
                        break;
                    case 7:
                        rsvUserbottom.setdata(users.get(i));
                        break;
                    case 8:
                        rsvUserrightbottom.setdata(users.get(i));
                        break;
                }
            }
            // This array must list the cells in the same order as the switch above, so that index
            // i here is the cell filled for users.get(i).
            RandSendView[] cells = {rsvUserlefttop, rsvUsertop, rsvUserrighttop, rsvUserleft, rsvUsercenter, rsvUserright, rsvUserleftbottom, rsvUserbottom, rsvUserrightbottom};
            for (int i = 0; i < cells.length; i++) {
                // INVISIBLE keeps the unused cells' space, so the 3x3 layout does not collapse.
                // For example, 5 users show cells 0 to 4 and hide cells 5 to 8.
                cells[i].setVisibility(i < users.size() ? View.VISIBLE : View.INVISIBLE);
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and wires the @OnClick handler for the nine cells. Until this
        // runs, those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the application-wide flag on destroy, so it no longer reports this screen as
        // showing once it is gone.
        MiChatApplication.isRandSendShowing = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close reports a cancel event and leaves without sending anything.
            case R.id.rb_close:

                UmengReporter.getInstance().reportEventFailure(UmengReporter.umengCancelRecommend, "");
                finish();
                break;
            case R.id.rb_sendmessage:
                // An empty selection shows a toast and keeps the screen open instead of sending.
                if (selectedUserIds.size() <= 0) {
                    ToastUtils2.showShortToastCenter(this, "请至少选择一个打招呼的朋友哦~");
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard before the activity finishes.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (selectedUserIds.size() > 0) {
                    UmengReporter.getInstance().reportEventFailure(UmengReporter.umengSendRecommend, "");
                    // Type 4 is passed through unchanged to QuickSendServer along with the ids and
                    // the greeting.
                    sendGreetings(selectedUserIds, greetingText, 4);
                }
                finish();
                break;
            case R.id.txt_change_recommand:
                // Requests the next page and replaces the grid only if that page has at least
                // three users.
                loadUsers(page);
                break;
        }
    }


    /**
     * Packs the id list, greeting text and type into extras and starts QuickSendServer from the
     * application context. The send is not tied to this activity, which calls finish() right
     * after.
     */
    public void sendGreetings(ArrayList<String> userIds, String greetingText, int type) {
        Intent intent = new Intent(MiChatApplication.getInstance(), QuickSendServer.class);
        intent.putStringArrayListExtra(QuickSendServer.manyUserListExtra, userIds);
        intent.putExtra(QuickSendServer.manyUserTextExtra, greetingText);
        intent.putExtra(QuickSendServer.typeExtra, type);
        MiChatApplication.getInstance().startService(intent);
    }

    @BindView(R.id.nice_spinner)
    public Spinner niceSpinner;
    @BindView(R.id.txt_change_recommand)
    public TextView txtChangeRecommand;
    @BindView(R.id.spinner_layout)
    public RelativeLayout spinnerLayout;
    @BindView(R.id.rsv_userlefttop)
    public RandSendView rsvUserlefttop;
    @BindView(R.id.rsv_usertop)
    public RandSendView rsvUsertop;
    @BindView(R.id.rsv_userrighttop)
    public RandSendView rsvUserrighttop;
    @BindView(R.id.rsv_userleft)
    public RandSendView rsvUserleft;
    @BindView(R.id.rsv_usercenter)
    public RandSendView rsvUsercenter;
    @BindView(R.id.rsv_userright)
    public RandSendView rsvUserright;
    @BindView(R.id.rsv_userleftbottom)
    public RandSendView rsvUserleftbottom;
    @BindView(R.id.rsv_userbottom)
    public RandSendView rsvUserbottom;
    @BindView(R.id.rsv_userrightbottom)
    public RandSendView rsvUserrightbottom;
    @BindView(R.id.rb_close)
    public RoundButton rbClose;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;

    /**
     * Each case toggles one cell: it asks the cell whether it is selected, then updates
     * selectedUserIds, RandSendCache and the cell's selected look together. A cell with no user
     * loaded ignores the tap. The nine cases are identical apart from the cell they use.
     */
    @OnClick({R.id.rsv_userlefttop, R.id.rsv_usertop, R.id.rsv_userrighttop, R.id.rsv_userleft, R.id.rsv_usercenter, R.id.rsv_userright, R.id.rsv_userleftbottom, R.id.rsv_userbottom, R.id.rsv_userrightbottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rsv_userlefttop:
                RandSendUserBean.RandSendUser randUser1 = rsvUserlefttop.getRandSendUserItem();
                if (randUser1 == null) {
                    return;
                }

                if (rsvUserlefttop.isSelectedUser()) {
                    // The loop walks backwards so that remove(i) does not shift entries that are
                    // still to be checked, and every copy of the id is removed.
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser1.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser1.userid);
                            rsvUserlefttop.setIsselected(false);
                        }
                    }
                } else {
                    // Selecting adds the id even if it is already in the list. The backward loop
                    // above removes every copy when the cell is later deselected.
                    selectedUserIds.add(randUser1.userid);
                    // The cache takes the whole user object on selection but is cleared by userid
                    // on deselection.
                    RandSendCache.add(randUser1);
                    rsvUserlefttop.setIsselected(true);
                }
                break;
            case R.id.rsv_usertop:
                RandSendUserBean.RandSendUser randUser2 = rsvUsertop.getRandSendUserItem();
                if (randUser2 == null) {
                    return;
                }

                if (rsvUsertop.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser2.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser2.userid);
                            rsvUsertop.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser2.userid);
                    RandSendCache.add(randUser2);
                    rsvUsertop.setIsselected(true);
                }


                break;
            case R.id.rsv_userrighttop:
                RandSendUserBean.RandSendUser randUser3 = rsvUserrighttop.getRandSendUserItem();
                if (randUser3 == null) {
                    return;
                }

                if (rsvUserrighttop.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser3.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser3.userid);
                            rsvUserrighttop.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser3.userid);
                    RandSendCache.add(randUser3);
                    rsvUserrighttop.setIsselected(true);
                }

                break;
            case R.id.rsv_userleft:
                RandSendUserBean.RandSendUser randUser4 = rsvUserleft.getRandSendUserItem();
                if (randUser4 == null) {
                    return;
                }

                if (rsvUserleft.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser4.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser4.userid);
                            rsvUserleft.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser4.userid);
                    RandSendCache.add(randUser4);
                    rsvUserleft.setIsselected(true);
                }

                break;
            case R.id.rsv_usercenter:
                RandSendUserBean.RandSendUser randUser5 = rsvUsercenter.getRandSendUserItem();
                if (randUser5 == null) {
                    return;
                }

                if (rsvUsercenter.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser5.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser5.userid);
                            rsvUsercenter.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser5.userid);
                    RandSendCache.add(randUser5);
                    rsvUsercenter.setIsselected(true);
                }

                break;
            case R.id.rsv_userright:
                RandSendUserBean.RandSendUser randUser6 = rsvUserright.getRandSendUserItem();
                if (randUser6 == null) {
                    return;
                }

                if (rsvUserright.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser6.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser6.userid);
                            rsvUserright.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser6.userid);
                    RandSendCache.add(randUser6);
                    rsvUserright.setIsselected(true);
                }

                break;
            case R.id.rsv_userleftbottom:
                RandSendUserBean.RandSendUser randUser7 = rsvUserleftbottom.getRandSendUserItem();
                if (randUser7 == null) {
                    return;
                }

                if (rsvUserleftbottom.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser7.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser7.userid);
                            rsvUserleftbottom.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser7.userid);
                    RandSendCache.add(randUser7);
                    rsvUserleftbottom.setIsselected(true);
                }

                break;
            case R.id.rsv_userbottom:
                RandSendUserBean.RandSendUser randUser8 = rsvUserbottom.getRandSendUserItem();
                if (randUser8 == null) {
                    return;
                }

                if (rsvUserbottom.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser8.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser8.userid);
                            rsvUserbottom.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser8.userid);
                    RandSendCache.add(randUser8);
                    rsvUserbottom.setIsselected(true);
                }

                break;
            case R.id.rsv_userrightbottom:
                RandSendUserBean.RandSendUser randUser9 = rsvUserrightbottom.getRandSendUserItem();
                if (randUser9 == null) {
                    return;
                }

                if (rsvUserrightbottom.isSelectedUser()) {
                    for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
                        if (selectedUserIds.get(i).equals(randUser9.userid)) {
                            selectedUserIds.remove(i);
                            RandSendCache.remove(randUser9.userid);
                            rsvUserrightbottom.setIsselected(false);
                        }
                    }
                } else {
                    selectedUserIds.add(randUser9.userid);
                    RandSendCache.add(randUser9);
                    rsvUserrightbottom.setIsselected(true);
                }

                break;
        }
    }


}
