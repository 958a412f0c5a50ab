/*
 * Shows a user's guard list, a tips text and a guard button, all read from a parcelable bean that
 * newInstance puts in the argument bundle. initView unpacks the bundle into fields, fills the tips
 * and the button, replaces a null list with an empty one and then calls tryLazyLoad. tryLazyLoad
 * wraps guardList in an adapter and shows either the rows or the empty view. The bound views must
 * exist before initView runs, because it writes to them directly.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.adapter.UserGuardListShowHolder;
import com.mm.michat.personal.entity.MyGuardListContentModel;
import com.mm.michat.personal.entity.UserGuardListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.StringUtils2;

public class UserGuardListShowFragment extends MichatBaseFragment {
	/*
      守护展示界面
	 */

	@BindView(R.id.recyclerView)
	public EasyRecyclerView recyclerView;
	@BindView(R.id.round_guard)
	public RoundButton round_guard;
	@BindView(R.id.tv_tips)
	public TextView tv_tips;

	public Unbinder unbinder;
	public BaseRecyclerAdapter<MyGuardListContentModel.GuardListData> adapter;
	/**
	 * Replaced in initView by the bean's list, which may be null. Item clicks index into this
	 * field, so it must keep the same order as the adapter's rows.
	 */
	public List<MyGuardListContentModel.GuardListData> guardList = new ArrayList<>();

	public UserGuardListBean.UserGuardListInfoBean infoBean;
	/**
	 * A value of 1 switches the button text to the renewal label; any other value keeps the
	 * layout's text.
	 */
	public int isHave;
	public String desc;
	public String userId;
	public String headPro;

	@Override
	public int getContentView() {
		return R.layout.fragment_userguardlistshow;
	}

	@Override
	public void initData() {

	}

	private void tryLazyLoad() {
		adapter = new BaseRecyclerAdapter<MyGuardListContentModel.GuardListData>(getContext()) {
			@Override
			public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
				return new UserGuardListShowHolder(parent);
			}
		};
		adapter.addAll(guardList);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The guard on an empty list stops get() from throwing; the position is assumed to
				// be within the list. A row with an empty userid does nothing.
				if (guardList != null && guardList.size() > 0) {
					String uidStr = guardList.get(position).userid;
					if (!StringUtils2.isEmpty(uidStr)) {
						Navigator2.navToUserInfo(getContext(), uidStr);
					}
				}
			}
		});

		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setRefreshingColorResources(R.color.colorPrimary);
		// A non-empty list shows the rows with a "no more" footer. With no bean, guardList ends up
		// empty and the empty view is shown instead.
		if (guardList != null && guardList.size() > 0) {
			recyclerView.showRecycler();
			adapter.setNoMore(R.layout.view_nomore4);

		} else {
			recyclerView.showEmpty();
		}
	}

	@Override
	public void initView() {
		// getArguments() is null unless the fragment was built through newInstance, and that would
		// throw here.
		infoBean = (UserGuardListBean.UserGuardListInfoBean) getArguments().getParcelable("bean");
		if (infoBean != null) {
			guardList = infoBean.arr;
			isHave = infoBean.is_have;
			desc = infoBean.desc;
			if(!TextUtils.isEmpty(desc)){
				tv_tips.setText(Html.fromHtml(desc));
			}

			if (isHave ==1) {
				round_guard.setText("续费");
			}
			// userId and headPro are read only when a bean exists; without one, the button gets no
			// click listener.
			userId=getArguments().getString("userid");
			headPro=getArguments().getString("headPro");
			round_guard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(userId)) {
						Navigator.navToGuard(getContext(),userId,headPro);
					}
				}
			});
		}
		// The list is null when the bean is absent or its list is null. The empty list keeps
		// tryLazyLoad and the click handler from dereferencing null.
		if (guardList == null) {
			guardList = new ArrayList<>();
		}
		tryLazyLoad();
	}

	@Override
	public void lazyLoad() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * These keys must match the ones read in initView: "bean", "userid" and "headPro".
	 */
	public static UserGuardListShowFragment newInstance(UserGuardListBean.UserGuardListInfoBean infoBean,String userId,String headPro) {
		Bundle args = new Bundle();
		args.putString("userid",userId);
		args.putString("headPro",headPro);
		args.putParcelable("bean", infoBean);
		UserGuardListShowFragment fragment = new UserGuardListShowFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
