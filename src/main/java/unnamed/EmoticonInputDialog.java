/*
 * Shows one conversation's recent messages in a bottom-anchored dialog with a text box, a send
 * button and an emoticon panel that can be shown or hidden. onCreate inflates and sizes the
 * layout. initViews then wires the controls and emoticon pages, and initMessageList builds
 * messageAdapter. Only after that is the adapter bound to ChatManager and filled by loadData for
 * the target user. Emoticon picks arrive through emoticonListener and are inserted at the cursor,
 * while the tool bar, page view and indicator stay in step through the listener callbacks this
 * class implements. getInstance hands out one shared instance, and onStop clears it and releases
 * the adapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.zhiya.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmoticonInputDialog extends Dialog implements EmoticonsFuncView.IndicatorListener, EmoticonsToolBarView.ToolBarItemClickListener, EmoticonsEditText.EditTextClickListener {
	private EmoticonsEditText editText;
	private EmoticonsFuncView funcView;
	private EmoticonsIndicatorView indicatorView;
	private QqEmoticonsToolBarView toolBar;
	private RelativeLayout emoticonLayout;
	private ImageView emoticonButton;
	private LinearLayout backButton;
	private TextView sendButton;
	private MessageListView messageList;
	private TextView titleView;
	/**
	 * Created in initMessageList, then released and set to null in onStop, so it is only usable
	 * between those two calls.
	 */
	public  ChatAdapter<ChatMessage2> messageAdapter;
	private String tag = EmoticonInputDialog.class.getSimpleName();
	/**
	 * Shared dialog returned by getInstance; it lives from the first getInstance call until onStop
	 * clears it.
	 */
	private static EmoticonInputDialog instance;
	private ConversationInfo target;
	private Context context;

	/**
	 * Receives clicks from the emoticon pages built in initEmoticons. For non-image actions it
	 * reads the text from an EmoticonItem's content or an Emoticon's getContent(). It ignores null
	 * objects and empty text, and inserts the text at the selection start, so typed text on either
	 * side of the cursor is kept.
	 */
	private PageConsumer emoticonListener = new PageConsumer() {
		@Override
		public void consume(Object obj, int actionType, boolean isDelBtn) {
			// The delete key is only passed on to handleFocus; nothing is inserted.
			if (isDelBtn){
				HtmlTextHelper.handleFocus((EditText)editText);
			}
			else {
				if(obj == null){
					return;
				}
				String emoticonText = null;
				if (actionType == EmoticonActionType.IMAGE){
					if (obj instanceof Emoticon){
						Emoticon emo = (Emoticon)obj;
					}
				} else {
					if (obj instanceof EmoticonItem){
						EmoticonItem li = (EmoticonItem)obj;
						emoticonText = li.content;
					} else if (obj instanceof Emoticon){
						emoticonText = ((Emoticon)obj).getContent();
					}

					if(TextUtils.isEmpty(emoticonText)){
						return;
					}
					int curIdx  = editText.getSelectionStart();
					editText.getText().insert(curIdx,emoticonText);
				}
			}
		}
	};


	public EmoticonInputDialog(Context context,int themeResId,ConversationInfo target) {
		super(context, themeResId);
		this.context = context;
		this.target = target;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent, so the root has no layout params until setContentView
		// attaches it; the resizing below relies on that order.
		View view = LayoutInflater.from(context).inflate(R.layout.live_private_msg_send, null);
		setContentView(view);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
		// The panel takes the full screen width and a share of the screen height: 65% below 2000
		// px, 55% otherwise. For example, 1920 px gives 1248 and 2340 px gives 1287.
		if (context.getResources().getDisplayMetrics().heightPixels<2000){
			layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);
		}else {
			layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.55);
		}
		view.setLayoutParams(layoutParams);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		// Keeps the window from resizing when the soft keyboard opens, so the dialog stays at its
		// computed height at the bottom.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setCanceledOnTouchOutside(true);
		initViews();
		initMessageList();
		// Binding must follow initMessageList, because messageAdapter and messageList are only
		// ready after it; with a null target the dialog opens empty and untitled.
		if(target != null){
			ChatManager.getInstance().bind(target.getUserId(), new WeakReference<Context>(context),  messageAdapter, messageList);
			loadData(target.getUserId());
			// Falls back to the user id when the display name is empty.
			if(StringUtils2.isEmpty((CharSequence) target.getDisplayName())){
				titleView.setText(target.getUserId());
			} else {
				titleView.setText(target.getDisplayName());
			}
		}
	}

	/**
	 * Double-checked creation under the class lock. Once an instance exists, later calls return it
	 * and ignore their context, theme and target until onStop sets it back to null.
	 */
	static public EmoticonInputDialog getInstance(Context context, int themeResId,ConversationInfo target){
		if(instance == null) {
			synchronized (EmoticonInputDialog.class){
				if(instance == null){
					instance = new EmoticonInputDialog(context,themeResId,target);
				}
			}
		}
		return instance;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releasing the adapter here and clearing instance lets the next getInstance build a fresh
		// dialog with a new adapter instead of reusing a stopped one.
		if(messageAdapter != null) {
			messageAdapter.release();
			messageAdapter = null;
		}
		if(instance != null){
			instance = null;
		}
	}

	/**
	 * Must run before initMessageList, whose touch listener uses editText and emoticonLayout; both
	 * are found here, emoticonLayout through initEmoticons.
	 */
	public void initViews(){
		emoticonButton = (ImageView) findViewById(R.id.iv_emoticon);
		backButton = (LinearLayout) findViewById(R.id.img_back);
		editText = (EmoticonsEditText) findViewById(R.id.send_edit);
		sendButton = (TextView) findViewById(R.id.txt_send_msg);
		messageList = (MessageListView) findViewById(R.id.msg_listview);
		titleView = (TextView) findViewById(R.id.txt_title);
		initEmoticons();
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sendMessage drops empty text, yet the box is still cleared and the keyboard
				// hidden on every tap.
				sendMessage(editText.getText().toString());
				editText.setText("");
				KeyboardUtils.hideKeyboard((View) editText);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		emoticonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Showing the panel hides the keyboard so both never cover the screen at once;
				// hiding the panel leaves the keyboard as it is.
				if (emoticonLayout.getVisibility()==View.VISIBLE){
					emoticonLayout.setVisibility(View.GONE);
				}else {
					emoticonLayout.setVisibility(View.VISIBLE);
					KeyboardUtils.hideKeyboard((View) editText);
				}
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text box restores focusability and closes the emoticon panel, so the
				// keyboard and panel are not open together.
				if(!editText.isFocused()){
					editText.setFocusable(true);
					editText.setFocusableInTouchMode(true);
				}
				if (emoticonLayout.getVisibility()==View.VISIBLE){
					emoticonLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initMessageList() {
		messageList.setHasFixedSize(true);
		messageList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		// Any touch on the list hides the keyboard and the emoticon panel; returning false lets
		// the list still handle the touch and scroll.
		messageList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				Rect rect = new Rect();
				KeyboardUtils.hideKeyboard((View) editText);
				messageList.getGlobalVisibleRect(rect);
				if (emoticonLayout.getVisibility()==View.VISIBLE){
					emoticonLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});

		ChatAdapter.ViewConfig viewConfig = new ChatAdapter.ViewConfig();
		messageAdapter = new ChatAdapter<ChatMessage2>("0", viewConfig,null);
		messageList.setAdapter(messageAdapter);
	}

	/**
	 * Empty or null text is never sent.
	 */
	private void sendMessage(String content){
		if(!TextUtils.isEmpty(content)) {
			ChatManager.getInstance().sendText((CharSequence) content);
		}
	}

	/**
	 * The tool bar gets one item per page set returned by the provider, in list order, and the
	 * same provider then feeds funcView. A null provider or a null page list adds no tool items.
	 */
	private void initEmoticons(){
		HtmlTextHelper.initEditText(editText);
		emoticonLayout = (RelativeLayout) findViewById(R.id.rl_emoticon);
		funcView = (EmoticonsFuncView) findViewById(R.id.view_epv);
		indicatorView = (EmoticonsIndicatorView)findViewById(R.id.view_eiv);
		toolBar = (QqEmoticonsToolBarView)findViewById(R.id.view_etv);

		// Registering this dialog makes page changes drive the indicator and makes tool-bar taps
		// switch the page set.
		funcView.setOnIndicatorListener(this);
		toolBar.setOnToolBarItemClickListener(this);

		EmoticonPageSetProvider pageSetProvider = HtmlTextHelper.createPageSetAdapter(context,emoticonListener);
		if (pageSetProvider != null){
			ArrayList<PageSetEntity> pageSetEntities = pageSetProvider.getPages();
			if (pageSetEntities != null){
				for (PageSetEntity pageSetEntity : pageSetEntities){
					toolBar.addToolItemView(pageSetEntity);
				}
			}
		}

		funcView.setAdapter(pageSetProvider);
	}

	@Override
	public void onPositionSet(int index, PageSetEntity pageSetEntity) {
		indicatorView.showPosition(index,pageSetEntity);
	}

	@Override
	public void onPositionChanged(int positon, int state, PageSetEntity pageSetEntity) {
		indicatorView.switchPosition(positon,state,pageSetEntity);
	}

	/**
	 * A tool-bar tap switches funcView's page set, which reports back through onPageSetChanged to
	 * highlight the matching button by uuid.
	 */
	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		funcView.setCurrentPageSet(pageSetEntity);
	}

	@Override
	public void onPageSetChanged(PageSetEntity pageSetEntity) {
		toolBar.setToolBtnSelect(pageSetEntity.getUuid());
	}


	/**
	 * Queries stored messages under KEY_PREFIX plus the user id, with arguments 0 and 3.
	 * CenteredLayoutHelper.init gets the adapter count before anything is added. A null or empty
	 * result adds nothing, and every exception is caught, so a failed load leaves the list as it
	 * was.
	 */
	private void loadData(String userId) {
		if(userId == null) return;
		try{
			List<ChatMessage2> messages = ChatDataLoader.queryMessages(ChatDataLoader.KEY_PREFIX + userId, 0, 3);
			CenteredLayoutHelper.init(messageAdapter.getItemCount(), userId);
			if(messages == null) return;
			if(messages.size() == 0) return;
			// linkItems pairs each message's timestamp with the next one before the messages are
			// added.
			messageAdapter.addMessages(linkItems(messages));
			messageAdapter.scrollToTop(false);
		}catch (IndexOutOfBoundsException e){
			e.printStackTrace();
		}catch (Exception e){
			Log.i(tag, "loadData error");
		}
	}

	/**
	 * Modifies the items in place and returns the same list. Each message gets its own timestamp
	 * and the next message's; the last gets 0 and -400. For timestamps t0, t1, t2 the pairs become
	 * (t0, t1), (t1, t2) and (0, -400). Exceptions are printed, and the list is returned as far as
	 * it was processed.
	 */
	public List<ChatMessage2> linkItems(List<ChatMessage2> items){
		try {
			int idx = -1;
			for(ChatMessage2 m2 : items){
				++idx;
				//连接两个items
				ChatMessage2 linked = null;
				if(idx != items.size() - 1){
					linked = items.get(idx + 1);
					m2.setTimestamps(m2.getTimestamp(), linked.getTimestamp());
				}
				else if(idx == items.size() - 1){
					m2.setTimestamps(0L, -400L);
				} else {
					m2.setTimestamps(0L, 0L);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return items;
	}

	@Override
	public void onBackKeyClick() {

	}
}
