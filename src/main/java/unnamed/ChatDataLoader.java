package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat messages kept on the device, one row per message under the key of its conversation
 * (KEY_PREFIX + the peer's id): the message's IM identity and time, and the message itself as
 * JSON. The chat screens read them a page at a time, newest first; the send, read and file
 * states are written into a stored message by the names of its fields (the COLUMN_ names).
 */
public class ChatDataLoader extends SQLiteOpenHelper {
    public static final String DB_NAME = "chat_messages.db";
    public static final String TABLE = "messages";
    public static final String KEY_PREFIX = "chat_";
    public static final int PAGE_SIZE = 20;
    public static final String COLUMN_SEND_STATUS = "sendStatus";
    public static final String COLUMN_MSG_TYPE = "msgType";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_PATH = "filePath";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_EXTRA = "extra";
    public static final String COLUMN_REMARK = "extraText";
    public static final String COLUMN_CODE = "errorCode";
    public static final String COLUMN_PEER_FLAG = "peerReaded";
    public static final String COLUMN_MARKED = "read";
    public static final String COLUMN_PROGRESS = "progress";

    public static ChatDataLoader instance;
    public static final Gson gson = new Gson();

    public ChatDataLoader(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new ChatDataLoader(MiChatApplication.getInstance());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (chat_key TEXT NOT NULL, msg_id TEXT NOT NULL, seq INTEGER NOT NULL, "
                + "timestamp INTEGER DEFAULT 0, room_id INTEGER DEFAULT 0, data TEXT, PRIMARY KEY (chat_key, msg_id, seq))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message under its peer's conversation, replacing the row of the same message.
     */
    public static synchronized void saveBean(ChatMessage2 bean) {
        ContentValues values = new ContentValues();
        values.put("chat_key", KEY_PREFIX + bean.getPeer());
        values.put("msg_id", bean.getMsgId());
        values.put("seq", bean.getSeq());
        values.put("timestamp", bean.getTimestamp());
        values.put("room_id", bean.getAvRoomId());
        values.put("data", gson.toJson(bean));
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void saveMessage(ChatMessage2 bean) {
        saveBean(bean);
    }

    public static synchronized boolean isBeanSaved(ChatMessage2 bean) {
        Cursor cursor = db().rawQuery("SELECT 1 FROM " + TABLE + " WHERE chat_key = ? AND msg_id = ? AND seq = ?",
                new String[]{KEY_PREFIX + bean.getPeer(), bean.getMsgId(), String.valueOf(bean.getSeq())});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The page of a conversation's messages that starts offset messages back from the newest.
     */
    public static synchronized List<ChatMessage2> queryPage(String key, int offset) {
        return query("SELECT data FROM " + TABLE + " WHERE chat_key = ? ORDER BY timestamp DESC, seq DESC LIMIT ? OFFSET ?",
                key, String.valueOf(PAGE_SIZE), String.valueOf(offset));
    }

    /**
     * The seq of the conversation's newest message, 0 when none is stored.
     */
    public static synchronized long getLastSeq(String key) {
        List<ChatMessage2> newest = query("SELECT data FROM " + TABLE + " WHERE chat_key = ? ORDER BY timestamp DESC, seq DESC LIMIT 1", key);
        return newest.isEmpty() ? 0 : newest.get(0).getSeq();
    }

    /**
     * The newest stored message of the conversation with this user, or null.
     */
    public static synchronized ChatMessage2 loadMessage(String userId) {
        List<ChatMessage2> newest = query("SELECT data FROM " + TABLE + " WHERE chat_key = ? ORDER BY timestamp DESC, seq DESC LIMIT 1",
                KEY_PREFIX + userId);
        return newest.isEmpty() ? null : newest.get(0);
    }

    /**
     * Gives the call messages of this room with the user back the seconds the call ran.
     */
    public static synchronized void restoreCallState(String userId, int roomId, int callTime) {
        List<ChatMessage2> calls = query("SELECT data FROM " + TABLE + " WHERE chat_key = ? AND room_id = ?",
                KEY_PREFIX + userId, String.valueOf(roomId));
        for (ChatMessage2 call : calls) {
            call.setExtraInfo(ChatRecordHelper.appendCallTime(call.getExtraInfo(), callTime));
            call.setCallTime(String.valueOf(callTime));
            saveBean(call);
        }
    }

    public static synchronized List<ChatMessage2> queryMessages(String key, int offset, int count) {
        return query("SELECT data FROM " + TABLE + " WHERE chat_key = ? ORDER BY timestamp DESC, seq DESC LIMIT ? OFFSET ?",
                key, String.valueOf(count), String.valueOf(offset));
    }

    public static synchronized int queryCount(String peer, String msgId, long seq) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE chat_key = ? AND msg_id = ? AND seq = ?",
                new String[]{KEY_PREFIX + peer, msgId, String.valueOf(seq)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The stored send state of the message, -1 when it is not stored.
     */
    public static synchronized int queryStatus(ChatMessage2 bean) {
        List<ChatMessage2> stored = query("SELECT data FROM " + TABLE + " WHERE chat_key = ? AND msg_id = ? AND seq = ?",
                KEY_PREFIX + bean.getPeer(), bean.getMsgId(), String.valueOf(bean.getSeq()));
        return stored.isEmpty() ? -1 : stored.get(0).getSendStatus();
    }

    /**
     * Sets fields of one stored message: column, value, column, value, ... Returns the rows changed.
     */
    public static synchronized int update(String peer, String msgId, long seq, Object... columnValues) {
        return rewrite("chat_key = ? AND msg_id = ? AND seq = ?",
                new String[]{KEY_PREFIX + peer, msgId, String.valueOf(seq)}, columnValues);
    }

    public static synchronized int updateByPeer(String peer, String column, Object value) {
        return rewrite("chat_key = ?", new String[]{KEY_PREFIX + peer}, column, value);
    }

    public static synchronized void deleteByKey(String peer) {
        db().delete(TABLE, "chat_key = ?", new String[]{KEY_PREFIX + peer});
    }

    /**
     * What messages to the user cost, as the conversation keeps it (JSON), or null.
     */
    public static String getMessageField(String userId) {
        ConversationInfo conversation = ConversationDB.getConversation(userId);
        return conversation == null || conversation.extraInfo == null || conversation.extraInfo.isEmpty() ? null : conversation.extraInfo;
    }

    /**
     * Drops what messages to the user cost (after a VIP purchase).
     */
    public static void resetIndex(String userId) {
        ConversationDB.set(userId, ConversationDB.COLUMN_EXTRA, "");
    }

    public static int rewrite(String where, String[] args, Object... columnValues) {
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"rowid", "data"}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        int changed = 0;
        for (String[] row : rows) {
            JsonObject json = new JsonParser().parse(row[1]).getAsJsonObject();
            for (int i = 0; i + 1 < columnValues.length; i += 2) {
                json.add((String) columnValues[i], gson.toJsonTree(columnValues[i + 1]));
            }
            ContentValues values = new ContentValues();
            values.put("data", json.toString());
            changed += db().update(TABLE, values, "rowid = ?", new String[]{row[0]});
        }
        return changed;
    }

    public static List<ChatMessage2> query(String sql, String... args) {
        List<ChatMessage2> messages = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                messages.add(gson.fromJson(cursor.getString(0), ChatMessage2.class));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
