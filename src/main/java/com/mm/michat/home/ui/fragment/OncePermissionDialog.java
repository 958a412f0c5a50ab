/*
 * Shows a centred dialog where the user picks which of four runtime permissions (fine location,
 * external storage read, camera, microphone) to request in one go. When the view is created, each
 * permission already granted has its row hidden. Each missing permission starts selected and is
 * appended to selectedPermissions. Tapping a row toggles both its check view's selected flag and
 * its place in that list, and updateConfirmButton then enables the confirm button only while the
 * list is non-empty. Confirm passes the list as an array to PermissionRequester with request code
 * 1 and dismisses; the close area only dismisses.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.util.LinkedList;

import unnamed.PermissionChecker;
import unnamed.PermissionRequester;

/**
 * 一次授权弹窗
 */
@SuppressLint("ValidFragment")
public class OncePermissionDialog extends BaseCenterDialog {


    @BindView(R.id.iv_location_head)
    public ImageView iv_location_head;
    @BindView(R.id.iv_location_check)
    public ImageView iv_location_check;
    @BindView(R.id.layout_once_permission_location)
    public RelativeLayout layout_once_permission_location;
    @BindView(R.id.iv_album_head)
    public ImageView iv_album_head;
    @BindView(R.id.iv_album_check)
    public ImageView iv_album_check;
    @BindView(R.id.layout_once_permission_album)
    public RelativeLayout layout_once_permission_album;
    @BindView(R.id.btn_once_permission)
    public TextView btn_once_permission;
    @BindView(R.id.iv_camera_head)
    public ImageView iv_camera_head;
    @BindView(R.id.iv_camera_check)
    public ImageView iv_camera_check;
    @BindView(R.id.layout_once_permission_camera)
    public RelativeLayout layout_once_permission_camera;
    @BindView(R.id.iv_mic_head)
    public ImageView iv_mic_head;
    @BindView(R.id.iv_mic_check)
    public ImageView iv_mic_check;
    @BindView(R.id.layout_once_permission_mic)
    public RelativeLayout layout_once_permission_mic;

    /**
     * Set by each ButterKnife.bind call and released in onDestroyView.
     */
    public Unbinder binding;

    /**
     * Raw list of Manifest permission strings to request, in the order the rows were selected.
     * Each add or remove is chosen by the matching check view's selected flag, which keeps the
     * list and the flags in step.
     */
    public LinkedList selectedPermissions = new LinkedList();

    @Override
    public int getLayoutId() {
        return R.layout.center_dialog_once_permission;
    }

    @Override
    public void initView(View view) {
        binding = ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, so that the untitled CenterDialog
        // style applies.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        setWidthRatio(0.8);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds after the base class has inflated the layout from getLayoutId, because the row and
        // check views used below must be non-null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        // A checkPermission result of 0 is taken as granted, matching Android's PERMISSION_GRANTED
        // value.
        boolean isLocationPermission = (PermissionChecker.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0);
        boolean isStoragePermission = (PermissionChecker.checkPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0);
        boolean isCameraPermission = (PermissionChecker.checkPermission(getActivity(), Manifest.permission.CAMERA) == 0);
        boolean isRecordPermission = (PermissionChecker.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == 0);
        // Example: with location and camera already granted, only the album and mic rows stay
        // visible, both preselected, and the list becomes [READ_EXTERNAL_STORAGE, RECORD_AUDIO],
        // which is also the order of the request array.
        if (isLocationPermission) {
            layout_once_permission_location.setVisibility(View.GONE);
        } else {
            // Only the flag is set here; the row's backgrounds stay as the layout defines them
            // until the first tap on that row.
            iv_location_check.setSelected(true);
            selectedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (isStoragePermission) {
            layout_once_permission_album.setVisibility(View.GONE);
        } else {
            iv_album_check.setSelected(true);
            selectedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (isCameraPermission) {
            layout_once_permission_camera.setVisibility(View.GONE);
        } else {
            iv_camera_check.setSelected(true);
            selectedPermissions.add(Manifest.permission.CAMERA);
        }

        if (isRecordPermission) {
            layout_once_permission_mic.setVisibility(View.GONE);
        } else {
            iv_mic_check.setSelected(true);
            selectedPermissions.add(Manifest.permission.RECORD_AUDIO);
        }

        // The button starts selected even when all four permissions are granted and the list is
        // empty; the confirm branch then sends no request and only dismisses.
        btn_once_permission.setSelected(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; the null check covers the case where
        // no bind has happened.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * ButterKnife routes clicks on the close area, the four rows and the confirm button to this
     * method; each row case flips the row background, head icon, check icon, selected flag and
     * list membership together, then refreshes the button.
     */
    @OnClick({R.id.layout_close, R.id.layout_once_permission_location, R.id.layout_once_permission_album, R.id.layout_once_permission_camera, R.id.layout_once_permission_mic, R.id.btn_once_permission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.layout_once_permission_location:
                // The check view's selected flag decides whether this row counts as chosen; the
                // album, camera and mic cases repeat this pattern with their own drawables and
                // permission.
                if (iv_location_check.isSelected()) {
                    layout_once_permission_location.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_location_head.setBackgroundResource(R.drawable.once_permission_weizhi_normal);
                    iv_location_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_location_check.setSelected(false);
                    selectedPermissions.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    layout_once_permission_location.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_location_head.setBackgroundResource(R.drawable.once_permission_weizhi_select);
                    iv_location_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_location_check.setSelected(true);
                    selectedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                updateConfirmButton();
                break;
            case R.id.layout_once_permission_album:
                if (iv_album_check.isSelected()) {
                    layout_once_permission_album.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_album_head.setBackgroundResource(R.drawable.once_permission_xiangce_normal);
                    iv_album_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_album_check.setSelected(false);
                    selectedPermissions.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    layout_once_permission_album.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_album_head.setBackgroundResource(R.drawable.once_permission_xiangce_select);
                    iv_album_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_album_check.setSelected(true);
                    selectedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                updateConfirmButton();
                break;
            case R.id.layout_once_permission_camera:
                if (iv_camera_check.isSelected()) {
                    layout_once_permission_camera.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_camera_head.setBackgroundResource(R.drawable.once_permission_camera_normal);
                    iv_camera_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_camera_check.setSelected(false);
                    selectedPermissions.remove(Manifest.permission.CAMERA);
                } else {
                    layout_once_permission_camera.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_camera_head.setBackgroundResource(R.drawable.once_permission_camera_select);
                    iv_camera_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_camera_check.setSelected(true);
                    selectedPermissions.add(Manifest.permission.CAMERA);
                }
                updateConfirmButton();
                break;
            case R.id.layout_once_permission_mic:
                if (iv_mic_check.isSelected()) {
                    layout_once_permission_mic.setBackgroundResource(R.drawable.bg_once_permission_unselect);
                    iv_mic_head.setBackgroundResource(R.drawable.once_permission_maikefeng_normal);
                    iv_mic_check.setBackgroundResource(R.drawable.once_permission_icon_normal);
                    iv_mic_check.setSelected(false);
                    selectedPermissions.remove(Manifest.permission.RECORD_AUDIO);
                } else {
                    layout_once_permission_mic.setBackgroundResource(R.drawable.bg_once_permission_selected);
                    iv_mic_head.setBackgroundResource(R.drawable.once_permission_maikefeng_select);
                    iv_mic_check.setBackgroundResource(R.drawable.once_permission_icon_select);
                    iv_mic_check.setSelected(true);
                    selectedPermissions.add(Manifest.permission.RECORD_AUDIO);
                }
                updateConfirmButton();
                break;
            case R.id.btn_once_permission:
                try {
                    // Copies the list into a String array of exactly its size because the
                    // requester takes an array; any exception is only logged, so the dialog still
                    // dismisses.
                    if (selectedPermissions != null && selectedPermissions.size() > 0) {
                        String[] array = new String[selectedPermissions.size()];
                        selectedPermissions.toArray(array);
                        PermissionRequester.requestPermissions(getActivity(), array, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether the request was sent, skipped for an empty list, or threw.
                dismiss();
                break;
        }
    }

    /**
     * Makes the confirm button clickable and selected only while at least one permission is
     * chosen; for example, unticking the last selected row disables it, and ticking any row
     * enables it again.
     */
    private void updateConfirmButton() {
        try {
            if (selectedPermissions != null && selectedPermissions.size() > 0) {
                btn_once_permission.setClickable(true);
                btn_once_permission.setSelected(true);
            } else {
                btn_once_permission.setClickable(false);
                btn_once_permission.setSelected(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
