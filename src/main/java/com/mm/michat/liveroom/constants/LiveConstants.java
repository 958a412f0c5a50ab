/*
 * Holds the live-room module's fixed codes and its shared, process-wide state as public static
 * fields that any class reads and writes directly. The enum and the final ints never change; every
 * other field is mutable and keeps its value until some code assigns it again. Only running and
 * currentLiveStatus are volatile, so only their writes are guaranteed visible across threads; the
 * list and object fields have no locking of their own.
 */
package com.mm.michat.liveroom.constants;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveCoverData;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;

import java.util.ArrayList;

public class LiveConstants {

    /**
     * Kinds of close a live session can get; the broadcast receiver picks FORCE or BACKGROUND from
     * whether the user is in a room.
     */
    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        NORMAL,
        FORCE,
        FROCE_OFFLINE,
        BACKGROUND,
        MAKECALL
    }

    public static final int REQ_CODE_10000 = 10000;
    public static final int REQ_CODE_10001 = 10001;
    public static final int REQ_CODE_10002 = 10002;
    public static final int REQ_CODE_10003 = 10003;
    public static final int REQ_CODE_10004 = 10004;

    /**
     * Each code below is CODE_4096 plus an offset, for example CODE_4110 = 4096 + 14 = 4110, so
     * the twenty-one values run from 4096 to 4116 without gaps.
     */
    public static final int CODE_4096 = 4096;
    public static final int CODE_4097 = CODE_4096 + 1;
    public static final int CODE_4098 = CODE_4096 + 2;
    public static final int CODE_4099 = CODE_4096 + 3;
    public static final int CODE_4100 = CODE_4096 + 4;
    public static final int CODE_4101 = CODE_4096 + 5;
    public static final int CODE_4102 = CODE_4096 + 6;
    public static final int CODE_4103 = CODE_4096 + 7;
    public static final int CODE_4104 = CODE_4096 + 8;
    public static final int CODE_4105 = CODE_4096 + 9;
    public static final int CODE_4106 = CODE_4096 + 10;
    public static final int CODE_4107 = CODE_4096 + 11;
    public static final int CODE_4108 = CODE_4096 + 12;
    public static final int CODE_4109 = CODE_4096 + 13;
    public static final int CODE_4110 = CODE_4096 + 14;
    public static final int CODE_4111 = CODE_4096 + 15;
    public static final int CODE_4112 = CODE_4096 + 16;
    public static final int CODE_4113 = CODE_4096 + 17;
    public static final int CODE_4114 = CODE_4096 + 18;
    public static final int CODE_4115 = CODE_4096 + 19;
    public static final int CODE_4116 = CODE_4096 + 20;

    /**
     * 5 * 60 * 1000 gives 300000, five minutes in milliseconds. backgroundLimit copies this value
     * when the class loads, so changing HEARTBEAT_TIMEOUT later does not change that limit.
     */
    public static int HEARTBEAT_TIMEOUT = 5 * 60 * 1000;
    public static int TIMEOUT_SHORT = 3000;
    public static int DEFAULT_INDEX = -1;
    public static int RETRY_INTERVAL = 5000;

    /**
     * coverData is created eagerly, while shareInfo and createRoomInfo start null until some code
     * assigns them, so readers have to check them.
     */
    public static LiveCoverData coverData = new LiveCoverData();
    public static ShareInfo shareInfo;
    public static AnchorCreateRoomInfo createRoomInfo;

    public static int count = 0;
    /**
     * Created empty when the class loads, so it is not null unless reassigned; it is a plain
     * ArrayList with no synchronisation.
     */
    public static ArrayList<LiveListInfo> liveList = new ArrayList<>();
    public static LiveListInfo currentLiveInfo;
    public static volatile boolean running = false;
    public static boolean pendingFlag = false;
    public static String pendingTag;
    public static boolean paused = false;
    public static boolean muted = false;
    public static boolean modeFlag = false;
    public static boolean guestFlag = false;
    public static boolean masterFlag = false;
    /**
     * Starts at -1, the same value as DEFAULT_INDEX and currentHostIndex.
     */
    public static volatile int currentLiveStatus = -1;
    public static String LIVE_MASTER_KEY = "liveMaster";
    public static String LIVE_GUEST_KEY = "liveGuest";
    public static String LIVE_MODE_KEY = "liveMode";


    public static boolean connected = false;
    public static long startTime = 0;
    public static long lastHeartbeatTime = 0;
    public static long lastMessageTime = 0;

    public static String pendingRoomId = "";


    public static int guestCount = 1;
    public static int masterCount = 1;
    public static int retryCount = 0;
    public static int errorCount = 0;

    public static LiveMemberJoin memberJoinInfo;

    /**
     * The viewer's actions in the room (messages, gifts, follows, a long stay); any makes the exit
     * offer to follow the anchor. enterTime is when the room was entered or the broadcast started.
     */
    public static int actionCount = 0;
    public static long enterTime = 0;
    /**
     * How long an anchor may stay in the background before the broadcast is ended (ms).
     */
    public static int backgroundLimit = HEARTBEAT_TIMEOUT;
    public static int currentHostIndex = -1;
    /**
     * The anchor's PK and link switches as the room creation answered them (1 on).
     */
    public static int pkSwitch = 0;
    public static int linkSwitch = 0;
    public static String anchorRoomId;
}
