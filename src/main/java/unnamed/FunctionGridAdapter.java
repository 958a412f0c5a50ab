/*
 * Backs a grid of chat functions. Each cell shows a FunctionItem's icon and name, and a tap sends
 * that name to onFunctionClick. That method matches the name against fixed labels and then either
 * launches an activity for a result, sends a custom chat message through ChatManager, posts an
 * EventBus event, or calls into MiChatActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.ui.VideoRecordAndEidtActivity;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * The function grids of the chat keyboard. A tap starts the entry's function for the open chat:
 * pick or take a photo, pick or record a video, play finger guessing or dice, ask for a photo or send a
 * place, block or unfollow the peer. The results come back to MiChatActivity.onActivityResult by their request codes.
 */
public class FunctionGridAdapter extends BaseAdapter {
    /**
     * Request codes that let the receiving activity tell the results apart, so each must stay
     * distinct from the others and from any other codes that activity handles.
     */
    public static final int REQUEST_PICTURE = 188;
    public static final int REQUEST_CAMERA = 200;
    public static final int REQUEST_VIDEO = 910;
    public static final int REQUEST_RECORD = 911;
    public static final int REQUEST_LOCATION = 1111;

    public Context context;
    public List<FunctionItem> items;
    public Random random = new Random();

    public FunctionGridAdapter(Context context, List<FunctionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FunctionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new vertical LinearLayout with the icon above the name. convertView
        // is ignored, so no cell is reused.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        final FunctionItem item = getItem(position);
        icon.setImageResource(item.iconRes);
        TextView name = new TextView(context);
        name.setText(item.name);
        layout.addView(icon);
        layout.addView(name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the display name, not the position, so dispatch works only if
                // the item's name matches a case label exactly.
                onFunctionClick(item.name);
            }
        });
        return layout;
    }

    public void onFunctionClick(String name) {
        // Launching for a result needs an Activity; with any other context, every tap does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Two labels lead to the same action for pictures and again for videos. A name that
        // matches no label falls to default and does nothing.
        switch (name) {
            case "本地照片":
            case "图片":
                ActivityPicker.openPicker(activity, REQUEST_PICTURE);
                break;
            case "拍摄照片":
            case "拍照":
                // The URI is stored before the camera starts because, with EXTRA_OUTPUT, the
                // camera writes the photo to that URI rather than returning it in the result.
                MiChatActivity.cameraImageUri = CameraResultHandler.getInstance().createPhotoUri(activity);
                Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, MiChatActivity.cameraImageUri);
                activity.startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case "本地视频":
            case "视频":
                ActivityPicker.pickVideo(activity, REQUEST_VIDEO);
                break;
            case "拍摄视频":
                activity.startActivityForResult(new Intent(activity, VideoRecordAndEidtActivity.class), REQUEST_RECORD);
                break;
            case "猜拳":
                // nextInt(3) yields 0 to 2, so the value sent is 1 to 3; a draw of 2 is sent as
                // "3". The dice case below works the same way over 1 to 6.
                ChatManager.getInstance().sendChatMessage(new CustomMessage("caiquan", String.valueOf(1 + random.nextInt(3))));
                break;
            case "骰子":
                ChatManager.getInstance().sendChatMessage(new CustomMessage("touzi", String.valueOf(1 + random.nextInt(6))));
                break;
            case "索要照片":
                EventBus.getDefault().post(new PhotoRequestEvent());
                break;
            case "位置":
                Navigator.openMyLocation(activity, REQUEST_LOCATION);
                break;
            case "拉黑":
                // Blocking and unfollowing act on the peer of the open chat, so they run only
                // inside a MiChatActivity; anywhere else the tap does nothing.
                if (activity instanceof MiChatActivity) {
                    MiChatActivity chat = (MiChatActivity) activity;
                    chat.showBlockDialog("拉黑后你将不再收到对方的消息，确定拉黑吗？", chat.getOtherUserParam().userid);
                }
                break;
            case "取消关注":
                if (activity instanceof MiChatActivity) {
                    MiChatActivity chat = (MiChatActivity) activity;
                    chat.unfollowUser(chat.getOtherUserParam().userid);
                }
                break;
            default:
                break;
        }
    }
}
