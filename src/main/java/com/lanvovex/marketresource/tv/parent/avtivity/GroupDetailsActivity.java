/*
 * Shows a chat group's details screen. It loads the group and its members from the app server,
 * fills a member grid whose last cell is an add-member button, and sends actions (add, remove,
 * rename, mute, quit, dissolve, clear history) to the server model and the chat SDK. Loading goes
 * through GroupDetailMCacheRequest, which sets groupInfo, members and memberAdapter and then
 * starts syncGroupFromServer; several later actions read those fields, so they rely on that load
 * having finished. Screens opened for a result come back through onActivityResult, keyed by the
 * request codes. Blocking SDK calls run on new threads and post view changes back with
 * runOnUiThread, while server callbacks refresh views, show toasts and post GroupEvent on the
 * EventBus.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.easemobutil.utils.UserUtils;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuQunChengYuanLieBiaoResult;
import com.lanvovex.marketresource.tv.parent.entity.QuQunChengYuanLieBiaoInfo;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.event.GroupEvent;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.ExpandGridView;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that onClick handles the exit, edit and mute rows registered in
 * onCreate.
 */
public class GroupDetailsActivity extends EMBaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; REQUEST_CODE_ADD_USER
	 * comes from the grid's add cell and REQUEST_CODE_EDIT from the edit row.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_ADD_TO_BALCKLIST = 4;

	private static final int REQUEST_CODE_EDIT = 5;

	/**
	 * One loading dialog is reused by every action: each sets its message with
	 * createMessageDialog, shows it, and its callback dismisses it with dismissDelayed.
	 */
	DialogHelper dialog;
	ProgressBar progressBar;
	RelativeLayout addMemberLayout, editInfoLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout muteLayout;
	ImageView muteOnIcon, muteOffIcon;
	TextView groupNumberText;
	ExpandGridView memberGrid;
	/**
	 * Null until the detail request succeeds; it is the first entry of the server's list and
	 * supplies the owner id, name, intro and member data that most handlers read.
	 */
	QuQunChengYuanLieBiaoInfo groupInfo;
	/**
	 * The same list object as groupInfo's member list and the one the adapter is built on, so
	 * removeMember edits it in place and notifyDataSetChanged redraws it.
	 */
	List<UserInfo> members;
	GridAdapterNew memberAdapter;
	Button quitButton, disbandButton;
	/**
	 * groupId comes from the starting intent's "groupId" extra; blockedUserId starts as null and
	 * is what the blacklist branch passes to blockUser.
	 */
	String groupId, blockedUserId = null;
	/**
	 * Suffix appended after the member count in the group_name header, read from R.string.page in
	 * onCreate.
	 */
	String memberUnit = "";
	EasemobModel model = new EasemobModel(1);
	/**
	 * Created once with this activity and reused as the callback of every loadGroupDetail call.
	 */
	GroupDetailMCacheRequest detailRequest = new GroupDetailMCacheRequest(this);;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easemob_activity_group_details);
		memberUnit = getResources().getString(R.string.page);

		exitLayout = (RelativeLayout) findViewById(R.id.ll_exit_layout);
		groupNumberText = (TextView) findViewById(R.id.tv_group_number);
		memberGrid = (ExpandGridView) findViewById(R.id.gridview);
		progressBar = (ProgressBar) findViewById(R.id.pb_load_members);
		quitButton = (Button) findViewById(R.id.btn_exit_grp);
		disbandButton = (Button) findViewById(R.id.btn_exitdel_grp);
		addMemberLayout = (RelativeLayout) findViewById(R.id.rl_add_member);
		editInfoLayout = (RelativeLayout) findViewById(R.id.rl_edit_group_info);
		muteLayout = ((RelativeLayout) findViewById(R.id.rl_mute));
		muteOnIcon = (ImageView) findViewById(R.id.ib_switch_mute_on);
		muteOffIcon = (ImageView) findViewById(R.id.ib_switch_mute_off);
		muteLayout.setOnClickListener(this);

		dialog = new DialogHelper(this);
		// The dialog starts with an empty message and is shown right away, so it stays up until
		// the detail callback dismisses it on success, error code or failure.
		dialog.createMessageDialog("", false);
		groupId = getIntent().getStringExtra("groupId");

		dialog.showLoadingDialog();
		loadGroupDetail();
		// A finger down on the grid while the adapter is in delete mode leaves that mode, redraws
		// the cells and consumes the touch; any other touch passes through. The null check covers
		// touches before the detail has loaded.
		memberGrid.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (memberAdapter != null && memberAdapter.isInDeleteMode) {
						memberAdapter.isInDeleteMode = false;
						memberAdapter.notifyDataSetChanged();
						return true;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		exitLayout.setOnClickListener(this);
		addMemberLayout.setOnClickListener(this);
		editInfoLayout.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	public void loadGroupDetail() {
		// The response reaches detailRequest, which rebuilds groupInfo, the members list and the
		// adapter on each successful load.
		model.fetchGroupMembers(groupId, detailRequest);
	}

	/**
	 * Called after members are added, so the grid is rebuilt from fresh server data.
	 */
	final void refreshGroup() {
		loadGroupDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String st = getResources().getString(R.string.being_added);
		final String quittingText = getResources().getString(R.string.is_quit_the_group);
		final String dissolvingText = getResources().getString(R.string.chatting_is_dissolution);
		final String st6 = getResources()
				.getString(R.string.failed_to_delete);
		final String st7 = getResources().getString(
				R.string.group_information_is_updated);
		final String success = getResources().getString(R.string.modify_success);
		final String failed = getResources().getString(R.string.modify_failed);
		final String blockingUserText = getResources().getString(R.string.group_is_blocked);
		final String blockUserFailedText = getResources().getString(R.string.group_has_been_blocked);
		final String userBlockedText = getResources().getString(R.string.group_has_been_unblocked);
		// Any result other than RESULT_OK is ignored; the strings above are read before this
		// check.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case REQUEST_CODE_ADD_USER:// 添加群成员
			// The picked ids arrive in the "newmembers" extra, and addMembers joins them and sends
			// them to the server.
			final String[] newmembers = data
					.getStringArrayExtra("newmembers");
			addMembers(newmembers);
			break;
		case REQUEST_CODE_EXIT: // 退出群
			dialog.createMessageDialog(quittingText, false);
			dialog.showLoadingDialog();
			quitGroup();
			break;
		case REQUEST_CODE_EXIT_DELETE: // 解散群
			dialog.createMessageDialog(dissolvingText, false);
			dialog.showLoadingDialog();
			dissolveGroup();
			break;
		case REQUEST_CODE_ADD_TO_BALCKLIST: // 加入黑名单
			dialog.createMessageDialog(blockingUserText, false);
			dialog.showLoadingDialog();
			// blockUser is an SDK call that can throw EaseMobException, so it runs on a worker
			// thread; both outcomes post back with runOnUiThread to dismiss the dialog and show a
			// toast.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMGroupManager.getInstance().blockUser(groupId,
								blockedUserId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								memberAdapter.notifyDataSetChanged();
								dialog.dismissDelayed();
								SuperToastManager.makeText(
										GroupDetailsActivity.this, userBlockedText, 0).show();
							}
						});
					} catch (EaseMobException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.dismissDelayed();
								SuperToastManager.makeText(
										GroupDetailsActivity.this, blockUserFailedText, 0).show();
							}
						});
					}
				}
			}).start();

			break;
		case REQUEST_CODE_EDIT: {
			final String newName = data.getStringExtra("data");
			// Only a non-empty name from EditActivity is sent, and the intro is resent unchanged.
			// groupInfo is non-null here because the edit row opens EditActivity only after the
			// detail has loaded.
			if (!TextUtils.isEmpty(newName)) {
				model.updateGroupInfo(groupId, newName,
						groupInfo.getJianJie(), new MCacheRequest() {
							@Override
							public Object processOriginDataFromServer(JsonData jsonData) {
								return parseResult(jsonData);
							}

							@Override
							public void onRequestSuccess(final Object result) {
								handleResult((BaseInfo) result);
							}

							public BaseInfo parseResult(final JsonData jsonData) {
								return JSONObject.parseObject(
										jsonData.toString(), BaseInfo.class);
							}

							public void handleResult(BaseInfo result) {
								dialog.dismissDelayed();
								// On code "1" the header is rebuilt from the new name and the
								// member list size. For example, "Team" with three members gives
								// "Team(3" followed by memberUnit. A GroupEvent with checked set
								// and the new name is then posted.
								if (result.getCode().equals("1")) {
									((TextView) findViewById(R.id.group_name))
											.setText(newName
													+ "("
													+ groupInfo
															.getQunChengYuan()
															.size() + memberUnit);
									SuperToastManager.makeText(
											GroupDetailsActivity.this, success, 0)
											.show();
									groupInfo.setMingCheng(newName);
									GroupEvent event = new GroupEvent();
									event.checked = true;
									event.groupName = newName;
									EventBus.getDefault().post(event);
								} else {
									SuperToastManager.makeText(
											GroupDetailsActivity.this,
											result.getMessage(), 0).show();
								}

							}

							@Override
							public void onRequestFail(FailData data) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dialog.dismissDelayed();
										SuperToastManager.makeText(
												GroupDetailsActivity.this,
												failed, 0).show();
									}
								});
							}

						});
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation. Only btnNegative shows the quitting message and calls quitGroup;
	 * btnPositive does nothing here.
	 */
	public void exitGroup(View view) {
		DialogHelper.showConfirmDialog(this, "", "退出该群组?", "取消",
				"确定", new DialogHelper.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btnPositive:
							break;
						case R.id.btnNegative:
							dialog.createMessageDialog(getResources().getString(R.string.is_quit_the_group), false);
							dialog.showLoadingDialog();
							quitGroup();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Same confirmation pattern as exitGroup: only btnNegative shows the dissolving message and
	 * calls dissolveGroup.
	 */
	public void exitDeleteGroup(View view) {
		DialogHelper.showConfirmDialog(this, "", "解散该群组?", "取消",
				"确定", new DialogHelper.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btnPositive:
							break;
						case R.id.btnNegative:
							dialog.createMessageDialog(getResources().getString(R.string.chatting_is_dissolution), false);
							dialog.showLoadingDialog();
							dissolveGroup();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 清空群聊天记录
	 */
	public void clearChatHistory() {
		// Clears the local conversation for this group id on the calling thread, then dismisses
		// the dialog that the confirm handler showed.
		EMChatManager.getInstance().clearConversation(groupId);
		dialog.dismissDelayed();
	}

	/**
	 * 退群
	 */
	final void quitGroup() {
		// Leaves with the logged-in user's id from MyApplication. This is the same leaveGroup call
		// that removeMember makes with another member's id.
		model.leaveGroup(
				MyApplication.getInstance().getUser_2().getYongHuId(),
				groupId, new MCacheRequest() {
					@Override
					public Object processOriginDataFromServer(JsonData jsonData) {
						return parseResult(jsonData);
					}

					@Override
					public void onRequestSuccess(final Object result) {
						handleResult((BaseInfo) result);
					}

					public BaseInfo parseResult(final JsonData jsonData) {
						return JSONObject.parseObject(jsonData.toString(),
								BaseInfo.class);
					}

					public void handleResult(final BaseInfo result) {
						dialog.dismissDelayed();
						// On code "1" a GroupEvent flagged selected is posted at once, the server
						// message is toasted after 1000 ms, and the activity finishes after 2000
						// ms; any other code only dismisses the dialog.
						if (result.getCode().equals("1")) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									SuperToastManager.makeText(
											GroupDetailsActivity.this,
											result.getMessage(), 0).show();
								}
							}, 1 * 1000);

							GroupEvent event = new GroupEvent();
							event.selected = true;
							EventBus.getDefault().post(event);

							new Handler().postDelayed(new Runnable() {
								public void run() {
									GroupDetailsActivity.this.finish();
								}
							}, 2 * 1000);
						}
					}

					@Override
					public void onRequestFail(FailData data) {
						dialog.dismissDelayed();
						SuperToastManager.makeText(GroupDetailsActivity.this, "操作失败", 0).show();
					}
				});
	}

	/**
	 * 解散群
	 */
	final void dissolveGroup() {
		// handleResult does not branch on the reply code. Any parsed reply posts a GroupEvent
		// flagged editable, starts the SDK exitAndDeleteGroup, toasts the server message and
		// finishes with result code 100.
		final String st6 = getResources().getString(R.string.Dissolve_group_chat_tofail);
		model.dissolveGroup(groupId, new MCacheRequest() {
			@Override
			public Object processOriginDataFromServer(JsonData jsonData) {
				return parseResult(jsonData);
			}

			@Override
			public void onRequestSuccess(final Object result) {
				handleResult((BaseInfo) result);
			}

			public BaseInfo parseResult(final JsonData jsonData) {
				return JSONObject.parseObject(jsonData.toString(),
						BaseInfo.class);
			}

			public void handleResult(BaseInfo result) {
				dialog.dismissDelayed();
				GroupEvent event = new GroupEvent();
				event.editable = true;
				EventBus.getDefault().post(event);
				
				// The local SDK delete blocks, so it runs on its own thread. Its finish call
				// repeats the one below, and a failure there is only printed.
				new Thread(new Runnable() {
					public void run() {
						try {
							// 删除本地该群
							EMGroupManager.getInstance().exitAndDeleteGroup(
									groupId);
							GroupDetailsActivity.this.finish();
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
					}
				}).start();
				SuperToastManager.makeText(GroupDetailsActivity.this,
						result.getMessage(), 0).show();
				// The caller receives 100 here, while back and onBackPressed return RESULT_OK.
				setResult(100);
				GroupDetailsActivity.this.finish();
			}

			@Override
			public void onRequestFail(FailData data) {
				dialog.dismissDelayed();
				SuperToastManager.makeText(GroupDetailsActivity.this, "操作失败", 0).show();
			}
		});

	}

	/**
	 * 添加群成员
	 */
	private void addMembers(String[] newmembers) {
		String str4 = getResources().getString(R.string.Add_group_members_fail);

		// This early return also protects the substring below. With no names, memberIds stays empty, and
		// substring(0, -1) would throw.
		if (newmembers.length == 0) {
			return;
		}
		// Joins the ids with commas: ["a", "b"] builds "a,b," and the substring drops the trailing
		// comma to give "a,b".
		String memberIds = "";
		for (int i = 0; i < newmembers.length; i++) {
			memberIds = memberIds + newmembers[i] + ",";
		}
		memberIds = memberIds.substring(0, memberIds.length() - 1);

		model.addGroupMembers(groupId, memberIds, new MCacheRequest() {
			@Override
			public Object processOriginDataFromServer(JsonData jsonData) {
				return parseResult(jsonData);
			}

			@Override
			public void onRequestSuccess(final Object result) {
				handleResult((BaseInfo) result);
			}

			public BaseInfo parseResult(final JsonData jsonData) {
				return JSON.parseObject(jsonData.toString(), BaseInfo.class);
			}

			public void handleResult(BaseInfo result) {
				dialog.dismissDelayed();
				// Both branches toast the server message; only code "1" reloads the detail so that
				// the new members appear in the grid.
				if (result.getCode().equals("1")) {
					SuperToastManager.makeText(GroupDetailsActivity.this,
							result.getMessage(), 0).show();
					refreshGroup();
				} else {
					SuperToastManager.makeText(GroupDetailsActivity.this,
							result.getMessage(), 0).show();
				}
			}

			@Override
			public void onRequestFail(FailData data) {
				dialog.dismissDelayed();
				SuperToastManager.makeText(GroupDetailsActivity.this, "操作失败", 0).show();

			}
		});

	}

	@Override
	public void onClick(View v) {
		String unmutingText = getResources().getString(R.string.Remove_the_group_of_shielding);
		final String unmuteFailedText = getResources().getString(R.string.Group_shielding);
		switch (v.getId()) {
		case R.id.ll_exit_layout:
			// Clearing history asks first; only btnNegative shows the message and calls
			// clearChatHistory.
			DialogHelper.showConfirmDialog(this, "", getResources()
					.getString(R.string.sure_to_empty_this_chat_history), "取消",
					"确定", new DialogHelper.OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btnPositive:
								break;
							case R.id.btnNegative:
								dialog.createMessageDialog("正在清空聊天记录...", false);
								dialog.showLoadingDialog();
								clearChatHistory();
								break;
							default:
								break;
							}
						}
					});

			break;
		case R.id.rl_edit_group_info:// 群信息编辑页面
			// The edit screen is given groupInfo's number, intro and name, so this row does
			// nothing until the detail has loaded.
			if (groupInfo == null)
				break;
			startActivityForResult(
					new Intent(this, EditActivity.class).putExtra(
							"qunHao", groupInfo.getQunHao()).putExtra(
							"qunJianJie", groupInfo.getJianJie()).putExtra(
							"qunMingCheng", groupInfo.getMingCheng()),
					REQUEST_CODE_EDIT);
			break;
		case R.id.rl_mute:
			// The visible mute-on icon is taken as the current state. If it is shown, the group is
			// unblocked at once without confirmation; otherwise blocking asks first.
			// syncGroupFromServer sets the icons from the SDK's getMsgBlocked, and this handler
			// swaps them after each successful call.
			if (muteOnIcon.getVisibility() == View.VISIBLE) {// 屏蔽状态，要打开提醒
				dialog.createMessageDialog(unmutingText, false);
				dialog.showLoadingDialog();
				// unblockGroupMessage blocks, so it runs on a worker thread. The icon swap and the
				// dismissal are posted back to the UI thread, and any exception leads only to a
				// dismissal and a toast.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							EMGroupManager.getInstance().unblockGroupMessage(
									groupId);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									muteOnIcon.setVisibility(View.INVISIBLE);
									muteOffIcon
											.setVisibility(View.VISIBLE);
									dialog.dismissDelayed();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.dismissDelayed();
									SuperToastManager.makeText(
											GroupDetailsActivity.this, unmuteFailedText, 0)
											.show();
								}
							});
						}
					}
				}).start();
			} else {
				DialogHelper.showConfirmDialog(this, "", "屏蔽消息后你将收不到群消息", "取消",
						"确定", new DialogHelper.OnClickListener() {
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.btnNegative:
									final String mutingText = getResources().getString(
											R.string.Is_shielding_group);
									final String muteFailedText = getResources().getString(
											R.string.group_hiding_failed);
									// The owner is found by comparing the logged-in user's id with
									// groupInfo's owner id. The owner gets a refusal toast, and no
									// SDK call is made.
									if (MyApplication.getInstance().getUser_2().getYongHuId()
											.equals(	groupInfo.getYongHuId())) {
										SuperToastManager.makeText(GroupDetailsActivity.this, "群主不能屏蔽群消息", 0).show();
									} else {

										dialog.createMessageDialog(mutingText, false);
										dialog.showLoadingDialog();
										// On success the icons flip to the muted state on the UI
										// thread; on any exception the dialog is dismissed and the
										// failure text is toasted.
										new Thread(
												new Runnable() {
													@Override
													public void run() {
														try {
															EMGroupManager
																	.getInstance()
																	.blockGroupMessage(
																			groupId);
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	muteOnIcon
																			.setVisibility(View.VISIBLE);
																	muteOffIcon
																			.setVisibility(View.INVISIBLE);
																	dialog.dismissDelayed();
																}
															});
														} catch (Exception e) {
															e.printStackTrace();
															runOnUiThread(new Runnable() {
																@Override
																public void run() {
																	dialog.dismissDelayed();
																	SuperToastManager
																			.makeText(GroupDetailsActivity.this,
																					muteFailedText,
																					0)
																			.show();
																}
															});
														}
													}
												}).start();
									}
									break;
								default:
									break;
								}
							}
						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter whose cells are the members followed by one extra add cell. It reaches the
	 * activity's fields through activity and uses the outer groupInfo for its permission checks.
	 */
	class GridAdapterNew extends ArrayAdapter<UserInfo> {

		final String addLabel;
		final GroupDetailsActivity activity;
		/**
		 * Holders for the cell being bound in the current getView call. Each call overwrites them,
		 * so they carry nothing from one call to the next.
		 */
		ViewHolder addHolder = null;
		ViewHolder memberHolder = null;
		/**
		 * Layout for member cells, passed in by the constructor (R.layout.easemob_grid_member in
		 * the detail callback).
		 */
		private int res;

		public GridAdapterNew(GroupDetailsActivity activity, Context context,
				int textViewResourceId, List<UserInfo> objects) {
			super(context, textViewResourceId, objects);
			this.activity = activity;
			addLabel = activity.getResources().getString(R.string.add);
			res = textViewResourceId;
			this.isInDeleteMode = false;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Type 0 is the add cell and type 1 a member cell. A recycled convertView carries its
			// holder in its tag, and because the adapter reports two view types, a recycled view
			// always matches the type being bound.
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case 0:
					addHolder = new ViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.easemob_grid_add_member, null);
					addHolder.container = (RelativeLayout) convertView
							.findViewById(R.id.rl_container);
					convertView.setTag(addHolder);
					break;
				case 1:
					memberHolder = new ViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(res,
							null);
					memberHolder.avatar = (ImageView) convertView
							.findViewById(R.id.user_avatar);
					memberHolder.container = (RelativeLayout) convertView
							.findViewById(R.id.rl_container);
					memberHolder.nameText = (TextView) convertView
							.findViewById(R.id.user_name);
					convertView.setTag(memberHolder);
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case 0:
					addHolder = (ViewHolder) convertView.getTag();
					break;
				case 1:
					memberHolder = (ViewHolder) convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (type) {
			case 0: // 添加成员的button
				addHolder.container.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Collects the ids of the current members and passes them in the
						// "GroupMembers" extra; the ids picked there come back through
						// onActivityResult to addMembers.
						ArrayList<String> memberIds = new ArrayList<String>();
						for (UserInfo user : activity.members) {
							memberIds.add(user.getYongHuId());
						}
						activity.startActivityForResult(
								new Intent(activity,	GroupPickContactsActivity.class).putExtra("groupId",
										activity.groupId).putStringArrayListExtra(
										"GroupMembers", memberIds),
								REQUEST_CODE_ADD_USER);
					}
				});

				break;
			case 1:
				// position is a real index into the member list here, because the add cell is
				// always after the last member.
				final String niCheng = getItem(position).getNiCheng();
				final String yongHuId = getItem(position).getYongHuId();
				memberHolder.container.setVisibility(View.VISIBLE);
				memberHolder.nameText.setText(niCheng);
				UserUtils.setUserAvatar(getContext(), getItem(position).getTouXiang(), memberHolder.avatar);
			
				memberHolder.container.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						activity.startActivity(new Intent(activity, Activity_AddFriendDetail.class).putExtra("haoyouId", getItem(position).getYongHuId()));
					}
				});
				// The long-press handler is attached only when the group allows invites or the
				// SDK's current user is the owner.
				if (groupInfo.getAllowInvites()
						|| EMChatManager.getInstance().getCurrentUser().equals(
								groupInfo.getYongHuId())) {
					memberHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// A long press on the owner's own cell does nothing but still consumes
							// the press. Any other member gets a confirmation, and only
							// btnNegative removes them.
							if (yongHuId.equals(groupInfo
									.getYongHuId())) {
								
							} else {
								DialogHelper.showConfirmDialog(
										activity, null, "踢除该成员?", "取消",
										"确定", new DialogHelper.OnClickListener() {
											@Override
											public void onClick(View v) {
												switch (v.getId()) {
												case R.id.btnNegative:
													activity.removeMember(yongHuId, niCheng, position, addLabel);
													break;
												default:
													break;
												} 
											}
										});
							}
							return true;
						}
					});
				}
				break;
			default:
				break;
			}
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * With three members getCount is 4, so position 3 is type 0 (the add cell) and positions 0
		 * to 2 are members.
		 */
		@Override
		public int getItemViewType(int position) {
			// 添加最后一个成员为add button
			return position == (getCount() - 1) ? 0 : 1;
		}

		/**
		 * One more than the list size for the add cell, so an empty member list still shows the
		 * add cell.
		 */
		@Override
		public int getCount() {
			// 添加最后一个成员为add button
			return super.getCount() + 1;
		}

		/**
		 * The constructor starts this as false, and the grid's touch listener resets it to false
		 * on a finger down.
		 */
		public boolean isInDeleteMode;
	}

	/**
	 * Removes a member on the server through leaveGroup with that member's id, then updates local
	 * state. loadingText is used as the loading message.
	 */
	protected void removeMember(final String yongHuId, final String name,
			final int position, String loadingText) {
		dialog.createMessageDialog(loadingText, false);
		dialog.showLoadingDialog();
		model.leaveGroup(yongHuId, groupId, new MCacheRequest() {
			@Override
			public Object processOriginDataFromServer(JsonData jsonData) {
				return parseResult(jsonData);
			}

			@Override
			public void onRequestSuccess(final Object result) {
				handleResult((BaseInfo) result);
			}

			public BaseInfo parseResult(final JsonData jsonData) {
				return JSONObject.parseObject(jsonData.toString(),
						BaseInfo.class);
			}

			public void handleResult(BaseInfo result) {
				dialog.dismissDelayed();
				// On code "1", position indexes members directly because the add cell sits after
				// them. The count field is decremented and the header rebuilt from it: name "Team"
				// with a count of 5 becomes "Team(4" plus memberUnit. Any other code only
				// dismisses the dialog.
				if (result.getCode().equals("1")) {
					members.remove(position);
					groupInfo.setQunRenYuanShu(groupInfo.getQunRenYuanShu() - 1);
					//更新成员数量栏的文字
					((TextView) findViewById(R.id.group_name)).setText(groupInfo.getMingCheng()+"("+groupInfo.getQunRenYuanShu()+memberUnit)
					;
					memberAdapter.notifyDataSetChanged();
					// The SDK removal comes after the UI update, on a worker thread because it
					// blocks. A failure here is only logged, and the grid already shows the member
					// as gone.
					new Thread(new Runnable() {
						public void run() {
							try {
								EMGroupManager.getInstance()
										.removeUserFromGroup(groupId,
												yongHuId);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			}

			@Override
			public void onRequestFail(FailData data) {
				dialog.dismissDelayed();
				// A failed request dismisses the dialog and shows a toast, and the member list is
				// left unchanged.
				SuperToastManager.makeText(GroupDetailsActivity.this, "失败", 0).show();
			}
		});
	}

	/**
	 * Fetches the group from the chat server on a worker thread and stores it locally, then
	 * redraws the header, the owner buttons and the mute icons on the UI thread. The header here
	 * uses the member list size and a fixed "人)" suffix rather than memberUnit. Any exception only
	 * hides the progress bar.
	 */
	protected void syncGroupFromServer() {
		new Thread(new Runnable() {
			public void run() {
				try {
					final EMGroup emGroup = EMGroupManager.getInstance()
							.getGroupFromServer(groupId);
					// 更新本地数据
					EMGroupManager.getInstance().createOrUpdateLocalGroup(
							emGroup);

					runOnUiThread(new Runnable() {
						public void run() {
							if (groupInfo != null) {
								((TextView) findViewById(R.id.group_name))
										.setText(groupInfo.getMingCheng()
												+ "("
												+ groupInfo.getQunChengYuan()
														.size() + "人)");
								progressBar.setVisibility(View.INVISIBLE);
								memberAdapter.notifyDataSetChanged();
								/**
								 * 群主才有权限解散群
								 */
								if (EMChatManager.getInstance()
										.getCurrentUser()
										.equals(groupInfo.getYongHuId())) {
									quitButton.setVisibility(View.GONE);
									disbandButton.setVisibility(View.VISIBLE);
								} else {
									quitButton.setVisibility(View.VISIBLE);
									disbandButton.setVisibility(View.GONE);
								}
								// The mute icons follow the SDK's blocked flag for this group, and
								// the rl_mute click reads that state back through muteOnIcon.
								if (emGroup.getMsgBlocked()) {
									muteOnIcon.setVisibility(View.VISIBLE);
									muteOffIcon
											.setVisibility(View.INVISIBLE);
								} else {
									muteOnIcon.setVisibility(View.INVISIBLE);
									muteOffIcon.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Both exits return RESULT_OK to the caller; only dissolveGroup returns 100 instead.
	 */
	@Override
	public void back(View view) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	class ViewHolder {
		ImageView avatar;
		TextView nameText;
		RelativeLayout container;
	}

	/**
	 * Callback for loadGroupDetail; it holds the activity and writes its fields directly.
	 */
	class GroupDetailMCacheRequest extends MCacheRequest {
		final GroupDetailsActivity activity;

		GroupDetailMCacheRequest(GroupDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public Object processOriginDataFromServer(JsonData jsonData) {
			return parseDetail(jsonData);
		}

		@Override
		public void onRequestSuccess(final Object result) {
			onDetailLoaded((BaseInfo) result);
		}

		/**
		 * Parses into HuoQuQunChengYuanLieBiaoResult, whose list holds the group; the cast in
		 * onDetailLoaded depends on this type.
		 */
		public BaseInfo parseDetail(final JsonData jsonData) {
			return JSONObject.parseObject(jsonData.toString(),
					HuoQuQunChengYuanLieBiaoResult.class);
		}

		public void onDetailLoaded(BaseInfo result) {
			if (result.getCode().equals("1")) {
				// On code "1" only the first list entry is used as the group.
				activity.groupInfo = ((HuoQuQunChengYuanLieBiaoResult) result)
						.getList().get(0);
				// 非群主隐藏管理按钮
				if (activity.groupInfo.getYongHuId() == null
						|| "".equals(activity.groupInfo.getYongHuId())
						|| !activity.groupInfo
								.getYongHuId()
								.equals(EMChatManager.getInstance()
										.getCurrentUser())) {
					// A missing, empty or different owner id hides quit, disband, add member and
					// edit. The owner keeps the add and edit rows, and quit is swapped for disband
					// just below.
					activity.quitButton.setVisibility(View.GONE);
					activity.disbandButton.setVisibility(View.GONE);
					activity.addMemberLayout.setVisibility(View.GONE);
					activity.editInfoLayout.setVisibility(View.GONE);
				}
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.groupNumberText.setText(activity.groupInfo.getQunHao()
						+ "");
				if (EMChatManager.getInstance().getCurrentUser()
						.equals(activity.groupInfo.getYongHuId())) {
					activity.quitButton.setVisibility(View.GONE);
					activity.disbandButton.setVisibility(View.VISIBLE);
				}
				((TextView) findViewById(R.id.group_name)).setText(activity.groupInfo.getMingCheng()+"("+activity.groupInfo.getQunRenYuanShu()+memberUnit)
				;
				// The adapter is rebuilt on the new members list at each load, and
				// syncGroupFromServer then refreshes the SDK state and the buttons.
				activity.members = activity.groupInfo.getQunChengYuan();
				activity.memberAdapter = new GridAdapterNew(activity,
						activity, R.layout.easemob_grid_member,
						activity.members);
				activity.memberGrid.setAdapter(activity.memberAdapter);
				syncGroupFromServer();
				activity.dialog.dismissDelayed();
			} else {
				SuperToastManager.makeText(activity, result.getMessage()).show();
				activity.dialog.dismissDelayed();
				// Error code "-3" also closes the screen; any other code leaves it open after the
				// toast.
				if (result.getCode().equals("-3")) {
					activity.finish();
				}
			}
		}

		@Override
		public void onRequestFail(FailData data) {
			// After the base handling, a failure only dismisses the loading dialog, and the
			// progress bar stays visible.
			super.onRequestFail(data);
			activity.dialog.dismissDelayed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the activity's own reference to the detail callback.
		detailRequest = null;
	}
}
