/*
 * Backs a RecyclerView chat list in which each message sits in an ItemWrapper inside items, and
 * list order is display order. getItemViewType turns a message's type string and direction into
 * one of the TYPE_ ints. onCreateViewHolder turns that int into a layout and a holder class read
 * from a ViewConfig and builds the holder by reflection. onBindViewHolder then hands the holder
 * the adapter's shared listeners and calls bind. Mutators find rows by message id through
 * indexOfMessage, change items, then send the matching notify call. setContextAndInitializer must
 * run before the first bind, because binding reads context.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.zhiya.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的RecyclerView.Adapter
 *
 * @param <MESSAGE> 消息的类型
 */
public class ChatAdapter<MESSAGE extends ChatMessage2>
        extends RecyclerView.Adapter<BaseViewHolder>
        implements EndlessScrollListener.OnLoadMoreListener
{
    public String chatId;
    /**
     * Rows in display order, each wrapping one message with its own selected flag. Every change to
     * this list is followed by the matching notify call; without it, RecyclerView's positions
     * drift away from the list.
     */
    public List<ItemWrapper> items;
    public SelectionListener selectionListener;
    /**
     * selectedCount counts wrappers whose flag is true. selectMode turns false when a deselect
     * brings the count to 0. clearSelection sets both to false and 0.
     */
    public boolean selectMode;
    public int selectedCount;
    public ViewConfig viewConfig;
    public ImageLoadCallback avatarLoader;
    public PhotoClickListener<MESSAGE> itemClickListener;
    public MessageSelectListener<MESSAGE> messageSelectListener;
    /**
     * One player per adapter, created with it. release() frees it, and a released MediaPlayer
     * cannot be used again.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Static, so setAudioCallback on any adapter replaces the callback seen by every instance.
     */
    public static AudioCallback sAudioCallback;
    public VoiceClickListener<MESSAGE> messageClickListener;
    public ResendListener<MESSAGE> resendListener;
    public ScrollListener scrollListener;
    public ItemClickListener<MESSAGE> itemTapListener;
    public ViewBinder2<MESSAGE> viewBinder;
    /**
     * Read only by scrollToTop. While it is null, addMessage inserts without scrolling.
     */
    public RecyclerView.LayoutManager layoutManager;
    public Context context;
    /**
     * Style handed at creation to each holder that implements HolderInitializer. It is set
     * together with context.
     */
    public MessageListStyle holderInitializer;
    public ContentClickListener<MESSAGE> contentClickListener;
    public AvatarClickListener<MESSAGE> avatarClickListener;
    public ItemLongClickListener<MESSAGE> itemLongClickListener;
    /**
     * Instance finals with constant initialisers are compile-time constants, so they can serve as
     * switch labels in onCreateViewHolder. The fallback of getItemViewType is the literal 12,
     * which equals TYPE_12. TYPE_4 and TYPE_5 have no case there.
     */
    public final int TYPE_0 = 0;
    public final int TYPE_1 = 1;
    public final int TYPE_2 = 2;
    public final int TYPE_3 = 3;
    public final int TYPE_4 = 4;
    public final int TYPE_5 = 5;
    public final int TYPE_6 = 6;
    public final int TYPE_7 = 7;
    public final int TYPE_8 = 8;
    public final int TYPE_9 = 9;
    public final int TYPE_10 = 10;
    public final int TYPE_11 = 11;
    public final int TYPE_12 = 12;
    public final int TYPE_13 = 13;
    public final int TYPE_14 = 14;
    public final int TYPE_15 = 15;
    public final int TYPE_16 = 16;
    public final int TYPE_17 = 17;
    public final int TYPE_18 = 18;
    public final int TYPE_19 = 19;
    public final int TYPE_20 = 20;
    public final int TYPE_21 = 21;
    public final int TYPE_22 = 22;
    public final int TYPE_23 = 23;
    public final int TYPE_24 = 24;
    public final int TYPE_25 = 25;

    /**
     * ChatAdapter的构造方法
     */
    public ChatAdapter(String chatId, ImageLoadCallback avatarLoader) {
        // Uses a default ViewConfig, whose constructor fills every layout and holder-class field.
        this(chatId, new ViewConfig(), avatarLoader);
    }

    public ChatAdapter(String chatId, ViewConfig viewConfig, ImageLoadCallback avatarLoader) {
        this.chatId = chatId;
        this.viewConfig = viewConfig;
        this.avatarLoader = avatarLoader;
        // Starts empty, so getItemCount is 0 until messages are added.
        items =new ArrayList<>();
    }

    /**
     * Static check that the last item is on screen and scrolling has stopped. It needs a
     * LinearLayoutManager, since the cast throws ClassCastException for any other manager. An
     * empty list gives false through childCount > 0. With 20 items, the last visible position must
     * be 19 and the state SCROLL_STATE_IDLE.
     */
    public static boolean isAtBottom2(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int scrollState = recyclerView.getScrollState();
        return childCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * Pixel-based rather than position-based: when extent plus offset reaches the scroll range,
     * the viewport's far edge touches the end of the content. For example, extent 800, offset 1200
     * and range 2000 gives true, while offset 1100 gives false. A null view gives false.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Called when a wrapper turns selected; it reports the new count to selectionListener.
     */
    private void incrementSelectedCount() {
        selectedCount++;
        notifySelectionChanged();
    }

    /**
     * Called when a wrapper turns unselected. Going from 1 to 0 leaves select mode, so the next
     * tap in createClickListener counts as a plain click again.
     */
    private void updateSelectionState() {
        selectedCount--;
        selectMode = selectedCount > 0;
        notifySelectionChanged();
    }

    /**
     * Does nothing without a listener. reset depends on this, because it nulls the listener before
     * clearing.
     */
    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }

    /**
     * Plain taps outside select mode end here and go to itemClickListener's onPhotoClick, whatever
     * the message type.
     */
    private void notifyMessageClick(MESSAGE message) {
        if (itemClickListener != null) {
            itemClickListener.onPhotoClick(message);
        }
    }

    private void notifyMessageSelect(MESSAGE message) {
        if (messageSelectListener != null) {
            messageSelectListener.onMessageSelect(message);
        }
    }

    /**
     * Paging callback from EndlessScrollListener, passed on unchanged to scrollListener when one
     * is set.
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (scrollListener != null) {
            scrollListener.onLoadMore(page, totalItemsCount);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A bad position or a failing getter must not throw out of layout, so the catch prints the
        // trace and control falls to the fallback below.
        try {
            ItemWrapper itemWrapper = items.get(position);
            if (itemWrapper.data instanceof ChatMessage2) {
                ChatMessage2 message = (ChatMessage2) itemWrapper.data;
                String msgType = message.getMsgType();
                if (msgType != null) {
                    // Any direction above 0 takes the sent branch. Both 0 and negative values take
                    // the received branch.
                    if (message.getDirection() > 0) {
                        // A sent message (direction 1) selects the view types that
                        // onCreateViewHolder builds with isOutcoming true, a received one those
                        // built with false. For example, a sent TEXT message gives TYPE_1 (send
                        // text layout), and a received one gives TYPE_0 (receive text layout).
                        return msgType.equals(MessageConstants.TEXT)?TYPE_1:msgType.equals(MessageConstants.VOICE)?TYPE_6:msgType.equals(MessageConstants.IMAGE)?TYPE_2:msgType.equals(MessageConstants.VIDEO)?TYPE_8:msgType.equals(MessageConstants.CUSTOM)?TYPE_13:msgType.equals(MessageConstants.SYSTEM)?TYPE_15:msgType.equals(MessageConstants.CUSTOM_VOICE)?TYPE_16:msgType.equals(MessageConstants.CUSTOM_VIDEO)?TYPE_18:msgType.equals(MessageConstants.CUSTOM_EXT)?TYPE_22:msgType.equals(MessageConstants.TRUTH)?TYPE_20:msgType.equals(MessageConstants.SHARE_HONOR)? TYPE_24:TYPE_12;
                    } else {
                        // SYSTEM maps to TYPE_15 in both branches, so system messages share one
                        // view type whatever their direction. A type matching none of the listed
                        // constants falls through to TYPE_12.
                        return msgType.equals(MessageConstants.TEXT)?TYPE_0:msgType.equals(MessageConstants.VOICE)?TYPE_7:msgType.equals(MessageConstants.IMAGE)?TYPE_3:msgType.equals(MessageConstants.VIDEO)?TYPE_9:msgType.equals(MessageConstants.CUSTOM)?TYPE_14:msgType.equals(MessageConstants.SYSTEM)?TYPE_15:msgType.equals(MessageConstants.CUSTOM_VOICE)?TYPE_17:msgType.equals(MessageConstants.CUSTOM_VIDEO)?TYPE_19:msgType.equals(MessageConstants.CUSTOM_EXT)?TYPE_23:msgType.equals(MessageConstants.TRUTH)?TYPE_21:msgType.equals(MessageConstants.SHARE_HONOR)?TYPE_25:TYPE_12;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the data is not a ChatMessage2, its type string is null, or an exception
        // was caught. The value equals TYPE_12.
        return 12;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs a layout with a holder class from viewConfig and passes isOutcoming, so
        // one holder class can lay out either side. TYPE_10 and TYPE_11 reuse the video layout and
        // holder of TYPE_8 and TYPE_9.
        switch (viewType) {
            case TYPE_0:
                return createViewHolder(parent, ViewConfig.getReceiveTextLayout(viewConfig), ViewConfig.getReceiveTextHolderClass(viewConfig), false);
            case TYPE_1:
                return createViewHolder(parent, ViewConfig.getSendTextLayout(viewConfig), ViewConfig.getSendTextHolderClass(viewConfig), true);
            case TYPE_2:
                return createViewHolder(parent, ViewConfig.getSendPhotoLayout(viewConfig), ViewConfig.getSendPhotoHolderClass(viewConfig), true);
            case TYPE_3:
                return createViewHolder(parent, ViewConfig.getReceivePhotoLayout(viewConfig), ViewConfig.getReceivePhotoHolderClass(viewConfig), false);
            case TYPE_6:
                return createViewHolder(parent, ViewConfig.getSendVoiceLayout(viewConfig), ViewConfig.getSendVoiceHolderClass(viewConfig), true);
            case TYPE_7:
                return createViewHolder(parent, ViewConfig.getReceiveVoiceLayout(viewConfig), ViewConfig.getReceiveVoiceHolderClass(viewConfig), false);
            case TYPE_8:
                return createViewHolder(parent, ViewConfig.getSendVideoLayout(viewConfig), ViewConfig.getSendVideoHolderClass(viewConfig), true);
            case TYPE_9:
                return createViewHolder(parent, ViewConfig.getReceiveVideoLayout(viewConfig), ViewConfig.getReceiveVideoHolderClass(viewConfig), false);
            case TYPE_10:
                return createViewHolder(parent, ViewConfig.getSendVideoLayout(viewConfig), ViewConfig.getSendVideoHolderClass(viewConfig), true);
            case TYPE_11:
                return createViewHolder(parent, ViewConfig.getReceiveVideoLayout(viewConfig), ViewConfig.getReceiveVideoHolderClass(viewConfig), false);
            case TYPE_13:
                return createViewHolder(parent, ViewConfig.getSendCustomLayout(viewConfig), ViewConfig.getSendCustomHolderClass(viewConfig), true);
            case TYPE_14:
                return createViewHolder(parent, ViewConfig.getReceiveCustomLayout(viewConfig), ViewConfig.getReceiveCustomHolderClass(viewConfig), false);
            // Both directions of SYSTEM land here, so this type is always built with isOutcoming
            // false. A type with no row of its own (TYPE_12) shows as this notice row too.
            case TYPE_12:
            case TYPE_15:
                return createViewHolder(parent, ViewConfig.getReceiveCustomExtLayout(viewConfig), ViewConfig.getSendCustomExtHolderClass(viewConfig), false);
            case TYPE_16:
                return createViewHolder(parent, ViewConfig.getSendVoiceCustomLayout(viewConfig), ViewConfig.getSendVoiceCustomHolderClass(viewConfig), true);
            case TYPE_17:
                return createViewHolder(parent, ViewConfig.getReceiveVoiceCustomLayout(viewConfig), ViewConfig.getReceiveVoiceCustomHolderClass(viewConfig), false);
            case TYPE_18:
                return createViewHolder(parent, ViewConfig.getSendVideoCustomLayout(viewConfig), ViewConfig.getSendVideoCustomHolderClass(viewConfig), true);
            case TYPE_19:
                return createViewHolder(parent, ViewConfig.getReceiveVideoCustomLayout(viewConfig), ViewConfig.getReceiveVideoCustomHolderClass(viewConfig), false);
            case TYPE_20:
                return createViewHolder(parent, ViewConfig.getSendTruthLayout(viewConfig), ViewConfig.getSendTruthHolderClass(viewConfig), true);
            case TYPE_21:
                return createViewHolder(parent, ViewConfig.getReceiveTruthLayout(viewConfig), ViewConfig.getReceiveTruthHolderClass(viewConfig), false);
            case TYPE_22:
                return createViewHolder(parent, ViewConfig.getSendTextLayoutAlt(viewConfig), ViewConfig.getSendTextAltHolderClass(viewConfig), true);
            case TYPE_23:
                return createViewHolder(parent, ViewConfig.getReceiveTextLayoutAlt(viewConfig), ViewConfig.getReceiveTextAltHolderClass(viewConfig), false);
            case TYPE_24:
                return createViewHolder(parent, ViewConfig.getSendShareHonorLayout(viewConfig), ViewConfig.getSendShareHonorHolderClass(viewConfig), true);
            case TYPE_25:
                return createViewHolder(parent, ViewConfig.getReceiveShareHonorLayout(viewConfig), ViewConfig.getReceiveShareHonorHolderClass(viewConfig), false);
        }

        // A type without a case, such as TYPE_4 or TYPE_5, gets null here.
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears RecycleManager's shared state once the adapter leaves its RecyclerView.
        RecycleManager.getInstance().clear();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Reports the position the holder last had. getAdapterPosition gives
        // RecyclerView.NO_POSITION (-1) when the item was removed or the data changed before
        // detaching.
        RecycleManager.getInstance().recycle(holder.getAdapterPosition());
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView can add the view itself. The holder is
     * then built through its (View, boolean) constructor, and setAccessible allows a non-public
     * constructor. Any failure in lookup or construction, such as a class lacking that
     * constructor, is printed and null is returned.
     */
    private <HOLDER extends BaseViewHolder> BaseViewHolder createViewHolder(ViewGroup parent, @LayoutRes int layout, Class<HOLDER> holderClass, boolean isOutcoming) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<HOLDER> constructor = holderClass.getDeclaredConstructor(View.class, boolean.class);
            constructor.setAccessible(true);
            BaseViewHolder holder = constructor.newInstance(itemView, isOutcoming);
            // Only holders implementing HolderInitializer receive the style. holderInitializer
            // stays null until setContextAndInitializer runs.
            if (holder instanceof HolderInitializer) {
                ((HolderInitializer) holder).applyStyle(holderInitializer);
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Reads the wrapper at the holder's current adapter position, not at the position
        // argument.
        ItemWrapper itemWrapper = items.get(holder.getAdapterPosition());
        if (itemWrapper.data instanceof ChatMessage2) {
            // The cast assumes every holder built for a message extends BaseViewHolder4, which is
            // how every holder-class field of ViewConfig is typed.
            BaseViewHolder4 baseViewHolder = (BaseViewHolder4) holder;
            baseViewHolder.position = holder.getAdapterPosition();
            // context must already be set through setContextAndInitializer. The next line reads
            // its resources for the display density and throws while context is null.
            baseViewHolder.context = context;
            baseViewHolder.density = context.getResources().getDisplayMetrics().density;
            baseViewHolder.screenWidth = ScreenUtil.getScreenWidth();
            // Copies this row's selected flag, so a recycled holder does not keep the state of the
            // row it showed before.
            baseViewHolder.selected = itemWrapper.selected;
            // Listeners are reassigned on every bind. A listener set on the adapter after rows
            // were shown reaches those rows at their next bind.
            baseViewHolder.avatarLoader = avatarLoader;
            baseViewHolder.photoClickListener = itemClickListener;
            baseViewHolder.messageSelectListener = messageSelectListener;
            baseViewHolder.messageClickListener = messageClickListener;
            baseViewHolder.viewBinder = viewBinder;
            baseViewHolder.itemClickListener = itemTapListener;
            baseViewHolder.contentClickListener = contentClickListener;
            baseViewHolder.avatarClickListener = avatarClickListener;
            baseViewHolder.itemLongClickListener = itemLongClickListener;
            baseViewHolder.resendListener = resendListener;
        }
        // Runs for every row. Data that is not a ChatMessage2 gets none of the fields set above.
        holder.bind(itemWrapper.data);
    }

    /**
     * 在列表位置0插入一条消息
     *
     * @param isScrollToBottom 插入后是否滚动到位置0
     */
    public synchronized void addMessage(MESSAGE chatMessage, boolean isScrollToBottom) {
        // Synchronized on the adapter, like indexOfMessage and findNextVoicePosition. The other
        // mutators are not synchronized.
        ItemWrapper itemWrapper = new ItemWrapper<>(chatMessage);
        // The new row takes position 0 and every existing row moves down one position. Position 0
        // therefore holds the latest message added through this method.
        items.add(0, itemWrapper);
        notifyItemRangeInserted(0, 1);
        // Scrolls only when the flag is true and a layout manager has been set.
        scrollToTop(isScrollToBottom);
    }

    /**
     * The list is closed: its voice player is let go.
     */
    public void release() {
        // The field keeps the released instance, so mediaPlayer must not be used after this call.
        mediaPlayer.release();
    }

    public void scrollToTop(boolean isScrollToBottom){
        // Scrolls to position 0, where addMessage puts new rows. It does this only when the flag
        // is true and a layout manager is set.
        if (layoutManager != null && isScrollToBottom) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * 将一组消息追加到列表末尾，不会滚动列表
     */
    public void addMessages(List<MESSAGE> chatMessages) {
        // Worked example: with 5 rows and 3 new messages, the new rows take positions 5 to 7 and
        // the notify call is (5, 3). An empty argument list notifies a range of 0 items.
        int size = items.size();
        for (int i = 0; i < chatMessages.size(); i++) {
            MESSAGE chatMessage = chatMessages.get(i);
            ItemWrapper itemWrapper = new ItemWrapper<>(chatMessage);
            items.add(itemWrapper);
        }
        notifyItemRangeInserted(size, items.size() - size);
    }

    /**
     * 根据消息id查找消息在消息列表中的位置
     */
    public synchronized int indexOfMessage(String msgId) {
        // Linear scan that returns the first match. TextUtils.equals treats two nulls as equal, so
        // a null id matches the first message whose id is null.
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper itemWrapper = items.get(i);
            if (itemWrapper.data instanceof ChatMessage2 && TextUtils.equals(((ChatMessage2) itemWrapper.data).getMsgId(), msgId)) {
                return i;
            }
        }

        // -1 when no row matches, which is why callers test position >= 0.
        return RecyclerView.NO_POSITION;
    }

    /**
     * 获取消息列表的所有消息
     *
     * @return List<MESSAGE> 消息列表的所有消息
     */
    public List<MESSAGE> getMessages() {
        // Builds a new list, so callers can change it without touching items. Rows whose data is
        // not a ChatMessage2 are left out.
        List<MESSAGE> messages = new ArrayList<>();
        for (ItemWrapper itemWrapper : items) {
            if (itemWrapper.data instanceof ChatMessage2) {
                MESSAGE message = (MESSAGE) itemWrapper.data;
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * 返回第一条消息
     */
    public MESSAGE getFirstMessage() {
        // Unlike getMessages, this makes no type check: the data at position 0 is returned under
        // an unchecked cast.
        if(items.size()==0){
            return null;
        }else{
            MESSAGE message = (MESSAGE) items.get(0).data;
            return message;
        }
    }

    public MESSAGE getMessage(int position) {
        try {
            // The empty check returns null for any position. On a non-empty list, a position
            // outside 0 to size-1 throws inside the try; the exception is printed and null is
            // returned.
            if(items.size()==0){
                return null;
            }else{
                MESSAGE message = (MESSAGE) items.get(position).data;
                return message;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新通话消息时长
     */
    public void updateMessageCallTime(int AVRoomID, String desc) {
        try {
            // A null or empty desc is logged and ignored, and the stored call time stays as it
            // was.
            if (TextUtils.isEmpty(desc)) {
                Logger.logDebug((Object) ("call log updateMessageCallTime desrc is null, AVRoomID："
                        + AVRoomID));
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                ItemWrapper itemWrapper = items.get(i);
                if (itemWrapper.data instanceof ChatMessage2) {
                    ChatMessage2 message = (ChatMessage2) itemWrapper.data;

                    // Matches on the AV room id and stops at the first hit, so at most one row per
                    // room id is updated.
                    if (message.getAvRoomId() == AVRoomID) {
                        message.setCallTime(desc);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("updateMessageCallTime, e:" + e.getMessage());
        }
    }

    public void updateVoiceMessageListened(MESSAGE message) {
        try {
            for (int i = 0; i < items.size(); i++) {
                ItemWrapper itemWrapper = items.get(i);
                if (itemWrapper.data instanceof ChatMessage2) {
                    ChatMessage2 msg = (ChatMessage2) itemWrapper.data;

                    // Found by message id. The listed instance is changed in place rather than
                    // replaced, so its selected flag survives. The boolean is stored as 1 when
                    // listened and 0 otherwise.
                    if (TextUtils.equals(msg.getMsgId(), message.getMsgId())) {
                        msg.setListened(message.isListened() ? 1 : 0);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("updateVoiceMessageListened, e:" + e.getMessage());
        }
    }

    public void updateVoiceMessage(MESSAGE messagePlan,MessageVoiceBean messageVoiceBean) {
        try {
            // Declared outside the loop so the index survives the break. After a full pass without
            // a match it equals items.size(), which the check below turns into -1.
            int i;
            for (i = 0; i < items.size(); i++) {
                ItemWrapper itemWrapper = items.get(i);
                if (itemWrapper.data instanceof ChatMessage2){
                    ChatMessage2 msgTmp = (ChatMessage2) itemWrapper.data;
                    // Only rows with status 1 are candidates; a row with the same id but another
                    // status is skipped.
                    if (msgTmp.getStatus() == 1){
                        // If getMsgId() returns null this throws, the catch prints it, and no row
                        // changes.
                        if (msgTmp.getMsgId().equals(messageVoiceBean.getMsg_id())){
                            break;
                        }
                    }
                }
            }
            if (i >= items.size()) {
                i = -1;
            }
            if (i >= 0){
                // A fresh wrapper replaces the old one, so the row's selected flag goes back to
                // false.
                ItemWrapper itemWrapper = new ItemWrapper<>(messagePlan);
                items.set(i, itemWrapper);
                notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same search and replace as updateVoiceMessage, keyed on the video bean's message id and
     * limited to rows with status 1.
     */
    public void updateVideoMessage(MESSAGE messagePlan,MessageVideoBean messageVideoBean) {
        try {
            int i;
            for (i = 0; i < items.size(); i++) {
                ItemWrapper itemWrapper = items.get(i);
                if (itemWrapper.data instanceof ChatMessage2){
                    ChatMessage2 msgTmp = (ChatMessage2) itemWrapper.data;
                    if (msgTmp.getStatus() == 1){
                        if (msgTmp.getMsgId().equals(messageVideoBean.getMsg_id())){
                            break;
                        }
                    }
                }
            }
            if (i >= items.size()) {
                i = -1;
            }
            if (i >= 0){
                ItemWrapper itemWrapper = new ItemWrapper<>(messagePlan);
                items.set(i, itemWrapper);
                notifyItemChanged(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A listed message whose state changed (send status, listened, voice path) is shown again.
     */
    public void addMessageToEnd(MESSAGE message) {
        // Delegates to updateMessage, which replaces the row holding the same message id. No row
        // is ever added, and a message that is not listed is ignored.
        updateMessage(message);
    }

    /**
     * 用同id的新消息替换列表中的旧消息
     */
    public void updateMessage(MESSAGE message) {
        replaceMessage(message.getMsgId(), message);
    }

    /**
     * 用同id的新消息替换列表中的旧消息
     */
    public void refreshMessage(MESSAGE message) {
        // Behaves exactly like updateMessage.
        replaceMessage(message.getMsgId(), message);
    }

    /**
     * 用新消息替换messageId对应的消息
     *
     * @param messageId 被替换消息的ID
     */
    public void replaceMessage(String messageId, MESSAGE message) {
        // Acts on the first row with that id. Because a new wrapper is set, any selection on that
        // row is dropped.
        int position = indexOfMessage(messageId);
        if (position >= 0) {
            ItemWrapper itemWrapper = new ItemWrapper<>(message);
            items.set(position, itemWrapper);
            notifyItemChanged(position);
        }
    }

    /**
     * 以指定的消息位置为起点，查找下一条语音消息
     *
     * @param index 起点的索引（从index往前查找）
     * @return The index of the previous voice message to current one.
     * -1 means that not found yet.
     */
    public synchronized int findNextVoicePosition(int index,int type) {
        try {
            // A null or empty list skips the search and returns -1.
            int size = items == null ? 0 : items.size();
            ChatMessage2 chatMessage;
            if (size > 0) {
                //1  向上找普通语音消息，未读状态
                if (type == 1){
                    // Walks from index toward 0, checking only received rows (direction 0) of
                    // plain voice type. The nearest such row decides the result: if unlistened,
                    // its index is returned; if listened, -1 is returned at once. Example:
                    // starting at index 5, with row 4 a listened voice and row 3 unlistened, the
                    // result is -1.
                    for (int i = index; i >= 0; i--) {
                        ItemWrapper itemWrapper = items.get(i);
                        if (itemWrapper != null) {
                            // Unchecked cast: a row whose data is not a ChatMessage2 throws
                            // ClassCastException, which the catch turns into -1. An index at or
                            // beyond the size throws and ends the same way.
                            chatMessage = (ChatMessage2) itemWrapper.data;
                            if (chatMessage != null && chatMessage.direction == 0) {
                                if (TextUtils.equals(MessageConstants.VOICE, chatMessage.getMsgType())) {
                                    if (chatMessage.listened != 1) {
                                        Logger.logError("找到下一条语音了");
                                        return i;
                                    } else {
                                        return -1;
                                    }
                                }
                            }
                        }
                    }
                }
                //2  向上找自定义语音消息，未读状态
                if (type == 2){
                    // Same rule as type 1, but for CUSTOM_VOICE rows. Any type other than 1 or 2
                    // searches nothing and returns -1.
                    for (int i = index; i >= 0; i--) {
                        ItemWrapper itemWrapper = items.get(i);
                        if (itemWrapper != null) {
                            chatMessage = (ChatMessage2) itemWrapper.data;
                            if (chatMessage != null && chatMessage.direction == 0) {
                                if (TextUtils.equals(MessageConstants.CUSTOM_VOICE, chatMessage.getMsgType())) {
                                    if (chatMessage.listened != 1) {
                                        return i;
                                    } else {
                                        return -1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  -1;
    }

    public void removeMessage(MESSAGE message) {
        // Removal is by message id, so the argument need not be the same instance that is listed.
        removeMessageById(message.getMsgId());
    }

    public void removeMessageById(String id) {
        try {
            // Removes only the first row with that id. A miss does nothing, and any exception is
            // printed.
            int index = indexOfMessage(id);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将一批消息从消息列表中移除
     *
     * @param messages 被移除的消息
     */
    public void removeMessages(List<MESSAGE> messages) {
        for (MESSAGE message : messages) {
            // Each id is looked up after the previous removal, so positions always refer to the
            // current list. Example: for messages first at 2 and 5, the second is found at 4 once
            // the first is gone.
            int position = indexOfMessage(message.getMsgId());
            if (position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void removeMessagesById(String[] ids) {
        // Same per-id removal for an array. A repeated id removes a second row only if two rows
        // share that id.
        for (String id : ids) {
            int index = indexOfMessage(id);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * 删除消息列表的所有消息
     */
    public void clearMessages() {
        items.clear();
        // Leaves selectedCount and selectMode as they were. clearSelection resets those.
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        if (selectionListener == null) {
            // Refuses null. reset is the way to remove the listener.
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }

        this.selectionListener = selectionListener;
    }

    /**
     * 清除所有已选消息的选择状态，如果消息列表处于消息选择状态，将恢复为普通状态
     */
    public void clearSelection() {
        // Redraws only rows that were selected. Afterwards the count and mode are reset, and the
        // listener, if any, is told 0.
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper itemWrapper = items.get(i);
            if (itemWrapper.selected) {
                itemWrapper.selected = false;
                notifyItemChanged(i);
            }
        }
        selectMode = false;
        selectedCount = 0;
        notifySelectionChanged();
    }

    public void deleteSelectedMessages() {
        // Order matters: rows are removed while their flags still mark them, and clearSelection
        // then resets the count and the mode.
        removeMessages(getSelectedMessages());
        clearSelection();
    }

    public void reset() {
        // Nulled first, so the clearSelection below redraws rows without reporting to the old
        // listener.
        selectionListener = null;
        clearSelection();
    }

    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selectedMessages = new ArrayList<>();
        for (ItemWrapper itemWrapper : items) {
            // A row needs both a NewChatMessage as data and a set flag. Other selected rows are
            // not returned, and deleteSelectedMessages does not remove them.
            if (itemWrapper.data instanceof NewChatMessage&&itemWrapper.selected) {
                MESSAGE message = (MESSAGE) itemWrapper.data;
                selectedMessages.add(message);
            }
        }
        return selectedMessages;
    }

    public void setItemClickListener(PhotoClickListener<MESSAGE> listener) {
        this.itemClickListener = listener;
    }

    public void setMessageSelectListener(MessageSelectListener<MESSAGE> messageSelectListener) {
        this.messageSelectListener = messageSelectListener;
    }

    public void setMessageClickListener(VoiceClickListener<MESSAGE> messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public void setContentClickListener(ContentClickListener<MESSAGE> contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setAvatarClickListener(AvatarClickListener<MESSAGE> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener<MESSAGE> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setResendListener(ResendListener<MESSAGE> resendListener) {
        this.resendListener = resendListener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Must run before the first bind: onBindViewHolder reads context, and createViewHolder passes
     * style to HolderInitializer holders.
     */
    public void setContextAndInitializer(Context context, MessageListStyle style) {
        this.context = context;
        this.holderInitializer = style;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setItemTapListener(ItemClickListener<MESSAGE> itemTapListener) {
        this.itemTapListener = itemTapListener;
    }

    public void setViewBinder(ViewBinder2 viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setAudioCallback(AudioCallback audioCallback) {
        // Writes the static field, so the callback is shared by all adapters.
        sAudioCallback = audioCallback;
    }

    public boolean canScroll(RecyclerView recyclerView) {
        // True when the content exceeds the view in either direction. For example, a vertical
        // range of 2400 in a view 1800 pixels high gives true.
        return recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth() ||
                recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    /**
     * Click handler for one wrapper. In select mode, with a selection listener set, a tap toggles
     * the row's flag, updates the count and redraws the row found by message id. Otherwise the tap
     * goes to notifyMessageClick. Without a selection listener, this handler never toggles
     * selection.
     */
    private View.OnClickListener createClickListener(final ItemWrapper itemWrapper) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectionListener != null && selectMode) {
                    itemWrapper.selected = !itemWrapper.selected;
                    if (itemWrapper.selected) {
                        incrementSelectedCount();
                    } else {
                        updateSelectionState();
                    }
                    MESSAGE message = (MESSAGE) itemWrapper.data;
                    notifyItemChanged(indexOfMessage(message.getMsgId()));
                } else {
                    MESSAGE message = (MESSAGE) itemWrapper.data;
                    notifyMessageClick(message);
                }
            }
        };
    }

    public interface ScrollListener {
        void onLoadMore(int page, int total);
    }

    public interface ViewBinder2<MESSAGE extends ChatMessage2> {
        void onBind(MESSAGE Message);
    }

    public interface ItemClickListener<MESSAGE extends ChatMessage2> {
        void onItemClick(MESSAGE Message);
    }

    public interface PhotoClickListener<MESSAGE extends ChatMessage2> {
        void onPhotoClick(MESSAGE Message);
    }

    public interface MessageSelectListener<MESSAGE extends ChatMessage2> {
        void onMessageSelect(MESSAGE Message);
    }

    public interface VoiceClickListener<MESSAGE extends ChatMessage2> {
        void onVoiceClick(MESSAGE Message);
    }

    public interface ContentClickListener<MESSAGE extends ChatMessage2> {
        void onContentClick(MESSAGE Message);
    }

    public interface AvatarClickListener<MESSAGE extends ChatMessage2> {
        void onAvatarClick(MESSAGE Message);
    }

    public interface ItemLongClickListener<MESSAGE extends ChatMessage2> {
        void onItemLongClick(MESSAGE Message);
    }

    public interface ResendListener<MESSAGE extends ChatMessage2> {
        void onResend(MESSAGE Message);
    }

    public interface PayloadListener<MESSAGE extends ChatMessage2> {
        void onPayload(MESSAGE Message, Object payload);
    }

    /**
     * Holders implementing this get the adapter's MessageListStyle right after construction in
     * createViewHolder.
     */
    public interface HolderInitializer {
        void applyStyle(MessageListStyle style);
    }

    /**
     * Non-static inner class, so each wrapper holds a reference to its adapter. selected starts
     * false, and replacing a wrapper in items drops it.
     */
    public class ItemWrapper<DATA> {
        public boolean selected;
        public DATA data;

        public ItemWrapper(DATA data) {
            this.data = data;
        }
    }

    public interface ClickListener {
        void onClick(ChatMessage2 chatMessage);
    }

    /**
     * Holds a layout resource and a holder class for each row kind. onCreateViewHolder reads them
     * through the static getters, and the paired setters below change both parts together.
     */
    public static class ViewConfig {
        public int sendTextLayout;
        public int receiveTextLayout;
        public int sendVoiceLayout;
        public int receiveVoiceLayout;
        public int sendPhotoLayout;
        public int receivePhotoLayout;
        public int sendVideoLayout;
        public int receiveVideoLayout;
        public int sendCustomLayout;
        public int receiveCustomLayout;
        /**
         * The only custom-ext layout. TYPE_12 and TYPE_15 use it for both directions.
         */
        public int receiveCustomExtLayout;
        public int sendVoiceCustomLayout;
        public int receiveVoiceCustomLayout;
        public int sendVideoCustomLayout;
        public int receiveVideoCustomLayout;
        public int sendTruthLayout;
        public int receiveTruthLayout;
        public int sendTextLayoutAlt;
        public int receiveTextLayoutAlt;
        public int sendShareHonorLayout;
        public int receiveShareHonorLayout;

        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendTextHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveTextHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVoiceHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVoiceHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendPhotoHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receivePhotoHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVideoHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVideoHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendCustomHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveCustomHolderClass;
        /**
         * Paired with receiveCustomExtLayout for TYPE_12 and TYPE_15.
         */
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendCustomExtHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVoiceCustomHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVoiceCustomHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVideoCustomHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVideoCustomHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendTruthHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveTruthHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendTextAltHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveTextAltHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendShareHonorHolderClass;
        public Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveShareHonorHolderClass;

        public ViewConfig() {
            sendTextLayout = R.layout.item_send_text;
            receiveTextLayout = R.layout.item_receive_txt;
            sendVoiceLayout = R.layout.item_send_voice;
            receiveVoiceLayout = R.layout.item_receive_voice;
            sendPhotoLayout = R.layout.item_send_photo;
            receivePhotoLayout = R.layout.item_receive_photo;
            sendVideoLayout = R.layout.item_send_video;
            receiveVideoLayout = R.layout.item_receive_video;
            sendCustomLayout = R.layout.item_send_custom;
            receiveCustomLayout = R.layout.item_receive_custom;
            receiveCustomExtLayout = R.layout.item_receive_custom_ext;  //收到的自定义ext消息
            sendVoiceCustomLayout = R.layout.item_send_voice_custom;
            receiveVoiceCustomLayout = R.layout.item_receive_voice_custom;
            sendVideoCustomLayout = R.layout.item_send_video_custom;
            receiveVideoCustomLayout = R.layout.item_receive_video_custom;
            sendTruthLayout = R.layout.item_send_truthmessage;
            receiveTruthLayout = R.layout.item_receive_truthmessage;
            // The alt text layouts reuse the plain text layout resources; only their holder
            // classes differ.
            sendTextLayoutAlt = R.layout.item_send_text;
            receiveTextLayoutAlt = R.layout.item_receive_txt;
            sendShareHonorLayout = R.layout.item_send_sharehonor;
            receiveShareHonorLayout = R.layout.item_receive_sharehonor;

            // Each send and receive pair shares one holder class, and the holder tells the sides
            // apart through the isOutcoming flag from onCreateViewHolder. For example, TYPE_1 and
            // TYPE_0 (text) both build CustomExtHolder.
            sendTextHolderClass = CustomExtHolder.class;
            receiveTextHolderClass = CustomExtHolder.class;
            sendVoiceHolderClass = ReceiveCustomHolder.class;
            receiveVoiceHolderClass = ReceiveCustomHolder.class;
            sendPhotoHolderClass = SendCustomHolder.class;
            receivePhotoHolderClass = SendCustomHolder.class;
            sendVideoHolderClass = ReceiveVideoHolder.class;
            receiveVideoHolderClass = ReceiveVideoHolder.class;
            sendCustomHolderClass = SendVideoHolder.class;
            receiveCustomHolderClass = SendVideoHolder.class;
            sendCustomExtHolderClass = ReceivePhotoHolder.class;
            sendVoiceCustomHolderClass = SendPhotoHolder.class;
            receiveVoiceCustomHolderClass = SendPhotoHolder.class;
            sendVideoCustomHolderClass = ReceiveVoiceHolder.class;
            receiveVideoCustomHolderClass = ReceiveVoiceHolder.class;
            sendTruthHolderClass = SendVoiceHolder.class;
            receiveTruthHolderClass = SendVoiceHolder.class;
            sendTextAltHolderClass = SendTextHolder.class;
            receiveTextAltHolderClass = SendTextHolder.class;
            sendShareHonorHolderClass = ReceiveTextHolder.class;
            receiveShareHonorHolderClass = ReceiveTextHolder.class;
        }

        /**
         * The static getters take the config as an argument, so a null config throws
         * NullPointerException.
         */
        public static int getSendTextLayout(ViewConfig config) {
            return config.sendTextLayout;
        }

        public static int getReceiveTextLayout(ViewConfig config) {
            return config.receiveTextLayout;
        }

        public static int getSendVoiceLayout(ViewConfig config) {
            return config.sendVoiceLayout;
        }

        public static int getReceiveVoiceLayout(ViewConfig config) {
            return config.receiveVoiceLayout;
        }

        public static int getSendPhotoLayout(ViewConfig config) {
            return config.sendPhotoLayout;
        }

        public static int getReceivePhotoLayout(ViewConfig config) {
            return config.receivePhotoLayout;
        }

        public static int getSendVideoLayout(ViewConfig config) {
            return config.sendVideoLayout;
        }

        public static int getReceiveVideoLayout(ViewConfig config) {
            return config.receiveVideoLayout;
        }

        public static int getSendCustomLayout(ViewConfig config) {
            return config.sendCustomLayout;
        }

        public static int getReceiveCustomLayout(ViewConfig config) {
            return config.receiveCustomLayout;
        }

        public static int getReceiveCustomExtLayout(ViewConfig config) {
            return config.receiveCustomExtLayout;
        }

        public static int getSendVoiceCustomLayout(ViewConfig config) {
            return config.sendVoiceCustomLayout;
        }

        public static int getReceiveVoiceCustomLayout(ViewConfig config) {
            return config.receiveVoiceCustomLayout;
        }

        public static int getSendVideoCustomLayout(ViewConfig config) {
            return config.sendVideoCustomLayout;
        }

        public static int getReceiveVideoCustomLayout(ViewConfig config) {
            return config.receiveVideoCustomLayout;
        }

        public static int getSendTruthLayout(ViewConfig config) {
            return config.sendTruthLayout;
        }

        public static int getReceiveTruthLayout(ViewConfig config) {
            return config.receiveTruthLayout;
        }

        public static int getSendTextLayoutAlt(ViewConfig config) {
            return config.sendTextLayoutAlt;
        }

        public static int getReceiveTextLayoutAlt(ViewConfig config) {
            return config.receiveTextLayoutAlt;
        }

        public static int getSendShareHonorLayout(ViewConfig config) {
            return config.sendShareHonorLayout;
        }

        public static int getReceiveShareHonorLayout(ViewConfig config) {
            return config.receiveShareHonorLayout;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendTextHolderClass(ViewConfig config) {
            return config.sendTextHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveTextHolderClass(ViewConfig config) {
            return config.receiveTextHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendVoiceHolderClass(ViewConfig config) {
            return config.sendVoiceHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveVoiceHolderClass(ViewConfig config) {
            return config.receiveVoiceHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendPhotoHolderClass(ViewConfig config) {
            return config.sendPhotoHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceivePhotoHolderClass(ViewConfig config) {
            return config.receivePhotoHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendVideoHolderClass(ViewConfig config) {
            return config.sendVideoHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveVideoHolderClass(ViewConfig config) {
            return config.receiveVideoHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendCustomHolderClass(ViewConfig config) {
            return config.sendCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveCustomHolderClass(ViewConfig config) {
            return config.receiveCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendCustomExtHolderClass(ViewConfig config) {
            return config.sendCustomExtHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendVoiceCustomHolderClass(ViewConfig config) {
            return config.sendVoiceCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveVoiceCustomHolderClass(ViewConfig config) {
            return config.receiveVoiceCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendVideoCustomHolderClass(ViewConfig config) {
            return config.sendVideoCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveVideoCustomHolderClass(ViewConfig config) {
            return config.receiveVideoCustomHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendTruthHolderClass(ViewConfig config) {
            return config.sendTruthHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveTruthHolderClass(ViewConfig config) {
            return config.receiveTruthHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendTextAltHolderClass(ViewConfig config) {
            return config.sendTextAltHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveTextAltHolderClass(ViewConfig config) {
            return config.receiveTextAltHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getSendShareHonorHolderClass(ViewConfig config) {
            return config.sendShareHonorHolderClass;
        }

        public static Class<? extends BaseViewHolder4<? extends ChatMessage2>> getReceiveShareHonorHolderClass(ViewConfig config) {
            return config.receiveShareHonorHolderClass;
        }

        /**
         * Setters exist only for text, voice, photo and video. The other kinds keep their
         * constructor values unless the public fields are written directly.
         */
        public void setSendTextLayout(@LayoutRes int layoutId) {
            this.sendTextLayout = layoutId;
        }

        public void setReceiveTextLayout(@LayoutRes int layoutId) {
            this.receiveTextLayout = layoutId;
        }

        public void setSendVoiceLayout(@LayoutRes int layoutId) {
            this.sendVoiceLayout = layoutId;
        }

        public void setReceiveVoiceLayout(@LayoutRes int layoutId) {
            this.receiveVoiceLayout = layoutId;
        }

        public void setSendPhotoLayout(@LayoutRes int layoutId) {
            this.sendPhotoLayout = layoutId;
        }

        public void setReceivePhotoLayout(@LayoutRes int layoutId) {
            this.receivePhotoLayout = layoutId;
        }

        public void setSendVideoLayout(@LayoutRes int layoutId) {
            this.sendVideoLayout = layoutId;
        }

        public void setReceiveVideoLayout(@LayoutRes int layoutId) {
            this.receiveVideoLayout = layoutId;
        }

        /**
         * Sets the class and the layout in one call, so a text row's layout and holder change
         * together.
         */
        public void setSendTextHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendTextHolderClass,
                                      @LayoutRes int sendTextLayoutResId) {
            this.sendTextHolderClass = sendTextHolderClass;
            this.sendTextLayout = sendTextLayoutResId;
        }

        public void setReceiveTextHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveTextHolderClass,
                                         @LayoutRes int receiveTextLayoutResId) {
            this.receiveTextHolderClass = receiveTextHolderClass;
            this.receiveTextLayout = receiveTextLayoutResId;
        }

        public void setSendVoiceHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVoiceHolderClass,
                                       @LayoutRes int sendVoiceLayoutResId) {
            this.sendVoiceHolderClass = sendVoiceHolderClass;
            this.sendVoiceLayout = sendVoiceLayoutResId;
        }

        public void setReceiveVoiceHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVoiceHolderClass,
                                          @LayoutRes int receiveVoiceLayoutResId) {
            this.receiveVoiceHolderClass = receiveVoiceHolderClass;
            this.receiveVoiceLayout = receiveVoiceLayoutResId;
        }

        public void setSendPhotoHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendPhotoHolderClass,
                                       @LayoutRes int sendPhotoLayoutResId) {
            this.sendPhotoHolderClass = sendPhotoHolderClass;
            this.sendPhotoLayout = sendPhotoLayoutResId;
        }

        public void setReceivePhotoHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> receivePhotoHolderClass,
                                          @LayoutRes int receivePhotoLayoutResId) {
            this.receivePhotoHolderClass = receivePhotoHolderClass;
            this.receivePhotoLayout = receivePhotoLayoutResId;
        }

        public void setSendVideoHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> sendVideoHolderClass,
                                       @LayoutRes int sendVideoLayoutResId) {
            this.sendVideoHolderClass = sendVideoHolderClass;
            this.sendVideoLayout = sendVideoLayoutResId;
        }

        public void setReceiveVideoHolder(Class<? extends BaseViewHolder4<? extends ChatMessage2>> receiveVideoHolderClass,
                                          @LayoutRes int receiveVideoLayoutResId) {
            this.receiveVideoHolderClass = receiveVideoHolderClass;
            this.receiveVideoLayout = receiveVideoLayoutResId;
        }
    }

    public static class SendTextHolder extends SendTextBaseHolder<ChatMessage2> {
        /**
         * No shown code calls this constructor directly. createViewHolder finds it by reflection,
         * so the signature must stay (View, boolean). By default it serves TYPE_22 and TYPE_23,
         * the CUSTOM_EXT rows.
         */
        @SuppressWarnings("unused")
        public SendTextHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_24 and TYPE_25, the SHARE_HONOR rows, through the share-honor holder
     * fields.
     */
    public static class ReceiveTextHolder extends ChatMessageViewHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public ReceiveTextHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_20 and TYPE_21, the TRUTH rows.
     */
    public static class SendVoiceHolder extends TruthMessageHolder<ChatMessage2> {

        @SuppressWarnings("unused")
        public SendVoiceHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_18 and TYPE_19, the CUSTOM_VIDEO rows.
     */
    public static class ReceiveVoiceHolder extends ReceiveVoiceBaseHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public ReceiveVoiceHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_16 and TYPE_17, the CUSTOM_VOICE rows.
     */
    public static class SendPhotoHolder extends VoiceMessageViewHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public SendPhotoHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_15 (SYSTEM) and the TYPE_12 fallback, always built with isOutcoming
     * false.
     */
    public static class ReceivePhotoHolder extends XiaoMishuMessageViewHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public ReceivePhotoHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_13 and TYPE_14, the CUSTOM rows.
     */
    public static class SendVideoHolder extends ChatMessageViewHolder2<ChatMessage2> {
        @SuppressWarnings("unused")
        public SendVideoHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_8 and TYPE_9 (VIDEO), as well as TYPE_10 and TYPE_11.
     */
    public static class ReceiveVideoHolder extends ChatVideoViewHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public ReceiveVideoHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_2 and TYPE_3, the IMAGE rows.
     */
    public static class SendCustomHolder extends ImageMessageViewHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public SendCustomHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_6 and TYPE_7, the VOICE rows.
     */
    public static class ReceiveCustomHolder extends VoiceMessageViewHolder2<ChatMessage2> {
        @SuppressWarnings("unused")
        public ReceiveCustomHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }

    /**
     * By default serves TYPE_0 and TYPE_1, the TEXT rows.
     */
    public static class CustomExtHolder extends CustomExtBaseHolder<ChatMessage2> {
        @SuppressWarnings("unused")
        public CustomExtHolder(View itemView, boolean isOutcoming) {
            super(itemView, isOutcoming);
        }
    }
}
