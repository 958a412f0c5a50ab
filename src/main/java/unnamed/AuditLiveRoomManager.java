/*
 * Simulates live-room activity for a room shown in audit mode or played back from a stream.
 * startAuditMode or startPlaybackMode hides the live content, starts a local player, reports the
 * join, loads the member list, appends three fixed members and starts a one-second timer. Timer
 * ticks run on a background thread and reach the main thread as handler messages. Each tick shows
 * the stored message keyed by the current playback second, and every 50th tick adds a random chat
 * line plus entry and leave notices. release saves the reached second per room in a static list,
 * resets the counter and stops the timer and players.
 */
package unnamed;

import static com.tencent.rtmp.TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.zego.bean.LiveMessgeListBean;
import com.mm.michat.zego.bean.SimulaterLiveSeekBean;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared instance holds the players, timer, counter and message data for the room currently
 * shown, so only one room is simulated at a time.
 */
public class AuditLiveRoomManager {
    /**
     * Created lazily by getInstance and never cleared in this class.
     */
    public static AuditLiveRoomManager instance;

    //模拟消息列表
    public String[] chatPhrases = {"主播可以点歌么？","主播每天几点开播啊？", "你笑起来老好看了", "你说的声音就是这个样子的么？","主播发红包啊","开守护可以加你微信么？",
            "怎么发弹幕啊","美女，你好漂亮啊","主播去PK啊","主播连麦么？","笑看弹幕","主播声音真好听啊","你太早熟了", "这是一个还未开发的主播，有待开发","这个主播是新来的","开车么？","点歌，山楂树之恋"
            ,"哈哈哈哈哈", "这个守护是干什么的，开通有福利么？" ,"对A要不起！","喜欢主播的点点关注，送送礼物，办办卡，感谢支持，谢谢大家！","给主播刷波66666",
            "主播天真善良 活泼可爱", "热巴 是你吗", "baby 是你吗","？？？？？","我太难了","66666666","笑死我了","这谁顶得住啊","主播不要逗好么","人美 歌声甜~","歌唱的这么好听",
            "兄弟关注不吃苦", "太美了，关注一下","霍，老板来了","QAQ臭妹妹", "主播播到几点啊？", "主播可以换件衣服么？","声音好酥，你是吃了可爱长大的么?",
            "我送个礼物你能感谢半天","喜欢看你扎马尾", "今天穿得有点多啊","这么好看的主播我要关注一波","妹子，我来了", "主播能跳舞么？", "多少礼物加微信啊？","来了666",
            "我去空调下都不想打弹幕", "拜拜","请开始你的表演", "为你打call", "美女是哪里的？", "老婆，你来了啊！", "小姐姐，你好", "主播还记得我么？昨天来看过你",
            "送你一朵玫瑰花", "喜欢主播性格", "求大哥，求占榜", "主播哪里人啊", "好漂亮的衣服", "想听小姐姐唱歌", "主播连麦玩游戏么？", "刚来这个新平台，怎么玩的啊？",
            "我可以当你大哥么？", "给个房管啊，主播", "我先走了，等会在来看你", "主播怎么关注你啊？" ,"卧槽，主播头点漂亮啊", "主播搞个红包啊，让大家乐乐",
            "主播，我给你开个守护，能加V么", "想看你跳舞，宝贝", "哈喽！", "你好，美女","主播想要什么礼物", "美女，今年多大了啊？",
            "我在深圳，主播你在哪里啊？", "听你说话，感觉我两是老乡啊","主播，我私聊你了", "感谢大家的关注，希望大家常来哦！", "今天很性感哦", "主播一周播几天啊？",
            "我又来啦！！", "多少礼物主播可以跳舞啊！", "第一次玩，请多指教", "PK啊，我给你送礼物", "连麦么，输了玩惩罚游戏", "大家有免费礼物的，走一走",
            "溜了，去看下别的主播，不要想我", "主播看得到我说话么？", "哇哦", "主播本人比封面漂亮", "看到美女我害羞的字都不会打了", "想听课", "想看跳舞", "主播吃饭了么？",
            "爱了，爱了", "来了老妹", "大家好啊！"};

    //模拟粉丝列表
    public List<LiveOnlineMemberEntity> onlineMembers = new ArrayList<>();
    /**
     * The same request object is passed to every member-list request.
     */
    public LiveOnlineMemberEntityReqParam reqParam = new LiveOnlineMemberEntityReqParam();
    public ZegoLiveActivity activity;


    public Timer timer;
    /**
     * Counts timer ticks since the first run. Increments happen under the instance lock on the
     * timer thread, and the main-thread handler reads the value.
     */
    public volatile int elapsedSeconds = 0;
    public String tag = AuditLiveRoomManager.class.getSimpleName();
    public TXLivePlayer player;
    public LivePlayer playerHelper = null;

    public LiveMessgeListBean messageList = null;
    //模拟直播点播进度
    public static List<SimulaterLiveSeekBean> simulatedSeekBeans = new ArrayList<>();
    public TextureMediaPlayer auditPlayer;
    /**
     * Starting second returned by seekToStartPosition, added to elapsedSeconds to form the message
     * key.
     */
    public int holdTime = 0;
    public boolean messagesLoaded = false;
    //添加模拟粉丝数据
    private void addMockMembers() {
        //模拟一个粉丝
        LiveOnlineMemberEntity member = new LiveOnlineMemberEntity();
        // The three fixed members are appended to whatever onlineMembers already holds, which
        // keeps the list from being empty when random members are picked.
        member.setUsernum("1000001");
        member.setHeadUrl("http://img1.example/uploadscdnyun2/file/l/201909/07/1567826301617433.jpg");
        member.setNickName("小鹿");
        member.setUserId("2000001");
        onlineMembers.add(member);

        //模拟一个粉丝
        LiveOnlineMemberEntity member1 = new LiveOnlineMemberEntity();
        member1.setUsernum("1000002");
        member1.setHeadUrl("http://img2.example/uploadscdnyun2/file/l/201907/05/1562302061732706.jpg");
        member1.setNickName("大橙子");
        member1.setUserId("2000002");
        onlineMembers.add(member1);

        //模拟一个粉丝
        LiveOnlineMemberEntity member2 = new LiveOnlineMemberEntity();
        member2.setUsernum("1000003");
        member2.setHeadUrl("http://img1.example/uploadscdnyun2/file/l/201908/16/1565931086819693.jpg");
        member2.setNickName("姐姐");
        member2.setUserId("2000003 ");
        onlineMembers.add(member2);
    }

    /**
     * Double-checked locking: the inner null check stops a second thread that waited on the lock
     * from creating another instance.
     */
    public static AuditLiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (AuditLiveRoomManager.class) {
                if (instance == null) {
                    instance = new AuditLiveRoomManager();
                }
            }
        }
        return instance;
    }

    public boolean isAuditMode() {
        try{
            // Audit mode needs room type "2" and no active connection. If currentLiveInfo or its
            // type is null, the exception is caught and the result is false.
            return LiveConstants.currentLiveInfo.type.equals("2") && !LiveConstants.connected;
        }catch (Exception e){
            Log.i(tag,"isAuditMode exception = "+ e.toString());
            return false;
        }
    }

    /**
     * Audio-only variant. It does not fetch room messages, so showLiveMessage returns early unless
     * messageList already holds data.
     */
    public void startAuditMode(RoomFragment roomFragment, ZegoLiveActivity activity, RelativeLayout frameContent, TextureView audioView, String url) {
        Log.i(tag,"setAuditMode");
        frameContent.setVisibility(View.GONE);
        audioView.setVisibility(View.VISIBLE);
        this.activity = activity;
        auditPlayer = new TextureMediaPlayer(audioView, new MediaPlayer(), url);

        // The room id is passed as both the second and third argument.
        roomFragment.reportJoinRoom(LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.room_id, LiveConstants.currentLiveInfo.room_id);
        // Message 0 only logs, 1.5 seconds after entry.
        mHandler.sendEmptyMessageDelayed(0,1500);
        loadOnlineMembers();
        addMockMembers();
        startTimer();
    }


    /**
     * Video variant. It also restores the saved position, seeks to a start point and fetches the
     * room's stored messages for replay.
     */
    public void startPlaybackMode(RoomFragment roomFragment, ZegoLiveActivity activity, RelativeLayout frameContent, TXCloudVideoView videoView, String url) {
        Log.i(tag,"setAuditMode" + "-TXCloudVideoView");
        frameContent.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        this.activity = activity;
        player = new TXLivePlayer(this.activity);
        // The helper is created once and kept until release sets it to null, so a second call
        // before release reuses the first helper with its original view.
        if (playerHelper == null) {
            playerHelper = new LivePlayer(player, videoView );
        }
        // The loading view stays visible until the first-I-frame event in startPlayback hides it.
        showLoading();
        startPlayback(url);
        roomFragment.reportJoinRoom(LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.room_id, LiveConstants.currentLiveInfo.room_id);
        mHandler.sendEmptyMessageDelayed(0,1500);

        loadOnlineMembers();
        addMockMembers();
        startTimer();
        int videoDuration = findRoomPosition(LiveConstants.currentLiveInfo.room_id);
        // findRoomPosition returns 0 for a room with no saved entry, which sends
        // seekToStartPosition down its random branch.
        holdTime = seekToStartPosition(LiveConstants.currentLiveInfo.hold_time, videoDuration);
        loadRoomMessages(LiveConstants.currentLiveInfo.room_id, LiveConstants.currentLiveInfo.start_time+"");
    }

    /**
     * activity must already be set by a start method; only loadingView is null-checked.
     */
    public void hideLoading() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingView.hide();
        }
    }

    public void showLoading() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.show();
        }
    }

    public void startPlayback(String url) {

        // Only the first-I-frame event is handled; every other player event is ignored.
        playerHelper.startPlayback(url, 0, new LiveTakeTwoEntity(), new PlayerEventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param, int playId, LiveTakeTwoEntity rtmpEntity) {
                switch (event) {
                    //视频开始播放
                    case PLAY_EVT_RCV_FIRST_I_FRAME: {
                        hideLoading();
                        break;
                    }
                }
            }
        });
        playerHelper.setMute(false);
    }

    //进入房间播放实时消息
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the timer on every 50th tick, message 2 on every tick, and
            // message 0 once after entry.
            switch (msg.what) {
                case 0:
                    Log.i(tag,"mHandler"+ " 0 ");
                    break;

                //更新房间的内容
                case 1:
                    // Any exception here, such as an empty member list making nextInt throw, drops
                    // the rest of this update without logging.
                    try{
                        // This starts a new member request, but the picks below use the list as it
                        // stands now.
                        loadOnlineMembers();
                        final LiveOnlineMemberEntity member = onlineMembers.get(randomMemberIndex());
                        if (member != null) {
                            sendSystemMessage(member.getUsernum(), member.getNickName(), randomChatPhrase());
                        }
                        // Message 1 is posted when elapsedSeconds is a multiple of 50, so this
                        // check usually passes. The multiple-of-3 check passes at 150, 300 and so
                        // on. The counter may already have advanced by the time the message is
                        // handled.
                        if (elapsedSeconds % 2 == 0){
                            final LiveOnlineMemberEntity member2 = onlineMembers.get(randomMemberIndex());
                            LiveMessageDispatcher.getInstance().postMessage(member2.getUsernum(), member2.getNickName(),"进入直播间",100);
                        }
                        if (elapsedSeconds % 3 == 0){
                            final LiveOnlineMemberEntity member3 = onlineMembers.get(randomMemberIndex());
                            LiveMessageDispatcher.getInstance().postMessage(member3.getUsernum(), member3.getNickName(),"离开直播间",100);
                        }
                    }catch (Exception e){

                    }
                    break;
                case 2:
                    // Key is start second plus ticks. For example, holdTime 300 after 5 ticks
                    // looks up message "305".
                    showLiveMessage(holdTime + elapsedSeconds);

                    break;
            }
        }
    };

    private int randomMemberIndex() {
        int size = onlineMembers.size();
        Random random = new Random();
        // nextInt throws IllegalArgumentException when the list is empty.
        return random.nextInt(size);
    }

    public int randomViewerCount() {
        Random rand = new Random();
        // Returns 0 to 49 inclusive.
        return rand.nextInt(50);
    }

    private String randomChatPhrase() {
        int size = chatPhrases.length;
        Random random = new Random();
        int rndint = random.nextInt(size);
        return chatPhrases[rndint];
    }

    /*************************** 模拟直播消息 ***************************/

    //开始模拟消息
    public void startTimer() {
        // Cancelling any earlier timer first stops two timers from incrementing the same counter.
        stopTimer();
        timer = new Timer();
        // First run after 20 seconds, then every 1000 ms on the Timer's own thread, so UI work is
        // posted to mHandler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AuditLiveRoomManager.this) {
                    elapsedSeconds++;
                }

                //模拟消息
                mHandler.sendEmptyMessage(2);

                // Checked after the increment, so the first update message goes out on tick 50,
                // about 70 seconds after start.
                if (elapsedSeconds % 50 == 0) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, 20000, 1000);
    }

    //停止 模拟消息
    public void stopTimer() {
        try {
            // A cancelled Timer cannot be scheduled again. Nulling it lets startTimer create a
            // fresh one.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
    }

    public void stop() {
    }

    public void release() {
        Log.i(tag,"releaseAudit");
        try {
            // The position is saved before elapsedSeconds is reset below; reversing these steps
            // would save only 20 plus holdTime. An exception anywhere in this block skips every
            // later release step.
            if(LiveConstants.currentLiveInfo != null && !TextUtils.isEmpty( LiveConstants.currentLiveInfo.room_id)){
                // The 20 matches the timer's 20-second initial delay. For example, holdTime 300
                // and 40 ticks saves 360.
                savePosition(LiveConstants.currentLiveInfo.room_id,20 + elapsedSeconds + holdTime);
            }
            if (auditPlayer != null) {
                auditPlayer.release();
                auditPlayer = null;
            }
            synchronized (this) {
                elapsedSeconds = 0;
            }
            stopTimer();
            if (playerHelper != null){
                playerHelper.release();
                playerHelper = null;
                Log.i(tag,"releaseAudit"+ "001");
            }

            if (messageList != null){
                // The map is emptied before the reference is dropped, which also clears it for any
                // other holder of the same object.
                messageList.getData().clear();
                messageList = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //模拟直播进度
    public int findRoomPosition(String roomid) {
        // Linear scan that takes the first entry whose room id matches. It returns 0 when none
        // matches.
        int position = 0;
        for (int i = 0; i < simulatedSeekBeans.size(); i++) {
            if (simulatedSeekBeans.get(i).getRoomid().equals(roomid)) {
                position = simulatedSeekBeans.get(i).getPosition();
                break;
            }
        }
        Log.i(tag,"roomIdFindPosition = " + position);
        return position;
    }
    public void savePosition(String roomid,int position) {
        // Updates the first matching entry in place; otherwise it appends a new one, so each room
        // keeps at most one entry when saved only through here.
        if(simulatedSeekBeans == null){
            simulatedSeekBeans= new ArrayList<>();
        }
        for (int i = 0; i < simulatedSeekBeans.size(); i++) {
            if (simulatedSeekBeans.get(i).getRoomid().equals(roomid)) {
               simulatedSeekBeans.get(i).setPosition(position);
               return;
            }
        }
        SimulaterLiveSeekBean seekBean = new SimulaterLiveSeekBean();
        seekBean.setPosition(position);
        seekBean.setRoomid(roomid);
        simulatedSeekBeans.add(seekBean);
    }


    public void loadOnlineMembers(){
        try {
            LiveApi.getInstance().getOnlineMemberList(reqParam, "1", LiveConstants.currentLiveInfo.anchor,LiveConstants.currentLiveInfo.room_id, new HttpCallback2<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam result) {
                    // A null result leaves the current list untouched.
                    if (result == null){
                        return;
                    }
                    if (onlineMembers != null) {
                        // The list is cleared before the check below, so an empty result leaves it
                        // empty, including the fixed members.
                        onlineMembers.clear();
                    }
                    if(result != null&& result.alldataList != null && result.alldataList.size() != 0){
                        // The list is replaced by the result's own list rather than copied.
                        onlineMembers = result.alldataList;
                    }
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(tag,"getLiveListData onFail error = " + error +"|mesage|" +  message);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the room's stored messages from the given start time; the parsed result replaces
     * messageList.
     */
    public void loadRoomMessages(String roomId,String startTime){
        try {
            Log.i(tag,"start_time = " + startTime);
            //获取信息列表
            LiveApi.getInstance().fetchRoomMessages(roomId, startTime, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result == null)
                        return;
                    try{
                        Log.i(tag,"getLiveRoomAllMessage data = " + result);
                        // A parse failure is swallowed, and messageList keeps its earlier value.
                        messageList = JsonParser2.fromJson(result, LiveMessgeListBean.class);
                    }catch (Exception e){}
                }
                @Override
                public void onFail(int error, String message) {
                    Log.i(tag,"getLiveRoomAllMessage onFail error = " + error +"|mesage|" +  message);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //显示直播消息
    public  void showLiveMessage( int ver){
        // Called every tick. It returns without effect until messageList has been loaded.
        try {
            if (messageList == null) {
                return;
            }
            if (!messagesLoaded) {
                messagesLoaded = true;
            }
            // An empty map shows nothing.
            if (messageList.getData().size() >0) {
                // Keys are decimal strings of the playback second, so a second with no stored
                // message shows nothing.
                LiveMessgeListBean.DataBean data = messageList.getData().get(ver + "");
                if (data != null) {
                    LiveMessageDispatcher.getInstance().postMessage(data.getUsername(), data.getNickname(), data.getMsgcontent(), data.getIs_guard(), data.getFirst_pay_medal(), data.getFans_medal_name(), data.getFans_medal_level(), data.getLevel(),400);
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drops every entry whose numeric key is below ver. Removal goes through the iterator, because
     * removing from the map directly during iteration would throw ConcurrentModificationException.
     */
    public void removeMessagesBefore(int ver){
        try {
            HashMap<String, LiveMessgeListBean.DataBean> maps = messageList.getData();
            Iterator<Map.Entry<String, LiveMessgeListBean.DataBean>> iteratorMaps = maps.entrySet().iterator();
            int count = 0;
            while (iteratorMaps.hasNext()) {
                Map.Entry<String, LiveMessgeListBean.DataBean> entry = iteratorMaps.next();
                String key = entry.getKey();
                // Empty keys are kept. A non-numeric key throws NumberFormatException, which ends
                // the pass early.
                if(!TextUtils.isEmpty(key)){
                    long inx = Long.parseLong(key);
                    if (inx < ver) {
                        //删除
                        iteratorMaps.remove();
                    }
                }
               count++;
                Log.e(tag, "删除："+ key+"total："+ count);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks a start point, seeks the player to it when one exists, and returns it. An exception
     * leaves the result at 0 without seeking.
     */
    public int seekToStartPosition(int videoDuation, int videoPosition) {
        int rndint = 0;
        try{
            Log.i(tag,"videoDuation = " + videoDuation);
            if (videoPosition == 0) {
                Random random = new Random();
                // With no saved position, the start is a random value below videoDuation divided
                // by 3. For example, a draw of 900 gives 300. If videoDuation is zero or negative,
                // nextInt throws and 0 is returned.
                rndint = (random.nextInt( videoDuation)) /3;
            } else {
                // Resumes 180 past the saved position. For example, with videoDuation 5000,
                // position 4900 gives 5080, which is then capped to 4000.
                rndint = videoPosition + 180;
                if(rndint >= videoDuation){
                    rndint = videoDuation - 1000;
                }
            }
            Log.i(tag,"rndint = " + rndint);
            if (player != null) {
                player.seek(rndint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rndint;
    }

    /**
     * Posts with the same last argument, 400, that showLiveMessage uses; the entry and leave
     * notices use 100.
     */
    public void sendSystemMessage(String username, String nickName,String str ){
         LiveMessageDispatcher.getInstance().postMessage(username,nickName,str,400);
    }
}
