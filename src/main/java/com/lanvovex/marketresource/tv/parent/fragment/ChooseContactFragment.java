/*
 * Lets the user pick groups and friends from one checkable list and send them a resource. On
 * activity creation it fetches a token and loads groups, then friends, appending each user to
 * groupUsers and a matching unchecked State to states, so index i of both lists describes the same
 * row. The adapter renders groupUsers and writes checkbox changes into states. Tapping ok turns
 * the checked rows into group and friend ids and asks the server to expand them into receiver ids.
 * It then sends the resource to those receivers and, on success, pushes a chat message to each
 * chosen friend and group before closing.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.BaseSidebarAdapter;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.BaseInfo;
import com.lanvovex.marketresource.tv.parent.entity.GoodFriendsListInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuQuYongHuIdJiHe;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuQunLieBiaoResult;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.entity.State;
import com.lanvovex.marketresource.tv.parent.entity.TokenResult;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.model.EasemobModel;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.view.Sidebar;
import com.squareup.picasso.Picasso;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.util.CLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * use the {@link ChooseContactFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChooseContactFragment extends LazyFragment
{

    /**
     * These six view fields are filled by ChooseContactFragment$$ViewInjector during onCreateView
     * and are null before that.
     */
    RelativeLayout backLayout;
    RelativeLayout okLayout;
    EditText searchEdit;
    ListView listView;
    TextView emptyView;
    Sidebar sidebar;


    private static final String TAG = ContactsFragment.class.getSimpleName();
    private View rootView;
    ChooseContactAdapter adapter;
    InputMethodManager inputMethodManager;
    /**
     * Set asynchronously by getToken's reply; sendResource and both message builders read it, so
     * it is still null if ok completes its round trip before that reply arrives.
     */
    String token;
    /**
     * Receiver ids returned by the id-expansion request; sendResource reads its list to fill the
     * jieShouZheIds parameters.
     */
    HuQuYongHuIdJiHe groupMembersResult;
    private String resourceIds;
    /**
     * groupIds and friendIds are rebuilt by ok() on every tap, so each send uses only the current
     * selection; the send callbacks read them again to address chat messages.
     */
    List<String> groupIds;
    List<String> friendIds;
    private MyResc myResc;

    /**
     * Rows shown by the adapter, groups first and friends after them. The adapter holds this same
     * list object, so additions appear once notifyDataSetChanged runs.
     */
    List<User> groupUsers = new ArrayList<>();
    List<User> allUsers = new ArrayList<>();

    private EasemobModel easemobModel = new EasemobModel(1);
    /**
     * One selection flag per row, kept parallel to groupUsers by index and written by the
     * adapter's checkbox listener.
     */
    List<State> states = new ArrayList<>();

    public void back()
    {
        // Bound to the back container through the injector.
        closeFragment();
    }

    public void ok()
    {
        // Clearing first means a second tap rebuilds the id lists instead of appending duplicates.
        groupIds.clear();
        friendIds.clear();
        for (int i = 0; i < states.size(); i++)
        {
            // A checked row counts as a friend when it has a getBeiZhuMing value and as a group
            // when it has a getQunId value. For example, with a group checked at index 0 and a
            // friend at index 2, groupIds gets the group's getQunId and friendIds gets the
            // friend's getYongHuId.
            if (states.get(i).flag) {
                if (groupUsers.get(i).getBeiZhuMing() != null) friendIds.add(groupUsers.get(i).getYongHuId());
                if (groupUsers.get(i).getQunId() != null) groupIds.add(groupUsers.get(i).getQunId());
            }
        }
        getYongHuidJiHe();
    }

    final void closeFragment()
    { //关闭fragment
        // Pops this fragment off the back stack and returns to the screen that added it; used by
        // back and after a successful send.
        getFragmentManager().popBackStack();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChooseContactFragment.
     */
    public static ChooseContactFragment newInstance(String resourceIds, MyResc myResc)
    {
        ChooseContactFragment fragment = new ChooseContactFragment();
        Bundle args = new Bundle();
        // The keys param1 and param2 must match the ones read back in onCreate.
        args.putString("param1", resourceIds);
        args.putSerializable("param2", myResc);
        fragment.setArguments(args);
        return fragment;
    }

    public ChooseContactFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, resourceIds and myResc stay null; sendResource and the message
        // builders read both.
        if (getArguments() != null)
        {
            resourceIds = getArguments().getString("param1");
            myResc = (MyResc) getArguments().getSerializable("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflating with a null parent means no container supplies layout params for the root
        // view.
        rootView = inflater.inflate(R.layout.fragment_choose_contacts, null);
        // Runs the generated injector, which fills the view fields and attaches the back and ok
        // click handlers.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The adapter receives groupUsers itself, not a copy, so rows loaded later show up after
        // notifyDataSetChanged.
        adapter = new ChooseContactAdapter(this, getActivity(), groupUsers);

        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
            }
        });

        // Hides the soft keyboard when the list is touched, but only if a view has focus and the
        // window's input mode is not the hidden state. Returning false leaves the touch to the
        // list for scrolling and row clicks.
        listView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager
                        .LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        // Created before any request, so ok() and the send callbacks never see null lists.
        groupIds = new ArrayList<>();
        friendIds = new ArrayList<>();
        // The token request and the group loading start together, and their replies may arrive in
        // either order.
        getToken();
        loadGroups();
    }

    @Override
    protected int getFrameLayoutId()
    {
        // Returns 0; loading happens in onActivityCreated rather than through lazyLoad, which does
        // nothing.
        return 0;
    }

    @Override
    protected void lazyLoad()
    {
    }

    @Override
    protected void setupViews()
    {
        CLog.d(TAG, "initView");
    }

    public void getToken()
    {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        // Asks the server for a token for the current user. A reply with code "1" keeps the token
        // of the first list entry, and any other code shows a failure toast. A network failure
        // leaves token unchanged and shows nothing.
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuToken", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                TokenResult tokenResult = JSON.parseObject(response.toString(), TokenResult.class);
                if (tokenResult.getCode().equals("1"))
                {
                    token = tokenResult.getList().get(0).getToken();
                } else
                {
                    SuperToastManager.makeText(getActivity(), "token获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    private void getYongHuidJiHe()
    {
        RequestParams params = new RequestParams();
        // Each selected group id becomes a repeated qunIds parameter and each friend id a repeated
        // haoYouYongHuIds parameter, so two groups and one friend give three parameters.
        for (int i = 0; i < groupIds.size(); i++)
        {
            params.add("qunIds", groupIds.get(i));
        }
        for (int i = 0; i < friendIds.size(); i++)
        {
            params.add("haoYouYongHuIds", friendIds.get(i));
        }
        Log.i("url", "my send id url http://203.0.113.10:8080/marketGateway/huoQuYongHuIdJiHe?" + params.toString());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuYongHuIdJiHe", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                //get all receiver ids
                groupMembersResult = JSON.parseObject(response.toString(), HuQuYongHuIdJiHe.class);
                // Only code "1" continues to sendResource; any other code or a network failure
                // ends the flow with no message.
                if (groupMembersResult.getCode().equals("1"))
                {
                    sendResource();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    final void sendResource()
    {
        // Shows a progress dialog that both response callbacks dismiss. The request carries the
        // sender id, resourceIds, the token and every receiver id from groupMembersResult as
        // repeated jieShouZheIds.
        final DialogHelper helper = new DialogHelper(getActivity());
        helper.createMessageDialog("正在发送中", false);
        RequestParams params = new RequestParams();
        params.put("faSongZheId", MyApplication.getInstance().getUser_2().getYongHuId());
        params.put("woDeZiYuanIds", resourceIds);
        params.put("token", token);
        for (int i = 0; i < groupMembersResult.getList().size(); i++)
        {
            params.add("jieShouZheIds", groupMembersResult.getList().get(i));
        }
        Log.i("url", "my send resource url http://203.0.113.10:8080/marketGateway/faSongWoDeZiYuan");
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/faSongWoDeZiYuan", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                super.onSuccess(statusCode, headers, response);
                helper.dismissDelayed();
                try
                {
                    // Chat messages go out only after the server has accepted the resource. A
                    // reply without a code field lands in the catch block and leaves the screen
                    // open.
                    if (response.getString("code").equals("1"))
                    {
                        //send friend message
                        if (friendIds.size() != 0)
                        {
                            for (int i = 0; i < friendIds.size(); i++)
                            {
                                sendFriendMessage(friendIds.get(i), token);
                            }
                        }
                        //send group message
                        if (groupIds.size() != 0)
                        {
                            for (int i = 0; i < groupIds.size(); i++)
                            {
                                sendGroupMessage(groupIds.get(i), token);
                            }
                        }
                        // The toast and closeFragment run right after the messages are queued, not
                        // after the chat callbacks report back.
                        SuperToastManager.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
                        closeFragment();
                    } else
                    {
                        SuperToastManager.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                helper.dismissDelayed();
            }
        });
    }

    private void sendGroupMessage(String username, String token)
    {
        // Builds a group-chat text message whose body is a fixed label and whose attributes carry
        // the resource details. The message is added to the local conversation for the group id
        // and then sent, and only success is logged.
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        TextMessageBody textMessageBody = new TextMessageBody("[资源文件]");
        message.addBody(textMessageBody);
        //set attribution
        setResourceAttributes(message, myResc, token);
        // setReceipt names the recipient, here the group id passed in as username.
        message.setReceipt(username);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack()
        {

            @Override
            public void onSuccess()
            {
                Log.i("test", "success");
            }

            @Override
            public void onProgress(int i, String s)
            {
            }

            @Override
            public void onError(int i, String s)
            {
            }
        });
    }

    final void sendFriendMessage(String username, String token)
    {
        // Works like sendGroupMessage but keeps the default chat type, uses the resource title as
        // the body and addresses a friend's id.
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody textMessageBody = new TextMessageBody(myResc.getZiYuanBiaoTi());
        message.addBody(textMessageBody);
        //set attribution
        setResourceAttributes(message, myResc, token);
        message.setReceipt(username);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack()
        {

            @Override
            public void onSuccess()
            {
                Log.i("test", "success");
            }

            @Override
            public void onProgress(int i, String s)
            {
            }

            @Override
            public void onError(int i, String s)
            {
            }
        });
    }

    /**
     * The attributes of a resource message, which MessageAdapter reads; ChatActivity sends them too.
     */
    public static void setResourceAttributes(EMMessage message, MyResc myResc, String token)
    {
        // Each field is copied only when non-null and turned into text with "" + value, so a
        // number becomes its decimal string and an absent field gets no attribute at all. myResc
        // and token must be non-null.
        if (myResc.getJiaGe() != null) message.setAttribute("jiaGe", "" + myResc.getJiaGe());
        if (myResc.getMiaoShu() != null) message.setAttribute("miaoShu", "" + myResc.getMiaoShu());
        if (myResc.getZiYuanBiaoTi() != null)
            message.setAttribute("ziYuanBiaoTi", "" + myResc.getZiYuanBiaoTi());
        if (myResc.getNianJi() != null) message.setAttribute("nianJi", "" + myResc.getNianJi());
        if (myResc.getSize() != null) message.setAttribute("size", "" + myResc.getSize());
        if (myResc.getTuoZhanMing() != null)
            message.setAttribute("tuoZhanMing", "" + myResc.getTuoZhanMing());
        if (myResc.getWoDeZiYuanId() != null)
            message.setAttribute("woDeZiYuanId", "" + myResc.getWoDeZiYuanId());
        if (myResc.getXueDuan() != null) message.setAttribute("xueDuan", "" + myResc.getXueDuan());
        if (myResc.getXueKe() != null) message.setAttribute("xueKe", "" + myResc.getXueKe());
        if (myResc.getZhangTai() != null) message.setAttribute("zhangTai", "" + myResc.getZhangTai());
        if (myResc.getZiYuanLeiXing() != null)
            message.setAttribute("ziYuanLeiXing", "" + myResc.getZiYuanLeiXing());
        if (myResc.getZiYuanTuPianUrl() != null)
            message.setAttribute("ziYuanTuPianUrl", "" + myResc.getZiYuanTuPianUrl());
        // An empty token is left out of the attributes.
        if (!token.isEmpty()) message.setAttribute("token", "" + token);
        // chuangJianShiJian is passed as returned, without the string conversion the other fields
        // get.
        if (myResc.getChuangJianShiJian() != null)
            message.setAttribute("chuangJianShiJian", myResc.getChuangJianShiJian());
    }

    private void loadGroups()
    {
        // processOriginDataFromServer parses the raw reply into HuoQuQunLieBiaoResult, and
        // onRequestSuccess casts it back. Friends are loaded afterwards in every case, whether the
        // reply succeeds, returns an error code or the request fails, so groups always precede
        // friends in groupUsers.
        easemobModel.fetchGroupList(new MCacheRequest()
        {

            @Override
            public Object processOriginDataFromServer(JsonData data)
            {
                return parseGroupList(data);
            }

            public BaseInfo parseGroupList(JsonData data)
            {
                return JSON.parseObject(data.toString(), HuoQuQunLieBiaoResult.class);
            }

            @Override
            public void onRequestFail(FailData failData)
            {
                getContactList();
            }

            @Override
            public void onRequestSuccess(Object data)
            {
                BaseInfo baseUserInfo = (BaseInfo) data;
                if (baseUserInfo.getCode().equals("1"))
                {
                    groupUsers.clear();

                    //sort
                    Collections.sort(((HuoQuQunLieBiaoResult) baseUserInfo).getList(), new Comparator()
                    {
                        @Override
                        public int compare(Object o1, Object o2)
                        {
                            return compareUsers((User) o1, (User) o2);
                        }

                        public int compareUsers(User user1, User user2)
                        {
                            HanziToPinyin pinyin = HanziToPinyin.getInstance();
                            List<HanziToPinyin.Token> tokens1 = pinyin.get(user1.getMingCheng());
                            String name1 = "";
                            Iterator i = tokens1.iterator();
                            while (i.hasNext())
                            {
                                HanziToPinyin.Token token = (HanziToPinyin.Token) i.next();
                                name1 += token.target;
                            }
                            List<HanziToPinyin.Token> tokens2 = pinyin.get(user2.getMingCheng());
                            String name2 = "";
                            i = tokens2.iterator();
                            while (i.hasNext())
                            {
                                HanziToPinyin.Token token = (HanziToPinyin.Token) i.next();
                                name2 += token.target;
                            }
                            return name1.toUpperCase().compareTo(name2.toUpperCase());
                        }
                    });

                    // Each group is flagged as a group, takes its getYongHuId as username and gets
                    // a section header. One unchecked State is appended per group, which keeps
                    // states aligned with groupUsers.
                    for (User user : ((HuoQuQunLieBiaoResult) baseUserInfo).getList())
                    {
                        //设置用户属性为群组
                        user.setIsGroup(true);
                        user.setUsername(user.getYongHuId());
                        computeHeader(user.getMingCheng(), user);
                        State state = new State(false);
                        states.add(state);
                    }
                    groupUsers.addAll(((HuoQuQunLieBiaoResult) baseUserInfo).getList());

                    adapter.notifyDataSetChanged();
                } else
                {
                    SuperToastManager.makeText(getActivity(), baseUserInfo.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                // Reached on both the success and the error-code branch, so friends load no matter
                // what the group reply contained.
                getContactList();
            }
        });
    }

    final void getContactList()
    {
        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
        MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/huoQuHaoYouLieBiao", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // The friend reply is used without checking its code. Friends are sorted by the
                // pinyin of getBeiZhuMing, the same way groups are sorted by name.
                GoodFriendsListInfo goodFriendsListInfo = JSON.parseObject(response.toString(), GoodFriendsListInfo.class);

                //sort
                Collections.sort(goodFriendsListInfo.getList(), new Comparator()
                {
                    @Override
                    public int compare(Object o1, Object o2)
                    {
                        return compareUsers((User) o1, (User) o2);
                    }

                    public int compareUsers(User user1, User user2)
                    {
                        HanziToPinyin pinyin = HanziToPinyin.getInstance();
                        List<HanziToPinyin.Token> tokens1 = pinyin.get(user1.getBeiZhuMing());
                        String name1 = "";
                        Iterator i = tokens1.iterator();
                        while (i.hasNext())
                        {
                            HanziToPinyin.Token token = (HanziToPinyin.Token) i.next();
                            name1 += token.target;
                        }
                        List<HanziToPinyin.Token> tokens2 = pinyin.get(user2.getBeiZhuMing());
                        String name2 = "";
                        i = tokens2.iterator();
                        while (i.hasNext())
                        {
                            HanziToPinyin.Token token = (HanziToPinyin.Token) i.next();
                            name2 += token.target;
                        }
                        return name1.toUpperCase().compareTo(name2.toUpperCase());
                    }
                });

                // Friends are flagged as non-groups and get one unchecked State each. They are
                // appended after the groups, so their states follow the group states in the same
                // order.
                for (User user : goodFriendsListInfo.getList())
                {
                    user.setIsGroup(false);
                    user.setUsername(user.getYongHuId());
                    computeHeader(user.getBeiZhuMing(), user);
                    State state = new State(false);
                    states.add(state);
                }
                groupUsers.addAll(goodFriendsListInfo.getList());
                // allUsers receives a snapshot of every row once both lists are in.
                allUsers.addAll(groupUsers);

                adapter.notifyDataSetChanged();
                // The empty view appears only when neither groups nor friends were found.
                if (groupUsers.size() == 0) emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * 计算用户在列表中所属分组的首字母
     *
     * @param lastHeader 用于判断是否为新朋友项的名称
     * @param user       获取当前的信息
     */
    protected void computeHeader(String lastHeader, User user)
    {
        // Picks the section letter from the name matching the row type: getMingCheng for groups,
        // getBeiZhuMing for friends. Passing item_new_friends as lastHeader yields an empty
        // header, and a leading digit yields "#". Otherwise the result is the upper-cased first
        // letter of the first character's pinyin, falling back to "#" when that letter is outside
        // a–z, so "3班" gives "#". The name must be non-empty, since its first character is read.
        String header;
        if (user.isGroup())
        {
            header = user.getMingCheng();
        } else
        {
            header = user.getBeiZhuMing();
        }
        String headerName = null;
        if (lastHeader.equals("item_new_friends"))
        {
            headerName = "";
        } else if (Character.isDigit(header.charAt(0)))
        {
            headerName = "#";
        } else
        {
            headerName = HanziToPinyin.getInstance()
                    .get(header.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase();
            char header1 = headerName.toLowerCase().charAt(0);
            if (header1 < 'a' || header1 > 'z')
            {
                headerName = "#";
            }
        }
        user.setHeader(headerName);
    }

    /**
     * Renders the fragment's rows, putting a section label before the first group and before the
     * first friend, and derives sidebar sections from each user's header. It indexes users, which
     * is the fragment's groupUsers, and keeps checkbox state in fragment.states by the same
     * position.
     */
    static class ChooseContactAdapter extends BaseSidebarAdapter
    {

        private Context context;
        private LayoutInflater inflater;
        Picasso picasso;
        Bitmap defaultAvatar;
        List<String> sections;
        List<User> users;
        List<User> filteredUsers;
        private SparseIntArray positionOfSection;
        private SparseIntArray sectionOfPosition;
        final ChooseContactFragment fragment;

        public ChooseContactAdapter(ChooseContactFragment fragment, Context context, List users)
        {
            this.fragment = fragment;
            this.context = context;
            this.users = users;
            filteredUsers = new ArrayList<User>();
            filteredUsers.addAll(users);
            inflater = LayoutInflater.from(context);
            picasso = Picasso.with(context);
            // The default avatar is decoded once and shared by every group row.
            defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHoler holer;

            // A recycled row reuses the holder stored in its tag, so only newly inflated rows pay
            // for the findViewById calls.
            if (convertView == null)
            {
                holer = new ViewHoler();
                convertView = inflater.inflate(R.layout.item_choose_friend, null);
                holer.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holer.nameText = (TextView) convertView.findViewById(R.id.name);
                holer.signText = (TextView) convertView.findViewById(R.id.tv_sign);
                holer.typeText = (TextView) convertView.findViewById(R.id.tv_type);
                holer.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
                holer.xueDuanText = (TextView) convertView.findViewById(R.id.tv_level);
                holer.xueKeText = (TextView) convertView.findViewById(R.id.tv_subject);
                holer.xiaoQuText = (TextView) convertView.findViewById(R.id.tv_little_group);
                holer.groupLabel = (TextView) convertView.findViewById(R.id.group_label);
                holer.divider = convertView.findViewById(R.id.divider);
                holer.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
                holer.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_onactivity);
                convertView.setTag(holer);
            } else
            {
                holer = (ViewHoler) convertView.getTag();
            }

            User user = getUser(position);

            String username;
            if (user.isGroup())
            { // group item
                // Groups always come before friends, so only position 0 can start the group
                // section.
                if (position == 0)
                {
                    holer.groupLabel.setVisibility(View.VISIBLE);
                    holer.groupLabel.setText("群组");
                    holer.divider.setVisibility(View.VISIBLE);
                } else
                {
                    holer.groupLabel.setVisibility(View.GONE);
                    holer.divider.setVisibility(View.GONE);
                }
                username = user.getMingCheng();
                holer.typeText.setVisibility(View.GONE);
                holer.detailLayout.setVisibility(View.GONE);
                holer.avatar.setImageBitmap(defaultAvatar);
            } else
            {
                // In this branch the row is a friend, so the label shows on the first friend: the
                // row whose predecessor is a group, or position 0 when there are no groups.
                if (position == 0 || (user.isGroup() != getUser(position - 1).isGroup()))
                {
                    holer.groupLabel.setVisibility(View.VISIBLE);
                    holer.groupLabel.setText("好友");
                    holer.divider.setVisibility(View.VISIBLE);
                } else
                {
                    holer.groupLabel.setVisibility(View.GONE);
                    holer.divider.setVisibility(View.GONE);
                }
                username = user.getBeiZhuMing();
                // A getLeiXing of 0 shows only typeText. Any other value shows the detail block,
                // filled from getXiaoQu and from Dictionary lookups of getXueDuan and getXueKe.
                if (user.getLeiXing() == 0)
                {
                    holer.typeText.setVisibility(View.VISIBLE);
                    holer.detailLayout.setVisibility(View.GONE);
                } else
                {
                    holer.typeText.setVisibility(View.GONE);
                    holer.detailLayout.setVisibility(View.VISIBLE);
                    holer.xiaoQuText.setText(user.getXiaoQu());
                    holer.xueDuanText.setText(Dictionary.getStageName(user.getXueDuan()));
                    holer.xueKeText.setText(Dictionary.getSubjectName(user.getXueKe()));
                }

                picasso.load(user.getTouXiang())
                        .into(holer.avatar);
            }
            holer.nameText.setText(username);
            // Tapping anywhere on the row toggles the checkbox, which then runs the change
            // listener below.
            holer.itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    holer.checkBox.setChecked(!holer.checkBox.isChecked());
                }
            });

            // The listener is replaced before setChecked, so restoring a recycled view's check
            // state writes into this row's State, not into the row the view showed before.
            holer.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    fragment.states.get(position).flag = isChecked;
                }
            });

            holer.checkBox.setChecked(fragment.states.get(position).flag);

            return convertView;
        }

        @Override
        public Object getItem(int position)
        {
            return getUser(position);
        }

        public User getUser(int position)
        {
            // Positions index groupUsers directly, the same indices used for fragment.states.
            return users.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getCount()
        {
            return users.size();
        }

        @Override
        public int getPositionForSection(int sectionIndex)
        {
            // Both maps exist only after getSections has run, so these two lookups need it called
            // first. SparseIntArray.get returns 0 for keys it does not hold.
            return positionOfSection.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position)
        {
            return sectionOfPosition.get(position);
        }

        @Override
        public Object[] getSections()
        {
            // Section 0 is the first character of the search_header string and covers position 0,
            // whose own header is never read. From position 1 on, a new section starts whenever a
            // user's header differs from the last section letter. Headers A, A, B, B at positions
            // 0–3 give sections [search char, A, B], with A starting at 1 and B at 2. Equal
            // headers that are not adjacent create separate sections.
            positionOfSection = new SparseIntArray();
            sectionOfPosition = new SparseIntArray();
            int count = getCount();
            sections = new ArrayList<String>();
            sections.add(context.getString(R.string.search_header).substring(0, 1));
            positionOfSection.put(0, 0);
            sectionOfPosition.put(0, 0);
            for (int i = 1; i < count; i++)
            {
                String letter = getUser(i).getHeader();
                int section = sections.size() - 1;
                if (sections.get(section) != null && !sections.get(section).equals(letter))
                {
                    sections.add(letter);
                    section++;
                    positionOfSection.put(section, i);
                }
                sectionOfPosition.put(i, section);
            }
            return sections.toArray(new String[sections.size()]);
        }

        /**
         * Holds a row's child views so a recycled row can be refilled without looking them up
         * again.
         */
        class ViewHoler
        {
            ImageView avatar;
            TextView nameText;
            TextView signText;
            TextView typeText;
            LinearLayout detailLayout;
            TextView xueDuanText;
            TextView xueKeText;
            TextView xiaoQuText;
            TextView groupLabel;
            View divider;
            CheckBox checkBox;
            RelativeLayout itemLayout;
        }
    }
}
