/*
 * Shows the chat conversation list with a collapsible new-friend-request header above it, and
 * rebuilds both after the activity is created, on resume and on pull-down. refreshData first runs
 * fetchNewFriends, which counts pending invitations from the local invite table and, when any
 * exist, looks up a sender's nickname on a background thread. It then runs refreshConversations,
 * which collects non-empty conversations, sorts them newest first and starts nickname and group
 * lookups through the two cache requests. Both paths report back by posting messages to
 * RefreshHandler, code 32 for the friend header and 16 for the list, and the handler updates the
 * views and ends the pull-to-refresh animation.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.ChatAllHistoryAdapter;
import com.lanvovex.marketresource.tv.parent.adapter.ChatAllHistoryAdapter.OnItemDeleteClickListener;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_NewFriend;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemob.controller.HXSDKHelper;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage.InviteMesageStatus;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.GroupInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuQunXinXInResult;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.FileUpload;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.lanvovex.marketresource.tv.parent.util.ViewUtils;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.Mode;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.util.CLog;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class FragmentMessage extends Fragment implements OnClickListener, OnRefreshListener2<ListView> {

	private View rootView;
	public RelativeLayout headerContainer;
	public TextView headerTitle;
	View headerView;
	int headerHeight;
	public TextView footerText;
	public ProgressBar loadingBar;
	PullToRefreshListView refreshListView;
	public RelativeLayout newFriendLayout;
	ChatAllHistoryAdapter adapter;
	private TextView headerSubtitle;
	TextView headerTimeText;
	TextView newFriendCountText;
	TextView newFriendMessageText;
	RefreshHandler refreshHandler;
	private InviteMessgeDao inviteMessageDao;
	/**
	 * Maps a header tag to whether it is shown. findViews puts all three keys as false, and
	 * showHeader and hideHeader unbox the stored value, so a tag must be one of those keys.
	 */
	private Map<String, Boolean> headerVisibility;
	List<EMConversation> conversations;
	List<InviteMessage> inviteMessages;
	/**
	 * Number of invitations whose status is BEINVITEED. RefreshHandler overwrites it with the
	 * count carried in a code-32 message.
	 */
	int newFriendCount;
	/**
	 * Sum of unread messages over the listed conversations. deleteConversation lowers it when a
	 * row is removed.
	 */
	private int unreadChatCount;
	/**
	 * Both lookup requests are built once here and reused by every fetchInfos call.
	 */
	QuYiZuYongHuXinXiMCacheRequest userInfoRequest;
	HuoQuYiZuQunXinXiMCacheRequest groupInfoRequest;
	EasemobModel easemobModel;
	private Activity activity;
	public FragmentMessage() {
		headerVisibility = new HashMap<String, Boolean>(3);
		conversations = new ArrayList<EMConversation>();
		inviteMessages = new ArrayList<InviteMessage>();
		refreshHandler = new RefreshHandler(this);
		userInfoRequest = new QuYiZuYongHuXinXiMCacheRequest(this);
		groupInfoRequest = new HuoQuYiZuQunXinXiMCacheRequest(this);
		easemobModel =new EasemobModel(1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CLog.d("FragmentMessage", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		CLog.d("FragmentMessage", "onCreateView");
		// headerView must be inflated before initViews, because findViews measures it, attaches it
		// to the list and looks up its children.
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		headerView = inflater.inflate(R.layout.header_chat, null, false);
		initViews();
		initData();
		initListeners();
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		CLog.d("FragmentMessage", "onAttach");
		this.activity = activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		if(MyApplication.getInstance().getUser_2() != null) {
			refreshData();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CLog.d("FragmentMessage", "onActivityCreated");
		// The DAO is created here rather than in onCreateView. This lifecycle step runs before
		// onResume, so fetchNewFriends always finds it set.
		inviteMessageDao = new InviteMessgeDao(activity);
		refreshListView.setMode(Mode.PULL_FROM_START);
		// The adapter must exist before refreshData runs, because the handler and both request
		// callbacks dereference it.
		adapter = new ChatAllHistoryAdapter(getActivity(), conversations);
		refreshListView.setAdapter(adapter);
		adapter.setOnItemDeleteClickListener(new OnItemDeleteClickListener(){

			@Override
			public void onItemDeleteClick(View v, int position) {
				// Here the position is already an adapter index, with no header offset. The false
				// flag is passed on as the third argument of EMChatManager.deleteConversation.
				deleteConversation(position, false);
			}
			
		});
		refreshData();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	private void initViews() {
		findViews();
	}

	private void findViews() {
		newFriendLayout = (RelativeLayout) headerView.findViewById(R.id.layout_header_newfriend);
		footerText = (TextView) rootView.findViewById(R.id.footertext);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_data);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		// The measured height is kept so the header can be hidden with an equal negative top
		// padding. That takes away its space entirely, and showHeader later resets the padding to
		// 0.
		headerHeight = ViewUtils.measureView(headerView)[1];
		refreshListView.getRefreshableView().addHeaderView(headerView);
		headerView.setVisibility(View.GONE);
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerVisibility.put("key_header_contacts", false);
		headerVisibility.put("key_header_addfriend", false);
		headerVisibility.put("key_header_newfriend", false);
		headerTitle = (TextView) headerView.findViewById(R.id.header_title);
		headerContainer = (RelativeLayout) headerView.findViewById(R.id.header_data_container);
		headerTimeText = (TextView) headerView.findViewById(R.id.header_time);
		headerSubtitle = (TextView) headerView.findViewById(R.id.header_subtitle);
		newFriendCountText = (TextView) headerView.findViewById(R.id.unread_count);
		newFriendMessageText = (TextView) headerView.findViewById(R.id.header_message);
		// The refreshing indicator is shown at once and stays until RefreshHandler calls
		// onRefreshComplete.
		refreshListView.setRefreshing();
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count the header views first, so they are subtracted to index the
				// adapter. For example, with two header views a tap at position 2 opens
				// conversation 0.
				EMConversation conversation = adapter.getConversation(position - refreshListView.getRefreshableView().getHeaderViewsCount());
				final String userId = conversation.getUserName();
				if (userId.equals(MyApplication.getInstance().getUserName())) {
					SuperToastManager.makeText(getActivity(), "Can't_chat_with_yourself", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					// Group chats pass chatType 2 together with groupId. One-to-one chats pass
					// only userId.
					if (conversation.isGroup()) {
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", userId);
					} else {
						intent.putExtra("userId", userId);
					}
					startActivity(intent);
				}
			}
		});
	}

	private void fetchNewFriends() {
		if(MyApplication.getInstance().getUser_2() != null) {
			inviteMessages.clear();
			// Every stored invitation is reloaded each time, so the count below is recomputed from
			// zero rather than added to.
			inviteMessages.addAll(inviteMessageDao.getMessagesList());
			newFriendCount = 0;
			for (InviteMessage inviteMessage : inviteMessages) {
				if (inviteMessage.getStatus() == InviteMesageStatus.BEINVITEED) {
					newFriendCount ++;
				}
			}
			CLog.d("FragmentMessage", "-----------------------------------newFriendCount =" + newFriendCount+ "----------------------------------");
			if (!ListUtil.isListEmpty(inviteMessages)) {
				final Map<String, String> map = new HashMap<String, String>();
				map.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
				// The nickname lookup is for the sender of the last entry in the DAO list. The
				// header later shows the time of that same entry.
				map.put("beiYongHuId", inviteMessages.get(inviteMessages.size() - 1).getFrom());
				// The count is copied into a final local, so the Runnable reports the value
				// computed here and not whatever the field holds when the thread runs.
				final int count = newFriendCount;
				// The HTTP post runs on a separate thread because Android rejects network calls on
				// the main thread. The result comes back to the handler as a message.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							HuoQuYongHuXiangQingResult result = JSON.parseObject(FileUpload.post("http://203.0.113.10:8080/marketGateway/huoQuYongHuXiangQing",map,null),HuoQuYongHuXiangQingResult.class);
							Message msg = new Message();
							msg.what = 32;
							msg.arg1 = count;
							// Code "1" gives the nickname of the first user returned; any other
							// code, no reply or an empty list falls back to the sender's raw id. On
							// IOException or an unreadable reply no message is sent.
							msg.obj = result != null && result.getCode().equals("1") && !ListUtil.isListEmpty(result.getList()) ? result.getList().get(0).getNiCheng():map.get("beiYongHuId");
							refreshHandler.sendMessage(msg);
						} catch (IOException | JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				// With no invitations the count is 0, so this message makes the handler hide the
				// header straight away, with no lookup.
				Message msg = new Message();
				msg.what = 32;
				msg.arg1 = newFriendCount;
				msg.obj = "";
				refreshHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * The "empty" footer text appears only when the friend header is hidden and there are no
	 * conversations. Otherwise it is hidden.
	 */
	final void updateEmptyView() {
		boolean headerHidden = (headerView.getVisibility() != View.VISIBLE);
		boolean emptyList = ListUtil.isListEmpty(conversations);
		if (headerHidden && emptyList) {
			footerText.setVisibility(View.VISIBLE);
		} else {
			footerText.setVisibility(View.GONE);			
		}
	}

	private void showHeader(String tag, View headerView) {
		// Acts only when the stored state differs, so repeated calls do not reset the view.
		if (!headerVisibility.get(tag)) {
			CLog.d("FragmentMessage", "显示header:" + tag);
			headerView.setVisibility(View.VISIBLE);
			headerView.setPadding(0, 0, 0, 0);
			headerVisibility.put(tag, true);
		}
	}

	final void hideHeader(String tag, View headerView, int headerHeight) {
		if (headerVisibility.get(tag)) {
			CLog.d("FragmentMessage", "隐藏header:" + tag);
			headerView.setVisibility(View.GONE);
			headerView.setPadding(0, headerHeight * -1, 0, 0);
			headerVisibility.put(tag, false);
		}
	}
	
	private void loadData() {
		fetchNewFriends();
	}

	private void initData() {
	}

	private void initListeners() {
		newFriendLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_header_newfriend:
			startActivity(new Intent(getActivity(), Activity_NewFriend.class));
			// Opening the new-friend page resets the stored "newf" counter to 0. commit writes it
			// synchronously before the click returns.
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("newf", Context.MODE_PRIVATE).edit();
			editor.putInt("newf", 0);
			editor.commit(); 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns an empty list when HXSDKHelper reports no login. Otherwise it returns the
	 * conversations that have messages, newest first, with any conversation whose last message
	 * comes from user name "123456789" moved to the front.
	 */
	private List<EMConversation> loadConversations() {
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		if(HXSDKHelper.getInstance().isLoggedIn()) {
			Hashtable<String, EMConversation> conversationsNow = EMChatManager.getInstance().getAllConversations();
			List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
			String friendIds = "";
			String groupIds = "";
			// Placeholder pair with time 0. It is added to the result only if the loop sets
			// hasAdmin.
			Pair<Long, EMConversation> pair = new Pair<Long, EMConversation>(new Long("0"), EMChatManager.getInstance().getConversation("123456789", false));
			boolean hasAdmin;
			// iterate the shared conversation table under its lock
			synchronized (conversationsNow) {
				hasAdmin = false;
				for (EMConversation conversation : conversationsNow.values()) {
					if (conversation.getAllMessages().size() != 0) {
						if(!conversation.getLastMessage().getUserName().equals("123456789")) {
							sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),conversation));
						} else {
							pair = new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),conversation);
							hasAdmin = true;
						}
						// Only conversations whose last sender is neither of the two fixed ids add
						// their own id, to groupIds if isGroup and to friendIds otherwise. Each id
						// is followed by a comma.
						if(!conversation.getLastMessage().getUserName().equals("123456789") && !conversation.getLastMessage().getUserName().equals("10003047")) {
							if(conversation.isGroup()) {
								groupIds += conversation.getUserName() + ",";
							} else {
								friendIds += conversation.getUserName() + ",";
							}
						}
						
						// For a group chat whose first message contains the invitation phrase, the
						// inviter id is pulled from that text and added to the user lookup.
						if(conversation.getType().name() == EMMessage.ChatType.GroupChat.name() && conversation.getAllMessages().get(0).toString().contains("邀请你加入了群聊")){
							String part = conversation.getAllMessages().get(0).toString();
							String inviterId = TextUtil.extractUserId(part);
							CLog.d("FragmentMessage","--------------------------" + inviterId);
							// Padding both sides with commas makes this a whole-id match. For
							// example, with friendIds "12,345," the id "45" is still added,
							// because ",12,345," does not contain ",45,".
							if(!("," + friendIds).contains("," + inviterId + ","))  {
								friendIds += inviterId + ",";
							}
						}
					}
				}
			}
			// The two fixed ids are always looked up. Trimming the trailing comma turns friendIds
			// "a,b," into "123456789,10003047,a,b", and an empty friendIds into
			// "123456789,10003047".
			String ids = "123456789,10003047," + friendIds;
			ids = ids.isEmpty()?ids:ids.substring(0,ids.length() - 1);
			groupIds = groupIds.isEmpty()?groupIds:groupIds.substring(0,groupIds.length() - 1);
			// The lookups are started before sorting. Their results reach the adapter later
			// through the request callbacks.
			fetchInfos(ids, groupIds);
			try {
				// If sorting throws, the exception is printed and the unsorted order is kept.
				sortConversations(sortList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(hasAdmin) {
				// The held-aside conversation is inserted at index 0 after sorting, so the sort
				// never moves it.
				sortList.add(0, pair);
			}
			for (Pair<Long, EMConversation> sortItem : sortList) {
				conversations.add(sortItem.second);
			}
		}
		return conversations;
	}
	
	// newest conversation first
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList){
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
				// Long values are compared with equals and not ==, because these are boxed
				// objects. The descending result puts time 200 before time 100.
				if (con1.first.equals(con2.first)) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}
	
	public void refreshData() {
		loadData();
		refreshConversations();
	}

	public void refreshConversations() {
		if (MyApplication.getInstance().getUser_2() != null) {
			// The list field is cleared and refilled, so its reference stays the same.
			conversations.clear();
			conversations.addAll(loadConversations());
			unreadChatCount = 0;
			for (EMConversation conversation : conversations) {
				unreadChatCount += conversation.getUnreadMsgCount();
			}
			CLog.d("FragmentMessage", "-----------------------------------newChatCount =" + unreadChatCount+ "----------------------------------");
			Message msg = new Message();
			msg.what = 16;
			msg.arg1 = unreadChatCount;
			// Code 16 tells the handler to redraw the list. The total unread count rides in arg1.
			refreshHandler.sendMessage(msg);
		}
	}
	
	private void deleteConversation(int position, boolean deleteMessages) {
		// position must index the adapter and conversations in the same order, because the same
		// index removes the row from the list below.
		EMConversation conversationToDelete = adapter.getConversation(position);
		EMChatManager.getInstance().deleteConversation(conversationToDelete.getUserName(), conversationToDelete.isGroup(), deleteMessages);
		conversations.remove(position);
		adapter.updateList();
		adapter.notifyDataSetChanged();
		// Uses the unread count read from the deleted conversation, which was taken before the
		// manager was told to delete it.
		unreadChatCount -= conversationToDelete.getUnreadMsgCount();
	}
	
	/**
	 * Each non-empty comma-separated id list goes to its own request. The user lookup fills user
	 * info and the group lookup fills group info in the adapter.
	 */
	public void fetchInfos(String userIds,String groupIds){
		if(!TextUtils.isEmpty(userIds) || !TextUtils.isEmpty(groupIds)){
			if(!TextUtils.isEmpty(userIds)){
				easemobModel.fetchGroupUserInfos(userIds, userInfoRequest);
			}
			if(!TextUtils.isEmpty(groupIds)){
				easemobModel.fetchGroupInfos(groupIds, groupInfoRequest);
			}
		}
	}

	/**
	 * Receives the results of both refresh paths. Code 16 finishes a conversation reload and code
	 * 32 updates the new-friend header. Any other code is ignored.
	 */
	class RefreshHandler extends Handler {
		private FragmentMessage fragmentRef;

		public RefreshHandler(FragmentMessage fragment) {
			fragmentRef = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 16:
				// The adapter redraws from the conversations list that refreshConversations just
				// filled.
				if (fragmentRef != null) {
					fragmentRef.adapter.notifyDataSetChanged();
				}
				fragmentRef.refreshListView.onRefreshComplete();
				fragmentRef.loadingBar.setVisibility(View.GONE);
				// Hides the footer when conversations exist. updateEmptyView then applies the full
				// rule, which also takes the header into account.
				if (!ListUtil.isListEmpty(FragmentMessage.this.conversations)) {
					fragmentRef.footerText.setVisibility(View.GONE);
				}
				FragmentMessage.this.updateEmptyView();
				break;
			case 32:
				fragmentRef.newFriendCount = msg.arg1;
				if (fragmentRef != null) {
					if (fragmentRef.newFriendCount != 0) {
						// The header time is taken from the last entry in inviteMessages, the same
						// entry whose sender was looked up.
						fragmentRef.headerTimeText.setText(""
								+ DateUtils.getTimestampString(new Date(fragmentRef.inviteMessages
										.get(fragmentRef.inviteMessages.size() - 1).getTime())));
						CLog.d("FragmentMessage",
								fragmentRef.inviteMessages.get(
										fragmentRef.inviteMessages.size() - 1)
										.getFrom()
										+ msg.obj
										+ "请求加为好友");
						// msg.obj is either the nickname found by the lookup or the sender's raw
						// id, followed by a fixed request phrase.
						fragmentRef.newFriendMessageText
								.setText(msg.obj + "请求加为好友");
						fragmentRef.newFriendCountText.setText(""
								+ fragmentRef.newFriendCount);
						fragmentRef.showHeader("key_header_newfriend",
								fragmentRef.headerView);
						fragmentRef.footerText.setVisibility(View.GONE);
						FragmentMessage.this.updateEmptyView();
					} else {
						fragmentRef.headerTimeText.setText("");
						fragmentRef.newFriendMessageText.setText("暂无好友请求");
						fragmentRef.newFriendCountText.setText("" + 0);
						// Hiding passes the measured height so the header collapses to zero space
						// again.
						fragmentRef.hideHeader("key_header_newfriend",
								fragmentRef.headerView, fragmentRef.headerHeight);
						FragmentMessage.this.updateEmptyView();
					}
				}
				// Both branches end the pull-to-refresh animation that setRefreshing or a
				// pull-down started.
				fragmentRef.refreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses the group lookup reply as HuoQuQunXinXInResult and hands its list to the adapter. The
	 * fragment is reached through a SoftReference, and once that reference is cleared the success
	 * callback does nothing.
	 */
	static final class HuoQuYiZuQunXinXiMCacheRequest extends MCacheRequest<BaseInfo> {

		private SoftReference<FragmentMessage> fragmentRef;

		public HuoQuYiZuQunXinXiMCacheRequest(FragmentMessage fragment){
			fragmentRef = new SoftReference<FragmentMessage>(fragment);
		}

		@Override
		public BaseInfo processOriginDataFromServer(JsonData result) {
			// The raw JSON reply is turned back into text and parsed again by fastjson into the
			// result type.
			return JSON.parseObject(result.toString(), HuoQuQunXinXInResult.class);
		}

		@Override
		public void onRequestSuccess(BaseInfo info) {
			if (fragmentRef.get() != null) {
				List<GroupInfo> groups =((HuoQuQunXinXInResult)info).getList();
				fragmentRef.get().adapter.setGroupsInfo(groups);
			}
		}

		@Override
		public void onRequestFail(FailData info) {
			// Failures only reach the base class handling, so the adapter keeps whatever group
			// info it had before.
			super.onRequestFail(info);
		}

	}

	/**
	 * Parses the user lookup reply as HuoQuYongHuXiangQingResult and hands its user list to the
	 * adapter. Like the group request, it does nothing once the soft reference to the fragment has
	 * been cleared.
	 */
	static final class QuYiZuYongHuXinXiMCacheRequest extends MCacheRequest<BaseInfo> {

		private SoftReference<FragmentMessage> fragmentRef;

		public QuYiZuYongHuXinXiMCacheRequest(FragmentMessage fragment){
			fragmentRef = new SoftReference<FragmentMessage>(fragment);
		}

		@Override
		public BaseInfo processOriginDataFromServer(JsonData result) {
			return JSON.parseObject(result.toString(), HuoQuYongHuXiangQingResult.class);
		}

		@Override
		public void onRequestSuccess(BaseInfo info) {
			if (fragmentRef.get() != null) {
				// The cast relies on processOriginDataFromServer always returning
				// HuoQuYongHuXiangQingResult for this request.
				List<UserInfo> users =((HuoQuYongHuXiangQingResult)info).getList();
				fragmentRef.get().adapter.setUsersInfo(users);
			}
		}

		@Override
		public void onRequestFail(FailData info) {
			// Failures only reach the base class handling, so the adapter keeps whatever user info
			// it had before.
			super.onRequestFail(info);
		}

	}
}
