/*
 * Shows a paged list of friend rows in an EasyRecyclerView, filtered by the "type" argument that
 * newInstance stores and initView reads. initView builds the adapter, the empty and error views
 * and a scroll listener, then initData calls onRefresh, which asks for page 0 and replaces the
 * whole list. The scroll listener calls loadMore near the end of the list to append later pages.
 * The loading flag keeps scroll-triggered loads from overlapping, and refreshCount lets loadMore
 * drop answers that a newer refresh overtook. Each row's button sends the opposite relation flag
 * through updateFriendly, and on success toggleFriendFlag flips the stored flag and redraws that
 * row.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.DividerItemDecoration;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FollowListData;
import unnamed.FriendInfo2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.ShareFriendEvent;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.ScreenUtil;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TalkFriendFragment extends MichatBaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

  @BindView(R.id.recyclerView) public EasyRecyclerView recyclerView;
  public String logTag = TalkFriendFragment.class.getSimpleName();
  /**
   * Pixel totals scrolled upward and downward since the last reset. When either passes ten
   * first-row heights it is set back to 0 and the cache is cleared.
   */
  public int upwardScrollDistance = 0;
  public int downwardScrollDistance = 0;
  /**
   * Created in initView. Every callback reaches it through getAdapter, so rows are added, removed
   * and redrawn only through this adapter.
   */
  public BaseRecyclerAdapter<FriendInfo2> adapter;
  public View errorView;
  public View emptyView;
  public ImageView emptyImage;
  public TextView emptyTitle;
  public TextView emptySubtitle;
  public RoundButton reloadButton;

  /**
   * Holds the loaded rows. onRefresh replaces it with the response list, and loadMore appends each
   * later page to it.
   */
  public List<FriendInfo2> friends = new ArrayList<>();
  /**
   * Set true at the start of onRefresh and just after a scroll-triggered loadMore. It is cleared
   * in their callbacks while the activity is alive. While it is true, the scroll listener does not
   * start another load.
   */
  public boolean loading;
  /**
   * Incremented by onRefresh so that page responses requested before it are dropped.
   */
  private int refreshCount = 0;

  /**
   * One request object shared by every page call. onRefresh sets page to 0 and copies type into
   * it; loadMore steps page up, and steps it back down on failure.
   */
  public FollowListData friendRequest = new FollowListData();
  public HomeApi friendApi = new HomeApi();
  public FollowApi relationApi = new FollowApi();
  /**
   * Chooses the list the server returns, the empty-view text, the delete label and share mode. It
   * is also compared with the type of each EventMessage3 event.
   */
  public String type;

  /**
   * Sets a cell's nickname and, for the follower and follow types, a red delete label. It then
   * gives all three text views one listener that acts by view id.
   */
  private void bindFriendOperations(
      final int position, final FriendInfo2 friend, View cellForRow, Context context) {
    TextView tv_nickname = (TextView) cellForRow.findViewById(R.id.tv_nickname);
    TextView tv_delete = (TextView) cellForRow.findViewById(R.id.tv_delete);
    TextView tv_denial = (TextView) cellForRow.findViewById(R.id.tv_denial);

    tv_nickname.setText(friend.nickname);

    // For any other type the delete view keeps the text and colour from its layout.
    if (type.equals("follower")) {
      tv_delete.setText("移除粉丝");
      tv_delete.setTextColor(Color.parseColor("#ff0000"));
    } else if (type.equals("follow")) {
      tv_delete.setText("取消关注");
      tv_delete.setTextColor(Color.parseColor("#ff0000"));
    }

    OnClickListener onClickListener =
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // A tap on the nickname matches neither case, so it does nothing.
            switch (v.getId()) {
              case R.id.tv_delete:
                // The type is read again at click time through getType, not taken from the check
                // made when the cell was bound.
                if (getType(TalkFriendFragment.this).equals("follower")) {
                  relationApi.removeFans(
                      friend.userId,
                      new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String object) {
                          ToastUtils2.showShortToastCenter(getActivity(), "移除粉丝");
                          // position is the index captured when the cell was bound. The row at
                          // that adapter index is removed, and then the adapter is notified.
                          getAdapter(TalkFriendFragment.this).remove(position);
                          getAdapter(TalkFriendFragment.this).notifyChanged(true);
                          getAdapter(TalkFriendFragment.this).getAllData().size();
                        }

                        @Override
                        public void onFail(int errorNo, String message) {
                          // An error number of -1 shows a fixed network-failure toast; any other
                          // number shows the server's message.
                          if (errorNo == -1) {
                            ToastUtils2.showShortToastCenter(getActivity(), "网络连接失败，请检查网络重试");
                          } else {
                            ToastUtils2.showShortToastCenter(getActivity(), message);
                          }
                        }
                      });
                } else if (getType(TalkFriendFragment.this).equals("follow")) {
                  relationApi.unfollow(
                      friend.userId,
                      new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String object) {
                          ToastUtils2.showShortToastCenter(getActivity(), "取消关注");
                          getAdapter(TalkFriendFragment.this).remove(position);
                          getAdapter(TalkFriendFragment.this).notifyChanged(true);
                          getAdapter(TalkFriendFragment.this).getAllData().size();
                        }

                        @Override
                        public void onFail(int errorNo, String message) {
                          // Any unfollow failure shows one fixed toast, whatever the error number
                          // or message.
                          ToastUtils2.showShortToastCenter(getActivity(), "取消失败");
                        }
                      });
                }
                break;

              case R.id.tv_denial:
                // Adding to the blacklist is offered for every type, not only follow or follower.
                relationApi.addToBlacklist(
                    friend.userId,
                    new HttpCallback2<String>() {
                      @Override
                      public void onSuccess(String object) {
                        ToastUtils2.showShortToastCenter(getActivity(), "拉黑成功");
                        getAdapter(TalkFriendFragment.this).remove(position);
                        getAdapter(TalkFriendFragment.this).notifyChanged(true);
                        getAdapter(TalkFriendFragment.this).getAllData().size();
                      }

                      @Override
                      public void onFail(int errorNo, String message) {
                        if (errorNo == -1) {
                          ToastUtils2.showShortToastCenter(getActivity(), "网络连接失败，请检查网络重试");
                        } else {
                          ToastUtils2.showShortToastCenter(getActivity(), message);
                        }
                      }
                    });
                break;
            }
          }
        };

    tv_nickname.setOnClickListener(onClickListener);
    tv_delete.setOnClickListener(onClickListener);
    tv_denial.setOnClickListener(onClickListener);
  }

  /**
   * Finds the first row whose userId matches and flips one flag, using the same gender rule as
   * updateFriendly and bind. Gender "1" flips followFlag and any other gender flips friendlyFlag;
   * "0" becomes "1" and any other value becomes "0". For example, a row with empty gender and
   * friendlyFlag "1" ends with friendlyFlag "0". The row is then passed to updateItem so that its
   * button is redrawn.
   */
  public void toggleFriendFlag(String userId) {
    try {
      // index is raised before each userId check, so when the loop breaks it is the position of
      // the matching row.
      int index = -1;
      FriendInfo2 foundItem = null;

      for (FriendInfo2 info : this.adapter.getAllData()) {
        ++index;
        if (!info.userId.equals(userId)) {
          continue;
        }

        // Gender "1" rows use followFlag, the same flag that bind shows on their button.
        if (!StringUtils2.isEmpty(info.gender) && info.gender.equals("1")) {
          if (info.followFlag.equals("0")) {
            info.followFlag = "1";
          } else {
            info.followFlag = "0";
          }
        } else if (info.friendlyFlag.equals("0")) {
          info.friendlyFlag = "1";
        } else {
          info.friendlyFlag = "0";
        }
        foundItem = info;
        break;
      }

      this.adapter.updateItem(foundItem, index);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Sends the opposite of the row's current flag. Gender "1" reads followFlag; anything else,
   * including empty, reads friendlyFlag. For example, followFlag "1" sends "0", and any other value
   * sends "1". The local flag only flips in onSuccess.
   */
  public void updateFriendly(final FriendInfo2 friend, View cellForRow, final int position) {
    try {
      boolean hideOrDeleteStatus = false;
      if (!StringUtils2.isEmpty(friend.gender) && friend.gender.equals("1")) {
        hideOrDeleteStatus = !friend.followFlag.equals("1");
      } else {
        hideOrDeleteStatus = !friend.friendlyFlag.equals("1");
      }

      // Example: a row with no gender and friendlyFlag "0" makes hideOrDeleteStatus true, so "1"
      // is sent. After success, toggleFriendFlag turns the stored flag into "1".
      String hideOrDeleteFlag = hideOrDeleteStatus ? "1" : "0";

      Logger.logInfoWithTag(this.logTag, "user id = " + friend.userId + " friendly = " +
            hideOrDeleteFlag);

      this.friendApi.setFriendlyName(
          friend.userId,
          hideOrDeleteFlag,
          new HttpCallback2<String>() {
            @Override
            public void onSuccess(String notice) {
              // Skips both the toast and the local flip once the activity is gone or finishing.
              if (TalkFriendFragment.this.getActivity() != null
                  && !TalkFriendFragment.this.getActivity().isFinishing()) {
                if (notice != null) {
                  ToastUtils2.sendPlainMessage(notice);
                }

                // The row is found again by userId rather than by position, so it is still found
                // if rows moved while the request was pending.
                TalkFriendFragment.this.toggleFriendFlag(friend.userId);
              }
            }

            @Override
            public void onFail(int errorNo, String message) {
              if (TalkFriendFragment.this.getActivity() != null
                  && !TalkFriendFragment.this.getActivity().isFinishing()) {
                // An empty server message falls back to a fixed failure text.
                if (!StringUtils2.isEmpty(message)) {
                  ToastUtils2.sendPlainMessage(message);
                } else {
                  ToastUtils2.sendPlainMessage("设置失败");
                }
              }
            }
          });
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * true draws message_on and false draws message_off; bind passes true when the flag is "0".
   */
  public void setFollowButtonIcon(RoundButton followButton, boolean bFollowStatus) {
    Drawable followIcon = null;

    if (bFollowStatus) {
      followIcon = getResources().getDrawable(R.drawable.message_on);
    } else {
      followIcon = getResources().getDrawable(R.drawable.message_off);
    }

    // The left bound starts at 5, so the icon is drawn 5 pixels narrower than its minimum width.
    // For example, a minimum width of 40 gives bounds 5 to 40, which is 35 pixels wide.
    followIcon.setBounds(5, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
    followButton.setCompoundDrawables(followIcon, null, null, null);
  }

  /**
   * Gender "1" gets the man icon and any other non-null gender gets the lady icon. A null gender
   * throws inside the try, so the button keeps its old icon and padding.
   */
  public void setGenderIcon(RoundButton genderButton, String gender, String age) {
    try {
      Drawable genderIcon = null;
      if (gender.equals("1")) {
        genderIcon = getResources().getDrawable(R.drawable.ranking_age_man_icon);
      } else {
        genderIcon = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
      }

      genderIcon.setBounds(0, 0, genderIcon.getMinimumWidth(), genderIcon.getMinimumHeight());

      // Right padding is added only when an age is shown, which matches bind's rule that an empty
      // age or "0" leaves the text blank.
      if (StringUtils2.isEmpty(age) || age.equals("0")) {
        genderButton.setPadding(5, 0, 0, 0);
      } else {
        genderButton.setPadding(5, 0, 5, 0);
      }

      genderButton.setCompoundDrawables(genderIcon, null, null, null);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @Override
  public int getContentView() {
    return R.layout.fragment_follow_list;
  }

  @Override
  public void initView() {
    // Reads the value that newInstance stored under "type"; every later type comparison depends on
    // it.
    this.type = this.getArguments().getString("type");

    // Every view type is given a FriendInfoViewHolder.
    this.adapter =
        new BaseRecyclerAdapter<FriendInfo2>(this.getActivity()) {
          @Override
          public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new FriendInfoViewHolder(parent);
          }
        };

    // Both the error-shown and error-clicked callbacks ask the adapter to reload its data.
    this.adapter.setError(
        R.layout.view_adaptererror,
        new BaseRecyclerAdapter.OnErrorListener() {
          @Override
          public void onErrorShow() {
            TalkFriendFragment.getAdapter(TalkFriendFragment.this).reloadData();
          }

          @Override
          public void onErrorClick() {
            TalkFriendFragment.getAdapter(TalkFriendFragment.this).reloadData();
          }
        });

    // The error and empty views belong to the recycler view; their child views are looked up here
    // so they can be customised.
    this.errorView = this.recyclerView.getErrorView();
    this.reloadButton = (RoundButton) this.errorView.findViewById(R.id.rb_reloading);
    this.emptyView = this.recyclerView.getEmptyView();
    this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.iv_empty);
    this.emptyTitle = (TextView) this.emptyView.findViewById(R.id.tv_empty);
    this.emptySubtitle = (TextView) this.emptyView.findViewById(R.id.tv_empty2);

    this.emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
    // Only "all" shows the subtitle. "follow" and "follower" change only the title, and other
    // types keep the layout's text.
    if (this.type.equals("all")) {
      this.emptyTitle.setText("还没有朋友哦，");
      this.emptySubtitle.setText("快去交一些您喜欢的朋友吧~");
      this.emptySubtitle.setVisibility(View.VISIBLE);
    }

    if (this.type.equals("follow")) {
      this.emptyTitle.setText("还没有关注的朋友哦~");
    }

    if (this.type.equals("follower")) {
      this.emptyTitle.setText("还没有关注您的朋友哦~");
    }

    this.recyclerView.setRefreshingColorResources(R.color.colorPrimary);

    // The reload button on the error view runs a full refresh from page 0.
    this.reloadButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            TalkFriendFragment.this.onRefresh();
          }
        });

    this.recyclerView.setAdapterWithProgress(this.adapter);

    LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this.getActivity());
    this.recyclerView.setLayoutManager(linearLayoutManager);

    // The thickness and the second size are converted from dp to pixels for the current screen
    // before they are passed. The divider is drawn above each item and not below.
    final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor(
      "#e5e5e5"),  ScreenUtil.dpToPx(this.getActivity(), 0.3F), ScreenUtil.dpToPx(this.getActivity(), 20.0F), 10);
    dividerItemDecoration.setDrawTop(true);
    dividerItemDecoration.setDrawBottom(false);

    this.recyclerView.addItemDecoration(dividerItemDecoration);

    this.recyclerView.setRefreshListener(this);

    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Fires when the last visible item is one of the last two. For example, with 20 items a
        // last visible index of 18 meets 18 >= 18. A load starts only while scrolling down.
        if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager()
          .getItemCount() - 2) {
          if (dy > 0) {
            if (isLoading(TalkFriendFragment.this)) {
              Logger.logDebug("ignore manually update!");
            } else {
              // loading is set after loadMore is sent. Until one of its callbacks clears the flag,
              // further scrolls only log.
              TalkFriendFragment.this.loadMore();
              setLoading(TalkFriendFragment.this, true);
            }
          }
        }

        // The threshold is ten times the height of the first attached child; for example,
        // 120-pixel rows give 1200. If there is no child, the exception is caught and the
        // threshold stays 0, so any scroll passes it.
        int itemHeight = 0;

        try {
          itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
        } catch (Exception e) {
          e.printStackTrace();
        }

        // A dy of 0 goes to the upward total but adds nothing to it.
        if (dy > 0) {
          addDownwardScrollDistance(TalkFriendFragment.this, Math.abs(dy));
        } else {
          addUpwardScrollDistance(TalkFriendFragment.this, Math.abs(dy));
        }

        // Each direction is checked and reset on its own, so both can clear the cache during the
        // same scroll event.
        if (getDownwardScrollDistance(TalkFriendFragment.this) > itemHeight) {
          setDownwardScrollDistance(TalkFriendFragment.this, 0);
          Logger.logDebug("下拉清缓存");

          CacheUtils.clearCache(TalkFriendFragment.this.getContext());
        }

        if (getUpwardScrollDistance(TalkFriendFragment.this) > itemHeight) {
          setUpwardScrollDistance(TalkFriendFragment.this, 0);
          Logger.logDebug("上滑清缓存");
          CacheUtils.clearCache(TalkFriendFragment.this.getContext());
        }
      }
    });

    // Loads the first page as soon as the views are set up.
    this.initData();
  }

  @Override
  public void lazyLoad() {
  }

  @Override
  public void initData() {
    this.onRefresh();
  }

  @Override
  public boolean getUserVisibleHint() {
    return super.getUserVisibleHint();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onMoreShow() {
  }

  @Override
  public void onMoreClick() {
    // Clicking the load-more footer reloads from page 0 instead of asking for the next page.
    this.onRefresh();
  }

  /**
   * Paging is started by the scroll listener, not by this callback.
   */
  @Override
  public void onLoadMore() {
  }

  @Override
  public void onRefresh() {
    // Marks a load in progress so the scroll listener does not start loadMore during the refresh.
    this.loading = true;
    // A loadMore answer that is still pending sees a different count and is dropped; this
    // refresh's own callbacks do not check the count.
    this.refreshCount++;
    // Page 0 is the first page, so the next loadMore asks for page 1.
    this.friendRequest.page = 0;
    this.friendRequest.type = this.type;

    // The recycler view may not be bound yet, so progress is shown only when it exists.
    if (this.recyclerView != null) {
      this.recyclerView.showProgress();
    }

    this.friendApi.getMomentsList(
        this.friendRequest,
        new HttpCallback2<FollowListData>() {
          @Override
          public void onSuccess(FollowListData data) {
            if (TalkFriendFragment.this.getActivity() != null
                && !TalkFriendFragment.this.getActivity().isFinishing()) {
              // Load-more is reset and both the stored list and the adapter are cleared before the
              // new page is added, so no rows from older pages remain.
              TalkFriendFragment.this.recyclerView.showRecycler();
              TalkFriendFragment.getAdapter(TalkFriendFragment.this).resetLoadMore();
              TalkFriendFragment.getFriends(TalkFriendFragment.this).clear();
              TalkFriendFragment.getAdapter(TalkFriendFragment.this).clear();

              if (data != null && data.list != null && data.list.size() != 0) {
                // The response list itself becomes friends, and its items are then added to the
                // adapter.
                TalkFriendFragment.setFriends(TalkFriendFragment.this, data.list);
                TalkFriendFragment.getAdapter(TalkFriendFragment.this)
                    .addAll(TalkFriendFragment.getFriends(TalkFriendFragment.this));
              } else {
                // An empty, missing or null list leaves the adapter empty and shows the empty
                // view.
                if (TalkFriendFragment.this.recyclerView != null) {
                  TalkFriendFragment.this.recyclerView.showEmpty();
                }
              }

              // loading is cleared only while the activity is alive; if it is gone, the flag stays
              // true.
              TalkFriendFragment.setLoading(TalkFriendFragment.this, false);
            }
          }

          @Override
          public void onFail(int errorNo, String message) {
            // On failure the error view is shown. The adapter is not cleared, so it still holds
            // the rows from before.
            if (TalkFriendFragment.this.getActivity() != null
                && !TalkFriendFragment.this.getActivity().isFinishing()) {
              if (TalkFriendFragment.this.recyclerView != null) {
                TalkFriendFragment.this.recyclerView.showError();
              }

              TalkFriendFragment.setLoading(TalkFriendFragment.this, false);
            }
          }
        });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with EventBus.getDefault().unregister(this) in onDestroy; both are passed this fragment.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(EventMessage3 event) {
    // On API 18 and higher, events are ignored while the fragment is detached or hidden; on lower
    // versions they are always handled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
      return;
    }

    // Only the fragment whose type equals the event's type reloads. For example, an event of type
    // "follow" refreshes only the follow list.
    if (event.getType().equals(this.type)) {
      this.onRefresh();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Stores type under the "type" key that initView reads; a fragment built without these arguments
   * has no type to read.
   */
  public static TalkFriendFragment newInstance(String type) {
    Bundle args = new Bundle();
    TalkFriendFragment fragment = new TalkFriendFragment();
    args.putString("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Field initialisers run after the super constructor returns, so each findViewById call happens
   * once the base holder is set up with item_friend_info.
   */
  public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {
    @BindView(R.id.img_top_icon) public ImageView imgTopIcon = (ImageView) findViewById(R.id.img_top_icon);
    @BindView(R.id.riv_headpho) public CircleImageView rivHeadpho = (CircleImageView) findViewById(R.id.riv_headpho);
    @BindView(R.id.layout_headpho) public RelativeLayout layoutHeadpho = (RelativeLayout) findViewById(R.id.layout_headpho);
    @BindView(R.id.nickname) public TextView nickname = (TextView) findViewById(R.id.nickname);
    @BindView(R.id.tv_lady) public RoundButton tvLady = (RoundButton) findViewById(R.id.tv_lady);
    @BindView(R.id.tv_man) public RoundButton tvMan = (RoundButton) findViewById(R.id.tv_man);
    @BindView(R.id.tv_face_auth) public RoundButton tvFaceAuth = (RoundButton) findViewById(R.id.tv_face_auth);
    @BindView(R.id.txt_intimacy) public TextView txtIntimacy = (TextView) findViewById(R.id.txt_intimacy);
    @BindView(R.id.btn_follow) public RoundButton btnFollow = (RoundButton) findViewById(R.id.btn_follow);
    @BindView(R.id.txt_top_number) public TextView txtTopNumber = (TextView) findViewById(R.id.txt_top_number);
    @BindView(R.id.txt_intimacy_status1) public RoundButton txtIntimacyStatus1 = (RoundButton) findViewById(R.id.txt_intimacy_status1);
    @BindView(R.id.txt_intimacy_status2) public RoundButton txtIntimacyStatus2 = (RoundButton) findViewById(R.id.txt_intimacy_status2);
    @BindView(R.id.layout_itme) public RelativeLayout layoutItme = (RelativeLayout) findViewById(R.id.layout_itme);

    public FriendInfoViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_friend_info);
    }

    /**
     * Fills every view of the row. Each text field is set or cleared on every bind so that a
     * reused holder does not show the previous row's data.
     */
    @Override
    public void bind(final FriendInfo2 friend) {
      Logger.logInfoWithTag("FriendInfoViewHolder", "position" + this.getRelativePosition());

      try {
        // Loads the head photo as a bitmap with memory and disk caching, and shows the default
        // head if the load fails.
        Glide.with(this.getContext())
                .load(friend.headPhoto)
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.head_default)
                .into(this.rivHeadpho);

        if (!StringUtils2.isEmpty(friend.nickname)) {
          this.nickname.setText(friend.nickname);
        } else {
          this.nickname.setText("");
        }

        // Rows 0 to 2 show a badge and white rank text; every other row hides the badge and uses
        // black text.
        if (this.getRelativePosition() == 0) {
          this.imgTopIcon.setVisibility(View.VISIBLE);
          this.imgTopIcon.setBackgroundResource(R.drawable.message_one);
          this.txtTopNumber.setTextColor(0xFFFFFFFF);
        } else if (this.getRelativePosition() == 1) {
          this.imgTopIcon.setVisibility(View.VISIBLE);
          this.imgTopIcon.setBackgroundResource(R.drawable.message_two);
          this.txtTopNumber.setTextColor(0xFFFFFFFF);
        } else if (this.getRelativePosition() == 2) {
          this.imgTopIcon.setVisibility(View.VISIBLE);
          this.txtTopNumber.setTextColor(0xFFFFFFFF);
          this.imgTopIcon.setBackgroundResource(R.drawable.message_three);
        } else {
          this.imgTopIcon.setVisibility(View.GONE);
          this.txtTopNumber.setTextColor(0xFF000000);
        }

        // The rank is the position plus one, so position 0 shows "1".
        this.txtTopNumber.setText(this.getRelativePosition() + 1 + "");

        // Gender "1" rows use tvMan and followFlag and hide the face-auth view. The age is shown
        // only when it is not empty and not "0".
        if (!StringUtils2.isEmpty(friend.gender) && friend.gender.equals("1")) {
          this.tvLady.setVisibility(View.GONE);
          this.tvMan.setVisibility(View.VISIBLE);
          this.tvFaceAuth.setVisibility(View.GONE);
          if (!StringUtils2.isEmpty(friend.ageText) && !friend.ageText.equals("0")) {
            this.tvMan.setText(friend.ageText);
          } else {
            this.tvMan.setText("");
          }

            // Share mode hides the follow button. Otherwise a flag of "0" shows the on icon with
            // the show-relation label, and any other value shows the off icon with the hide label.
            // An empty flag leaves the button's previous text and icon in place.
            if (TextUtils.equals("share", getType(TalkFriendFragment.this))) {
                this.btnFollow.setVisibility(View.GONE);
            } else  if (!StringUtils2.isEmpty(friend.followFlag)) {
                if (friend.followFlag.equals("0")) {
                    setFollowButtonIcon(this.btnFollow, true);
                    this.btnFollow.setText("显示关系");
                } else {
                    this.btnFollow.setText("隐藏关系");
                    setFollowButtonIcon(this.btnFollow, false);
                }
            }

          // Called after the age text is set, and uses the same age rule to choose the padding.
          setGenderIcon(this.tvMan, friend.gender, friend.ageText);
        } else {
          // Any other gender, including an empty or null one, uses tvLady, friendlyFlag and the
          // verification style.
          this.tvMan.setVisibility(View.GONE);
          this.tvLady.setVisibility(View.VISIBLE);
          if (!StringUtils2.isEmpty(friend.ageText) && !friend.ageText.equals("0")) {
            this.tvLady.setText(friend.ageText);
          } else {
            this.tvLady.setText("");
          }

          StringUtils2.setVerifyStyle(this.getContext(), friend.verifyStatus, friend.verifyText, this.tvFaceAuth);
            setGenderIcon(this.tvLady, friend.gender, friend.ageText);
          if (TextUtils.equals("share", getType(TalkFriendFragment.this))) {
              this.btnFollow.setVisibility(View.GONE);
          } else if (!StringUtils2.isEmpty(friend.friendlyFlag)) {
            if (friend.friendlyFlag.equals("0")) {
              setFollowButtonIcon(this.btnFollow, true);
              this.btnFollow.setText("显示关系");
            } else {
              this.btnFollow.setText("隐藏关系");
                setFollowButtonIcon(this.btnFollow, false);
            }
          }
        }

        if (!StringUtils2.isEmpty(friend.intimacy)) {
          // The intimacy value is wrapped in a label and a ℃ suffix, for example "亲密度: 25℃" for
          // "25".
          this.txtIntimacy.setText("亲密度: " + friend.intimacy + "℃");
        } else {
          this.txtIntimacy.setText("");
        }

        if (!StringUtils2.isEmpty(friend.intimacyStatus1)) {
          this.txtIntimacyStatus1.setText(friend.intimacyStatus1);
        } else {
          this.txtIntimacyStatus1.setText("");
        }

        if (!StringUtils2.isEmpty(friend.intimacyStatus2)) {
          this.txtIntimacyStatus2.setText(friend.intimacyStatus2);
        } else {
          this.txtIntimacyStatus2.setText("");
        }

        // The position is read when the button is clicked, not when the row was bound.
        this.btnFollow.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            TalkFriendFragment.FriendInfoViewHolder.this.getOuter().
              updateFriendly(friend, view, TalkFriendFragment.FriendInfoViewHolder.getHolderPosition(TalkFriendFragment.FriendInfoViewHolder.this));
          }
        });

          this.layoutItme.setOnClickListener(new OnClickListener() {
              @Override public void onClick(View v) {
                  // In share mode, a row tap posts the user's id, nickname and photo as a
                  // ShareFriendEvent and does not open the profile.
                  if(TextUtils.equals("share",getType(TalkFriendFragment.this))){
                      EventBus.getDefault().post(new ShareFriendEvent(friend.userId,friend.nickname,friend.headPhoto));
                      return;
                  }
                  // Outside share mode, a tap opens the profile and passes userId and headPhoto.
                  final OtherUserInfoReqParam userInfoReqParam = new OtherUserInfoReqParam();
                  userInfoReqParam.userid = friend.userId;
                  userInfoReqParam.midleheadpho = friend.headPhoto;
                  Navigator2.navigateToUserInfo("", getHolderContext(FriendInfoViewHolder.this), userInfoReqParam);
              }
        });
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    /**
     * Gives the listeners in this holder a direct reference to the fragment.
     */
    final TalkFriendFragment getOuter() {
      return TalkFriendFragment.this;
    }

    public static Context getHolderContext(FriendInfoViewHolder holder) {
      return holder.getContext();
    }

    public static int getHolderPosition(FriendInfoViewHolder holder) {
      return holder.getRelativePosition();
    }
  }

  /**
   * page is incremented before sending, so the first call after a refresh asks for page 1. An
   * empty page stops load-more and shows the no-more footer; a failure steps page back, so the
   * retry asks for the same page, and shows the error footer. Each branch that runs clears loading.
   * An answer that a refresh overtook is dropped.
   */
  public void loadMore() {
    this.friendRequest.page += 1;
    // Example: loadMore is sent while refreshCount is 3, and onRefresh then raises it to 4. The
    // answer sees 3 != 4 and changes nothing, so the refresh's page number and loading flag are
    // left alone.
    final int refreshAtStart = this.refreshCount;
    this.friendApi.getMomentsList(
        this.friendRequest,
        new HttpCallback2<FollowListData>() {
          @Override
          public void onSuccess(FollowListData data) {
            if (TalkFriendFragment.this.getActivity() != null
                && !TalkFriendFragment.this.getActivity().isFinishing()
                && refreshAtStart == TalkFriendFragment.this.refreshCount) {
              if (data == null || data.list == null || data.list.size() == 0) {
                TalkFriendFragment.getAdapter(TalkFriendFragment.this).stopLoadMore();
                TalkFriendFragment.setLoading(TalkFriendFragment.this, false);
                TalkFriendFragment.getAdapter(TalkFriendFragment.this).setNoMoreLayout(R.layout.view_nomore);
              } else {
                // The new rows are appended both to friends and to the adapter.
                getFriends(TalkFriendFragment.this).addAll(data.list);
                getAdapter(TalkFriendFragment.this).addAll(data.list);
                TalkFriendFragment.setLoading(TalkFriendFragment.this, false);
              }
            }
          }

          @Override
          public void onFail(int errorNo, String message) {
            if (TalkFriendFragment.this.getActivity() != null
                && !TalkFriendFragment.this.getActivity().isFinishing()
                && refreshAtStart == TalkFriendFragment.this.refreshCount) {
              // Steps the page back, so the next call asks for the same page again.
              TalkFriendFragment.this.friendRequest.page -= 1;
              TalkFriendFragment.getAdapter(TalkFriendFragment.this).stopLoadMore();
              TalkFriendFragment.getAdapter(TalkFriendFragment.this).setErrorLayout(R.layout.view_adaptererror);
              TalkFriendFragment.setLoading(TalkFriendFragment.this, false);
            }
          }
        });
  }

  /**
   * Static accessors and setters give the listeners and callbacks access to fields. Each setter
   * returns the value it stored.
   */
  public static boolean isLoading(TalkFriendFragment fragment) {
    return fragment.loading;
  }

  public static int getUpwardScrollDistance(TalkFriendFragment fragment) {
    return fragment.upwardScrollDistance;
  }

  public static BaseRecyclerAdapter getAdapter(TalkFriendFragment fragment) {
    return fragment.adapter;
  }

  public static String getType(TalkFriendFragment fragment) {
    return fragment.type;
  }

  public static int getDownwardScrollDistance(TalkFriendFragment fragment) {
    return fragment.downwardScrollDistance;
  }

  public static List getFriends(TalkFriendFragment fragment) {
    return fragment.friends;
  }

  public static boolean setLoading(TalkFriendFragment fragment, boolean loading) {
    fragment.loading = loading;
    return loading;
  }

  public static int setDownwardScrollDistance(TalkFriendFragment fragment, int downwardScrollDistance) {
    fragment.downwardScrollDistance = downwardScrollDistance;
    return downwardScrollDistance;
  }

  public static int setUpwardScrollDistance(TalkFriendFragment fragment, int upwardScrollDistance) {
    fragment.upwardScrollDistance = upwardScrollDistance;
    return upwardScrollDistance;
  }

  /**
   * Both add methods return the new total after adding.
   */
  public static int addDownwardScrollDistance(TalkFriendFragment fragment, int distance) {
    return fragment.downwardScrollDistance += distance;
  }

  public static int addUpwardScrollDistance(TalkFriendFragment fragment, int distance) {
    return fragment.upwardScrollDistance += distance;
  }

  /**
   * Stores the given list object itself as friends; later appends in loadMore go into that same
   * list.
   */
  public static List setFriends(TalkFriendFragment fragment, List friends) {
    fragment.friends = friends;
    return friends;
  }
}
