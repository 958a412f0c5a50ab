/*
 * Holds two lists that two RecyclerView adapters read directly: privileges in a three-column grid
 * and courses in a vertical list. initView creates both adapters, and lazyLoad requests the grade.
 * On success the callback passes the data to MyGradeActivity, refills both lists in place and
 * refreshes both adapters. The callback reads rv_privilege and rv_course, so initView must have
 * run before a response arrives. Tapping a privilege opens PrivilegeDetailDialog with that item's
 * fields.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.adapters.MyGradeCourseViewHolder;
import com.mm.michat.liveroom.adapters.MyGradePrivilegeViewHolder;
import com.mm.michat.zego.dialog.PrivilegeDetailDialog;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.ui.MyGradeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.LiveApi;

/**
 * A page of the user's grade: loads the grade, hands the level and experience to MyGradeActivity
 * and lists the level privileges (a tap shows one in full) and the ways to earn experience.
 */
public class MyGradeFragment extends MichatBaseFragment {
    /**
     * Read from the "type" argument in initView; 0 when there are no arguments.
     */
    public int type;
    public RecyclerView rv_privilege;
    public RecyclerView rv_course;
    /**
     * The adapters hold no copy. They read these lists, which are refilled with clear and addAll
     * so the same objects stay in use.
     */
    public List<MineGradeEntity.DataBeanX.LevelPrivilegeBean> privileges = new ArrayList<>();
    public List<MineGradeEntity.DataBeanX.LevelPromoteBean.DataBean> courses = new ArrayList<>();

    /**
     * Stores type in the arguments so it survives the fragment being recreated.
     */
    public static MyGradeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyGradeFragment fragment = new MyGradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_grade;
    }

    @Override
    public void initView() {
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        rv_privilege = rootView.findViewById(R.id.rv_privilege);
        rv_course = rootView.findViewById(R.id.rv_course);
        // Three columns, so seven privileges fill three rows.
        rv_privilege.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv_course.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_privilege.setAdapter(new RecyclerView.Adapter<MyGradePrivilegeViewHolder>() {
            @Override
            public MyGradePrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyGradePrivilegeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_grade_privilege, parent, false));
            }

            @Override
            public void onBindViewHolder(final MyGradePrivilegeViewHolder holder, int position) {
                // Held in a final local so the click listener opens the item bound at this
                // position. A rebind sets a new listener.
                final MineGradeEntity.DataBeanX.LevelPrivilegeBean privilege = privileges.get(position);
                holder.bind(privilege);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPrivilege(privilege);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return privileges.size();
            }
        });
        rv_course.setAdapter(new RecyclerView.Adapter<MyGradeCourseViewHolder>() {
            @Override
            public MyGradeCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyGradeCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_grade_course, parent, false));
            }

            @Override
            public void onBindViewHolder(MyGradeCourseViewHolder holder, int position) {
                holder.bind(courses.get(position));
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        // The result is handled only in onSuccess.
        LiveApi.getInstance().getMineGrade(new HttpCallback2<MineGradeEntity>() {
            @Override
            public void onSuccess(MineGradeEntity entity) {
                FragmentActivity activity = getActivity();
                // Returns when the activity is gone or finishing, or when the response has no
                // data. The lists and the activity's header then stay as they were.
                if (activity == null || activity.isFinishing() || entity == null || entity.data == null) {
                    return;
                }
                // The level and experience are passed on only when the host is MyGradeActivity.
                if (activity instanceof MyGradeActivity) {
                    ((MyGradeActivity) activity).showGradeInfo(entity.data);
                }
                // The old entries are cleared first. A null privilege list or promote block leaves
                // its list empty rather than stale.
                privileges.clear();
                if (entity.data.level_privilege != null) {
                    privileges.addAll(entity.data.level_privilege);
                }
                courses.clear();
                if (entity.data.level_promote != null && entity.data.level_promote.data != null) {
                    courses.addAll(entity.data.level_promote.data);
                }
                // Both adapters are fully rebound because the lists were replaced wholesale.
                rv_privilege.getAdapter().notifyDataSetChanged();
                rv_course.getAdapter().notifyDataSetChanged();
            }

            // On failure nothing changes, and the lists keep what they last showed.
            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Maps icon, level and title to the "img", "level" and "explain" keys that
     * PrivilegeDetailDialog reads.
     */
    public void showPrivilege(MineGradeEntity.DataBeanX.LevelPrivilegeBean privilege) {
        Bundle args = new Bundle();
        args.putString("img", privilege.getIcon());
        args.putString("level", privilege.getLevel());
        args.putString("explain", privilege.getTitle());
        PrivilegeDetailDialog dialog = new PrivilegeDetailDialog();
        dialog.setArguments(args);
        // Shown through the child fragment manager under the tag "privilege_detail".
        dialog.show(getChildFragmentManager(), "privilege_detail");
    }
}
