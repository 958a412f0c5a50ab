/*
 * Keeps one row per chat peer in a local SQLite table, through a lazily opened helper and static
 * methods. Writers either upsert a whole ConversationInfo (update by user_id, then insert when no
 * row matched) or set one column, matched by user_id or by the last message's id and seq. Readers
 * map each cursor row back to a ConversationInfo and turn null text into "". The methods that
 * touch the database are synchronized on the class, and the others reach it only through them, so
 * an update and the insert that follows it never interleave with another such call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list on the device: one row per peer (table conversation) with how the peer
 * shows, the last message, its send state, the unread count, the draft and the pin. The chat
 * writes a row on every message sent or received; the lists read them latest (or pinned) first.
 */
public class ConversationDB extends SQLiteOpenHelper {
    public static final String DB_NAME = "conversation.db";
    public static final String TABLE = "conversation";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_HEADPHO = "headpho";
    public static final String COLUMN_UNREAD = "unread_count";
    public static final String COLUMN_MSG_TYPE = "msg_type";
    public static final String COLUMN_MSG_SUB_TYPE = "msg_sub_type";
    public static final String COLUMN_SUMMARY = "summary";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_DRAFT = "draft";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_TOP = "top_level";
    public static final String COLUMN_IS_SELF = "is_self";
    public static final String COLUMN_MSG_ID = "msg_id";
    public static final String COLUMN_SEQ = "seq";
    public static final String COLUMN_RAND = "rand";
    public static final String COLUMN_SEND_STATUS = "send_status";
    public static final String COLUMN_EXTRA = "extra_info";
    public static final String COLUMN_MSG_SEL = "msg_sel";
    public static final String COLUMN_CHECK_TIME = "check_time";

    /**
     * Created once by db() and kept for the process; every call reuses its writable database.
     */
    public static ConversationDB instance;

    public ConversationDB(Context context) {
        // Schema version 1; onCreate builds the table when the file is first created.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new ConversationDB(MiChatApplication.getInstance());
        }
        // getWritableDatabase keeps the database open between calls, so calling db() for each
        // statement does not reopen the file.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, so each peer has at most one row; the numeric columns
        // default to 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_USER_ID + " TEXT PRIMARY KEY, "
                + COLUMN_NICKNAME + " TEXT, " + COLUMN_HEADPHO + " TEXT, " + COLUMN_UNREAD + " INTEGER DEFAULT 0, "
                + COLUMN_MSG_TYPE + " TEXT, " + COLUMN_MSG_SUB_TYPE + " TEXT, " + COLUMN_SUMMARY + " TEXT, "
                + COLUMN_DESC + " TEXT, " + COLUMN_DRAFT + " TEXT, " + COLUMN_TIMESTAMP + " INTEGER DEFAULT 0, "
                + COLUMN_TOP + " INTEGER DEFAULT 0, " + COLUMN_IS_SELF + " INTEGER DEFAULT 0, "
                + COLUMN_MSG_ID + " TEXT, " + COLUMN_SEQ + " INTEGER DEFAULT 0, " + COLUMN_RAND + " INTEGER DEFAULT 0, "
                + COLUMN_SEND_STATUS + " INTEGER DEFAULT 0, " + COLUMN_EXTRA + " TEXT, "
                + COLUMN_MSG_SEL + " INTEGER DEFAULT 0, " + COLUMN_CHECK_TIME + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies every message field on each write, so an upsert replaces the unread count, summary
     * and send state with the info's values; check_time is never written here, so it keeps what
     * updateCheckTime stored.
     */
    public static ContentValues values(ConversationInfo info) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, info.userId);
        values.put(COLUMN_UNREAD, info.unreadCount);
        values.put(COLUMN_MSG_TYPE, info.msgType);
        values.put(COLUMN_MSG_SUB_TYPE, info.msgSubType);
        values.put(COLUMN_SUMMARY, info.summary);
        values.put(COLUMN_DESC, info.desc);
        values.put(COLUMN_TIMESTAMP, info.timestamp);
        values.put(COLUMN_IS_SELF, info.isSelf);
        values.put(COLUMN_MSG_ID, info.msgId);
        values.put(COLUMN_SEQ, info.seq);
        values.put(COLUMN_RAND, info.rand);
        values.put(COLUMN_SEND_STATUS, info.status);
        values.put(COLUMN_EXTRA, info.extraInfo);
        values.put(COLUMN_MSG_SEL, info.msgSel);
        // The peer's name, picture, pin and draft stay as stored unless the message brings them.
        if (!TextUtils.isEmpty(info.nickname)) {
            values.put(COLUMN_NICKNAME, info.nickname);
        }
        if (!TextUtils.isEmpty(info.headpho)) {
            values.put(COLUMN_HEADPHO, info.headpho);
        }
        // A topLevel of 0 is skipped, so an upsert cannot unpin a chat; only updateMsgTop can.
        if (info.topLevel != 0) {
            values.put(COLUMN_TOP, info.topLevel);
        }
        return values;
    }

    /**
     * Reads each value by column name, so column order does not matter; numeric NULLs come back as
     * 0 and text NULLs as "" through string.
     */
    public static ConversationInfo read(Cursor cursor) {
        ConversationInfo info = new ConversationInfo();
        info.userId = string(cursor, COLUMN_USER_ID);
        info.nickname = string(cursor, COLUMN_NICKNAME);
        info.headpho = string(cursor, COLUMN_HEADPHO);
        info.unreadCount = cursor.getLong(cursor.getColumnIndex(COLUMN_UNREAD));
        info.msgType = string(cursor, COLUMN_MSG_TYPE);
        info.msgSubType = string(cursor, COLUMN_MSG_SUB_TYPE);
        info.summary = string(cursor, COLUMN_SUMMARY);
        info.desc = string(cursor, COLUMN_DESC);
        info.draft = string(cursor, COLUMN_DRAFT);
        info.timestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP));
        info.topLevel = cursor.getInt(cursor.getColumnIndex(COLUMN_TOP));
        info.isSelf = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_SELF));
        info.msgId = string(cursor, COLUMN_MSG_ID);
        info.seq = cursor.getLong(cursor.getColumnIndex(COLUMN_SEQ));
        info.rand = cursor.getLong(cursor.getColumnIndex(COLUMN_RAND));
        info.status = cursor.getInt(cursor.getColumnIndex(COLUMN_SEND_STATUS));
        info.extraInfo = string(cursor, COLUMN_EXTRA);
        info.msgSel = cursor.getLong(cursor.getColumnIndex(COLUMN_MSG_SEL));
        return info;
    }

    /**
     * getColumnIndex returns -1 for a name the table lacks, and the read then fails, so column
     * must be one of the table's columns.
     */
    public static String string(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    /**
     * Selects all columns with the given WHERE, arguments and ORDER BY, any of which may be null;
     * the cursor is closed in finally even if read throws, and no match gives an empty list, not
     * null.
     */
    public static synchronized List<ConversationInfo> query(String selection, String[] args, String orderBy) {
        List<ConversationInfo> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, null, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Stores the chat's latest state: a new row, or the peer's row brought up to date.
     */
    public static synchronized void upsertRecord(ConversationInfo info) {
        ContentValues values = values(info);
        // update returns the number of rows changed, and 0 means the peer has no row yet. Example:
        // the first message with peer "42" updates 0 rows and inserts one; the next message
        // updates that row.
        if (db().update(TABLE, values, COLUMN_USER_ID + " = ?", new String[]{info.userId}) == 0) {
            db().insert(TABLE, null, values);
        }
    }

    public static void insertOrUpdateRecord(ConversationInfo info) {
        upsertRecord(info);
    }

    /**
     * Returns null when the peer has no row; since user_id is the primary key, the list holds at
     * most one entry.
     */
    public static ConversationInfo getConversation(String userId) {
        List<ConversationInfo> list = query(COLUMN_USER_ID + " = ?", new String[]{userId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static ConversationInfo queryLatestRecord(String userId) {
        return getConversation(userId);
    }

    public static List<ConversationInfo> queryConversations() {
        return query(null, null, COLUMN_TIMESTAMP + " DESC");
    }

    public static List<ConversationInfo> queryAllRecords() {
        return queryConversations();
    }

    /**
     * Pinned chats first, then the latest.
     */
    public static List<ConversationInfo> queryConversationsSorted() {
        // top_level DESC puts 1 before 0, so a chat pinned yesterday sorts above an unpinned one
        // from a minute ago; among equal pins the larger timestamp comes first.
        return query(null, null, COLUMN_TOP + " DESC, " + COLUMN_TIMESTAMP + " DESC");
    }

    public static List<ConversationInfo> queryRecordsExcludingUser(String userId) {
        return query(COLUMN_USER_ID + " != ?", new String[]{userId}, COLUMN_TIMESTAMP + " DESC");
    }

    public static List<ConversationInfo> getUnreadConversations() {
        return query(COLUMN_UNREAD + " > 0", null, COLUMN_TIMESTAMP + " DESC");
    }

    public static int getUnReadCountByUserId(String userId) {
        ConversationInfo info = getConversation(userId);
        // The stored count is a long; the cast keeps only its low 32 bits.
        return info == null ? 0 : (int) info.unreadCount;
    }

    /**
     * Writes one column as its string form, and SQLite stores it by the column's affinity, so "0"
     * in unread_count becomes the integer 0. A null userId updates every row, which is how
     * clearUnReadCounts works. Returns the number of rows changed.
     */
    public static synchronized int set(String userId, String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        if (userId == null) {
            return db().update(TABLE, values, null, null);
        }
        return db().update(TABLE, values, COLUMN_USER_ID + " = ?", new String[]{userId});
    }

    public static void markConversationRead(String userId) {
        set(userId, COLUMN_UNREAD, 0);
    }

    public static void clearUnread(String userId) {
        markConversationRead(userId);
    }

    public static void clearUnReadCounts() {
        set(null, COLUMN_UNREAD, 0);
    }

    /**
     * Pins (1) or unpins the chat; the number of rows changed.
     */
    public static int updateMsgTop(String userId, int top) {
        return set(userId, COLUMN_TOP, top);
    }

    /**
     * When the user last opened the chat.
     */
    public static void updateCheckTime(String userId) {
        set(userId, COLUMN_CHECK_TIME, System.currentTimeMillis());
    }

    /**
     * The peer's name and picture as the profile answer tells them.
     */
    public static synchronized void updateUserInfo(OtherUserInfoReqParam user) {
        // A profile without a user id is ignored. Since this only updates, a peer with no row
        // still has none afterwards; a null nickname or picture is stored as NULL and read back as
        // "".
        if (user == null || user.userid == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_NICKNAME, user.nickname);
        values.put(COLUMN_HEADPHO, user.headpho);
        db().update(TABLE, values, COLUMN_USER_ID + " = ?", new String[]{user.userid});
    }

    /**
     * Sets a column of the chat whose last message is this one (msgId and seq).
     */
    public static synchronized int update(String msgId, long seq, String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        // Matches the chat whose stored last message has this id and seq; once a newer message has
        // replaced it, nothing matches and 0 is returned.
        return db().update(TABLE, values, COLUMN_MSG_ID + " = ? AND " + COLUMN_SEQ + " = ?",
                new String[]{msgId, String.valueOf(seq)});
    }

    /**
     * A revoked or rewritten message shows its new text in the list when it is the chat's last.
     */
    public static synchronized int queryRecordState(ChatMessage2 message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_SUMMARY, message.getContent());
        // Returns the number of rows changed, 0 or 1, which tells the caller whether the list
        // summary was touched.
        return db().update(TABLE, values, COLUMN_USER_ID + " = ? AND " + COLUMN_MSG_ID + " = ?",
                new String[]{message.getPeer(), message.getMsgId()});
    }

    /**
     * The chat's draft.
     */
    public static String getStatusByKey(String userId) {
        ConversationInfo info = getConversation(userId);
        // Returns null when the peer has no row, and "" when the row has no draft.
        return info == null ? null : info.draft;
    }

    public static int countByKey(String userId) {
        // Returns 1 or 0, because user_id allows only one row per peer.
        return getConversation(userId) == null ? 0 : 1;
    }

    /**
     * Whether the chat changed at or after the time (seconds): 1 or 0.
     */
    public static int queryCount(String userId, String time) {
        // The string is compared with the integer timestamp column as a number: with time "100", a
        // row stamped 150 counts and one stamped 99 does not.
        return query(COLUMN_USER_ID + " = ? AND " + COLUMN_TIMESTAMP + " >= ?", new String[]{userId, time}, null).size();
    }

    public static synchronized int deleteAll() {
        // Empties the table and returns the number of rows removed.
        return db().delete(TABLE, null, null);
    }
}
