/*
 * Screen where the user prepares a live broadcast by choosing a cover image, entering a title and
 * accepting the protocol before starting. initView calls bindViews, which wires the views, shows
 * any locally cached cover and saved title, then asks the server for the cover. parseLiveConfig
 * writes the server reply into the shared LiveConstants.coverData, and refreshCoverAndTitle draws
 * it. startLive checks the forbidden flag, the protocol checkbox and whether a cover exists, then
 * checkPermissionsAndStart gets camera and microphone permission and opens the live room.
 * onRequestPermissionsResult either finishes that launch or sends the user to the app's settings
 * page.
 */
package com.mm.michat.liveroom.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityPicker;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.KeyboardUtils;
import unnamed.LiveApi;
import unnamed.LiveRoomLauncher;
import unnamed.LiveRoomUtil;
import unnamed.PermissionChecker;
import unnamed.PictureResultParser;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;

public class LiveStartActivity extends CallBaseActivity implements View.OnClickListener {
	/**
	 * Passed to ActivityPicker and matched in onActivityResult to recognise the picked cover.
	 */
	private static final int PICTURE_REQUEST_CODE = 103;
	/**
	 * Matched in onRequestPermissionsResult to recognise the camera and microphone request.
	 */
	private static final int PERMISSION_REQUEST_CODE = 888;

	public String tag = LiveStartActivity.class.getSimpleName();
	public ImageView backImage;
	public TextView protocolText;
	public EditText titleEdit;
	public ImageView coverImage;
	public RoundButton startButton;
	public String defaultText = "";
	/**
	 * Filled either from the cached file at FileUtil.liveCoverPath or from the picker result;
	 * startLive counts a non-null value as having a cover.
	 */
	public File coverFile = null;
	//需要标示是否编辑过封面
	public boolean coverChanged = false;
	/**
	 * Set in startLive when the typed title differs from the saved one; this flag or coverChanged
	 * triggers saveTitle.
	 */
	public boolean titleChanged = false;
	/**
	 * Set by the cover request's failure callback when errorNo is -2; while true, startLive only
	 * shows forbiddenMessage.
	 */
	public boolean liveForbidden;
	/**
	 * Default text, replaced by the server's failure message when live is forbidden.
	 */
	public String forbiddenMessage = "禁止开播，请联系小秘书";

	public RelativeLayout rootLayout;

	public String protocolUrl = "";
	public TextView bottomText;
	/**
	 * True when UserSession reports certification "1"; this lets startLive proceed even without a
	 * saved title.
	 */
	public boolean forceStart = false;
	public CheckBox protocolCheckBox;
	/**
	 * Mirrors the protocol checkbox, which bindViews checks at start, so both begin as accepted.
	 */
	public boolean protocolAccepted = true;
	public ImageView addCoverImage;
	public RelativeLayout modifyCoverLayout;
	public RelativeLayout addCoverLayout;
	public boolean isUpdateImageIndex = false;

	@Override
	public void beforeCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is added, so this runs ahead
		// of the base setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.beforeCreate(savedInstanceState);

	}

	/**
	 * Returns true when the stored cover version is missing, unparseable, or lower than status.
	 * For example, stored "3" with status 5 gives true, and stored "5" with status 5 gives false.
	 * parseLiveConfig uses the result to decide whether to cache the server cover.
	 */
	public boolean isCoverOutdated(int status) {
		try
		{
			String version = LiveRoomUtil.getPrefString(this , LiveRoomUtil.LIVE_VERSION_KEY);
			if(!StringUtils2.isEmpty(version)) {
				int versionInt = Integer.parseInt(version);
				if(versionInt < status) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public void saveTitle(String title) {
	}

	public void removeGiftView() {
		// Fetches the server's cover data. Success goes through handleCoverResponse to
		// parseLiveConfig; failure shows the message as a toast.
		LiveApi.getInstance().getLiveCoverPhoto(new HttpCallback2<String>() {
			@Override
			public void onSuccess(String responseInfo) {
				Log.i(tag, "getLiveCoverPhoto onSuccess" + responseInfo);
				handleCoverResponse(LiveStartActivity.this, responseInfo);
			}
			@Override
			public void onFail(int errorNo, String strMsg) {
				Log.i(tag, "getLiveCoverPhoto onFail error = " + errorNo + " message = " + strMsg);
				ToastUtils2.sendPlainMessage(strMsg);
				// Error -2 marks the account as forbidden from going live and keeps the server's
				// text for startLive.
				if (errorNo == -2) {
					setLiveForbidden(LiveStartActivity.this, true);
					setForbiddenMessage(LiveStartActivity.this, strMsg);
				}
			}
		});
	}

	public void showLocalCoverPhotoAndTitle() {
		// Shows the cached cover file before the server reply arrives, and hides the add-cover
		// prompt.
		if(FileUtil.isFileExists(FileUtil.liveCoverPath)) {
			coverFile = new File(FileUtil.liveCoverPath);
			Log.i(tag, "showLocalCoverPhotoAndTitle file " + coverFile);
			LiveRoomUtil.loadFileCropped(coverFile, coverImage);
			modifyCoverLayout.setVisibility(View.VISIBLE);
			addCoverLayout.setBackgroundResource(0);
			addCoverImage.setVisibility(View.GONE);
		}
		String savedTitle = LiveRoomUtil.getPrefString(this, LiveRoomUtil.LIVE_TITLE_KEY);
		if(!StringUtils2.isEmpty(savedTitle)) {
			titleEdit.setText(savedTitle);
		}
	}

	/**
	 * Renders the shared coverData. The title is written only when non-empty, so an empty server
	 * title keeps the current text. An empty cover URL puts the add-cover prompt back, even over a
	 * cached file shown earlier.
	 */
	public void refreshCoverAndTitle() {
		if (!StringUtils2.isEmpty(LiveConstants.coverData.title)){
			titleEdit.setText(LiveConstants.coverData.title);
		}

		if(!StringUtils2.isEmpty(LiveConstants.coverData.cover_img)) {
			LiveRoomUtil.loadAvatarImage(LiveConstants.coverData.cover_img, coverImage);
			modifyCoverLayout.setVisibility(View.VISIBLE);
			addCoverImage.setVisibility(View.GONE);
			addCoverLayout.setBackgroundResource(0);
		} else {
			modifyCoverLayout.setVisibility(View.GONE);
			addCoverImage.setVisibility(View.VISIBLE);
			addCoverLayout.setBackgroundResource(R.drawable.live_add_cover_circle_bg);
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.live_start;
	}

	@Override
	public void initView() {
		super.initView();
		try
		{
			bindViews();
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	public void startLive() {
		// The checks run in order: forbidden, then protocol, then cover, and each stops at its
		// first failure with its own toast.
		if(liveForbidden) {
			ToastUtils2.sendCenterMessage(forbiddenMessage);
			return;
		}

		if(!protocolAccepted) {
			ToastUtils2.sendPlainMessage("您未同意《用户平台协议》，无法开始直播");
			return;
		}

		// A cover is required: either a local file (picked or cached) or a server cover URL.
		if(coverFile == null && TextUtils.isEmpty(LiveConstants.coverData.cover_img)) {
			ToastUtils2.sendPlainMessage("请上传你的封面照片");
			return;
		}

		// Compares the saved title with the typed one, so editing the text marks titleChanged.
		String title = LiveRoomUtil.getPrefString(this, LiveRoomUtil.LIVE_TITLE_KEY);
		if(!title.equals(titleEdit.getText().toString())) {
			titleChanged = true;
		}
		if(titleChanged || coverChanged) {
			saveTitle(titleEdit.getText().toString());
		}

		// Accounts with forceStart set, a picked or cached cover file, the server's cover or a
		// saved title go on.
		if(forceStart || coverFile != null || !TextUtils.isEmpty(LiveConstants.coverData.cover_img) || !StringUtils2.isEmpty(title)) {
			checkPermissionsAndStart();
		}
	}

	private void checkPermissionsAndStart() {

		// Runtime permissions exist only from API 23; older devices go straight to the live room.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
			int cameraPermission = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA);
			int voicePermission = PermissionChecker.checkPermission(this, Manifest.permission.RECORD_AUDIO);
			// Both permissions are needed, and if either is missing both are requested together.
			if ((cameraPermission != PackageManager.PERMISSION_GRANTED) || (voicePermission != PackageManager.PERMISSION_GRANTED)) {
				String permissions[] = { Manifest.permission.CAMERA,
						Manifest.permission.RECORD_AUDIO };
				requestPermissions(permissions, PERMISSION_REQUEST_CODE);
			} else {
				UmengReporter.getInstance().reportAnchorEntry();
				// This screen is finished after the launch, so Back from the live room does not
				// return here.
				LiveRoomLauncher.startLiveRoom(this, null, true);
				finish();
			}
		} else {
			UmengReporter.getInstance().reportAnchorEntry();
			LiveRoomLauncher.startLiveRoom(this, null, true);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.txt_live_protocol:
			if(!StringUtils2.isEmpty(protocolUrl)) {
				DeepLinkHandler.handleUrl(protocolUrl, this);
			}
			break;

		case R.id.btn_start:
			startLive();
			break;
		// The cover image, the modify layout and the add icon all open the same picker.
		case R.id.img_cover:
			ActivityPicker.openPicker(this, PICTURE_REQUEST_CODE);
			break;
		case R.id.layout_modify_cover:
			ActivityPicker.openPicker(this, PICTURE_REQUEST_CODE);
			break;
		case R.id.img_add_cover:
			ActivityPicker.openPicker(this, PICTURE_REQUEST_CODE);
			break;
		// A tap on the background only dismisses the title keyboard.
		case R.id.root_layout:
			KeyboardUtils.hideKeyboard(titleEdit);
			break;

		default:
			break;
		}
	}

	private void bindViews() {
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		rootLayout.setOnClickListener(this);
		bottomText = (TextView) findViewById(R.id.tv_bottom_text);
		protocolText = (TextView)findViewById(R.id.txt_live_protocol);
		backImage = (ImageView) findViewById(R.id.iv_back);
		protocolText.setText("<<用户平台协议>>");
		startButton = (RoundButton) findViewById(R.id.btn_start);
		backImage.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		startButton.setOnClickListener(this);
		addCoverImage = (ImageView) findViewById(R.id.img_add_cover);
		addCoverImage.setOnClickListener(this);
		protocolCheckBox = (CheckBox) findViewById(R.id.cb_live_protocol);
		// Starts checked so it matches the protocolAccepted default.
		protocolCheckBox.setChecked(true);
		protocolCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (protocolCheckBox.isChecked())
					protocolAccepted = true;
				else
					protocolAccepted = false;
			}
		});
		if(UserSession.getIsCertified().equals("1")){
			forceStart = true;
		}
		titleEdit = (EditText)findViewById(R.id.edit_cover_title);
		coverImage = (ImageView)findViewById(R.id.img_cover);
		coverImage.setOnClickListener(this);
		modifyCoverLayout = (RelativeLayout)findViewById(R.id.layout_modify_cover);
		modifyCoverLayout.setOnClickListener(this);
		addCoverLayout = (RelativeLayout)findViewById(R.id.layout_add_cover);
		// The cached cover and title appear first; the server request started next may overwrite
		// them through refreshCoverAndTitle.
		showLocalCoverPhotoAndTitle();
		removeGiftView();
		protocolUrl = LiveRoomUtil.getLiveProtocol();
		UmengReporter.getInstance().reportEntryLiveCover();
		titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions deliver no key event
				if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Returning true consumes the hardware Enter press, so it triggers no editor
					// action.
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setTransparent(this, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Only a successful picker result is handled; a cancel leaves the current cover untouched.
		if(resultCode == RESULT_OK && requestCode == PICTURE_REQUEST_CODE) {
			List<LocalMedia> selectList = PictureResultParser.parseResult(result);
			if(selectList.size() != 0) {
				// Prefers the compressed image path, otherwise uses the cropped path.
				if (selectList.get(0).isCompressed()) {
					coverFile = FileUtil.getFile(selectList.get(0).getCompressPath());
				} else {
					coverFile = FileUtil.getFile(selectList.get(0).getCutPath());
				}
				// The views switch to "modify cover" and coverChanged is set only when a file was
				// obtained.
				if(coverFile != null) {
					modifyCoverLayout.setVisibility(View.VISIBLE);
					addCoverImage.setVisibility(View.GONE);
					LiveRoomUtil.loadFileCropped(coverFile, coverImage);
					coverChanged = true;
					bottomText.setText("修改封面");
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			try {
				// Checks the real permission state again instead of relying only on grantResults.
				if((PermissionChecker.checkPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
						||(PermissionChecker.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
					// grantResults follows the order of the request array: index 0 is camera and
					// index 1 is audio.
					if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						ToastUtils2.sendPlainMessage("请检查摄像头权限");
					}
					if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
						ToastUtils2.sendPlainMessage("请检查录音权限");
					}
					// Opens this app's system details page so the user can grant the permissions
					// by hand.
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.parse("package:" + getPackageName());
					intent.setData(uri);
					startActivity(intent);
				} else {
					UmengReporter.getInstance().reportAnchorEntry();
					LiveRoomLauncher.startLiveRoom(this, null, true);
					finish();
				}
			} catch(Exception e) {
				e.printStackTrace();
				// Any exception here, such as a short grantResults array, ends in one generic
				// permission toast.
				ToastUtils2.sendPlainMessage("请检查录音和摄像头权限是否开启");
			}
		}
	}

	/**
	 * Static bridge so the anonymous HTTP callback can reach the private parser.
	 */
	public static void handleCoverResponse(LiveStartActivity activity, String responseStr) {
		activity.parseLiveConfig(responseStr);
	}

	private void parseLiveConfig(String response){
		try {
			// "data" is read with getString and then parsed again, which accepts both a nested
			// object (as JSON text) and a JSON string.
			JSONObject mainJson = new JSONObject(response);
			if(mainJson.has("data")){
				String dataStr = mainJson.getString("data");
				if(dataStr != null){
					JSONObject dataObj = new JSONObject(dataStr);
					if(dataObj.has("cover_ver")){
						if(!StringUtils2.isEmpty(dataObj.getString("cover_ver")))
							LiveConstants.coverData.version = dataObj.getInt("cover_ver");
					}

					if(dataObj.has("cover_img")) {
						if(!StringUtils2.isEmpty(dataObj.getString("cover_img"))) {
							LiveConstants.coverData.cover_img = dataObj.getString("cover_img");
							LiveConstants.coverData.timestamp = System.currentTimeMillis();
							// Caches the server cover only when it is newer. For example, stored
							// version 2 with server version 3 caches it under "3".
							boolean contained = isCoverOutdated(LiveConstants.coverData.version);
							if(contained) {
								LiveRoomUtil.cacheImageAndSave(this, LiveConstants.coverData.cover_img, LiveConstants.coverData.version+"");
							}
						}
					}

					// A cover under review overrides cover_img for display and sets the bottom
					// text to the under-review label.
					if(dataObj.has("check_cover_img")) {
						if(!StringUtils2.isEmpty(dataObj.getString("check_cover_img"))) {
							LiveConstants.coverData.cover_img = dataObj.getString("check_cover_img");
							LiveConstants.coverData.timestamp = System.currentTimeMillis();
							bottomText.setText("审核中");
						}
					}

					// "title" wins over "check_title", and the chosen one is also saved to
					// preferences. If neither is present, coverData's title becomes empty and the
					// preferences stay unchanged.
					if(dataObj.has("title") && !StringUtils2.isEmpty(dataObj.getString("title"))) {
						LiveConstants.coverData.title = dataObj.getString("title");
						LiveRoomUtil.setPrefString(LiveStartActivity.this ,LiveConstants.coverData.title, LiveRoomUtil.LIVE_TITLE_KEY);
					}
					else if(dataObj.has("check_title") && !StringUtils2.isEmpty(dataObj.getString("check_title")))
					{
						LiveConstants.coverData.title = dataObj.getString("check_title");
						LiveRoomUtil.setPrefString(LiveStartActivity.this ,LiveConstants.coverData.title, LiveRoomUtil.LIVE_TITLE_KEY);
					}
					else
						LiveConstants.coverData.title = "";
				}
				// Runs only when "data" exists; a parse error skips the refresh entirely.
				refreshCoverAndTitle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static setter used from the anonymous callback; returns the stored value.
	 */
	public static String setForbiddenMessage(LiveStartActivity activity, String message) {
		activity.forbiddenMessage = message;
		return activity.forbiddenMessage;
	}

	public static boolean setLiveForbidden(LiveStartActivity activity, boolean forbidden) {
		activity.liveForbidden = forbidden;
		return activity.liveForbidden;
	}
}
