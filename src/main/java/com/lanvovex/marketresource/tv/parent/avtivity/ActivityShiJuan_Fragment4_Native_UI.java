/*
 * Shows the detail of one resource whose id arrives in the "param1" argument. onCreateView binds
 * the views, then loadData asks PreparationModel2 to fetch the detail, passing a
 * ShiJuanMCacheRequest that turns the server JSON into a ResourceDetailfoJiaoAnResult with
 * fastjson. When the code is "1", the request either binds the first entry into the views or, when
 * that entry's ShiJuanDaSanZhuangTai is 0, swaps in ActivityJiaoAn_Fragment1_New for the same id.
 * onDestroy cuts the request's link to the fragment, so an answer that comes later is dropped.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnInfo;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailfoJiaoAnResult;
import com.lanvovex.marketresource.tv.parent.fragment.ActivityJiaoAn_Fragment1_New;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.util.CLog;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

public class ActivityShiJuan_Fragment4_Native_UI extends BaseFragment implements View.OnClickListener {


	TextView browseRecordView;
	/**
	 * Read by onClick: while true, a tap on the browse-record view does nothing. It defaults to
	 * false, so taps open the browse record unless something sets it.
	 */
	boolean browseDisabled;
	ImageView coverImage;
	TextView titleView;
	TextView createTimeView;
	TextView stageView;
	TextView subjectView;
	TextView gradeView;
	TextView typeView;
	TextView levelView;
	TextView viewCountView;
	TagGroup tagGroup;
	TextView descriptionView;
	Button hideButton;
	/**
	 * Resource id from the "param1" argument, used for the fetch, the browse record and the
	 * lesson-plan fragment; it stays null when the fragment has no arguments.
	 */
	String resId;
	/**
	 * Raw picture path from the last bound detail, passed unchanged to the image viewer; null
	 * until bindDetail runs.
	 */
	String imageUrl;
	/**
	 * Assigned twice: once by ButterKnife.inject and again in initViews.
	 */
	ProgressBar progressBar;

	/**
	 * Created in onCreateView and nulled in onDestroy, so loadData only works between the two.
	 */
	PreparationModel2 model;
	ShiJuanMCacheRequest request;
	GridView gridView;
	DialogHelper dialogHelper;
	// 0 shows the loading dialog, 1 updates its progress, 2 dismisses it
	Handler handler = new Handler(Looper.myLooper()) {
		// Every case uses dialogHelper, which initViews creates, so no message may be handled
		// before onCreateView has run.
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				dialogHelper.showLoadingDialog();
			}
			else if (msg.what == 2) {
				dialogHelper.dismissLoadingDialog();
				// Progress goes back to zero after dismissing, so the next showing starts empty.
				dialogHelper.setProgress(0);
			}
			else if (msg.what == 1) {
				dialogHelper.setProgress(msg.arg1);
			}
		}
	};

	/**
	 * Inflated in onCreateView; initViews looks up every child view in it.
	 */
	private View rootView ;
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of this fragment.
	 */
	public static ActivityShiJuan_Fragment4_Native_UI newInstance(final String resId) {
		// Stores the id under "param1", the key onCreate reads back; keeping it in the arguments
		// lets the system recreate the fragment with the same id.
		final ActivityShiJuan_Fragment4_Native_UI fragment = new ActivityShiJuan_Fragment4_Native_UI();
		final Bundle args = new Bundle();
		args.putString("param1", resId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Kept public and without parameters so the framework can re-create the fragment; the id
	 * travels in the arguments instead.
	 */
	public ActivityShiJuan_Fragment4_Native_UI() {
		// Required empty public constructor
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments resId stays null, and the fetch is then made with a null id.
		if (getArguments() != null) {
			resId = getArguments().getString("param1");
		}
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params from XML are not applied; the
		// fragment machinery attaches the returned view.
		rootView = View.inflate(getHostActivity() , R.layout.fragment_next_response , null);
		// Fills progressBar through the generated injector; initViews then assigns it again from
		// R.id.progressBar2.
		ButterKnife.inject(this,rootView);

		// Views and dialogHelper must exist before loadData, because the answer is bound straight
		// into them.
		initViews();
		// Model and request must be set before loadData, which hands both on; the request gets
		// this fragment in both of its roles.
		model = new PreparationModel2(1);
		request = new ShiJuanMCacheRequest(this,this);
		loadData();
		// Only logs the page URL for this id; the fetch itself goes through model.
		CLog.d(fragmentName, "http://203.0.113.10:8080/marketGateway/huoQuWoDeZiYuanShiJuanHtmlXiangQing?woDeZiYuanId="+resId);
		return rootView;
	}

	/**
	 * Pending messages are removed before handler is nulled, so a queued dialog message cannot run
	 * after destruction. From here request and model are null, so loadData must not run again; a
	 * request still on its way finds its fragment cleared and drops its answer.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		if (request != null) request.fragment = null;
		request = null;
		model = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	/**
	 * Uses the parent fragment's activity when getActivity returns null, so in that case a parent
	 * fragment must exist.
	 */
	final Activity getHostActivity() {
		Activity activity = getActivity();
		if (activity == null) {
			activity = getParentFragment().getActivity();
		}
		return activity;
	}

	private void initViews() {

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
		titleView = (TextView) rootView.findViewById(R.id.lessonInfoTitle);
		createTimeView = (TextView) rootView.findViewById(R.id.lessonInfoCreateTimeView);
		stageView = (TextView) rootView.findViewById(R.id.lessonInfoStage);
		subjectView = (TextView) rootView.findViewById(R.id.lessonInfoSubject);
		hideButton = (Button) rootView.findViewById(R.id.lessonInfoActionButton);
		// Hidden here, and nothing in this class shows it again.
		hideButton.setVisibility(View.GONE);
		browseRecordView = (TextView) rootView.findViewById(R.id.browseRecordView);
		browseRecordView.setOnClickListener(this);
		gradeView = (TextView) rootView.findViewById(R.id.lessonInfoGrade);
		typeView = (TextView) rootView.findViewById(R.id.lessonInfoType);
		levelView = (TextView)rootView.findViewById(R.id.lessonInfoLevel);
		viewCountView = (TextView) rootView.findViewById(R.id.lessonInfoViewCount);
		descriptionView = (TextView) rootView.findViewById(R.id.lessonInfoDescription);
		coverImage = (ImageView) rootView.findViewById(R.id.lessonInfoImage);
		coverImage.setOnClickListener(this);
		tagGroup = (TagGroup) rootView.findViewById(R.id.lessonInfoTagGroup);
		gridView = (GridView) rootView.findViewById(R.id.lessonInfoResourceList);
		// Created here so that handler messages 0 to 2 have a dialog to act on.
		dialogHelper = new DialogHelper(getHostActivity());
		dialogHelper.createProgressDialog(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lessonInfoImage:
				// Opens the image viewer with a one-item list holding imageUrl, starting at index
				// 0.
				Intent intent = new Intent();
				ArrayList<String> arrayList = new ArrayList<>();
				arrayList.add(imageUrl);
				intent.putStringArrayListExtra("ImageUrl", arrayList);
				intent.putExtra("CurrentPosition", 0);
				intent.setClass(getHostActivity(), Activity_ImageReview.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getHostActivity().startActivity(intent);
				break;
			case  R.id.browseRecordView:
				if(!browseDisabled)
					startActivity(new Intent(getHostActivity(), ActivityBrowseRecord.class).putExtra("ResId",resId));
				break;
			default:break;
		}
	}

	private void loadData() {
		// Starts the fetch; the result comes back through request's callbacks, not as a return
		// value.
		model.fetchResourceDetail(resId , request);
	}



	private void bindDetail(final ResourceDetailfoJiaoAnInfo info) {
		// Kept raw for the viewer; only the Picasso load turns it into an absolute URL.
		imageUrl = info.getZiYuanTuPian();
		// empty_photo is shown while the picture loads and stays if the load fails.
		Picasso.with(MyApplication.getInstance()).load(URLHelper.toAbsoluteUrl(imageUrl)).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(coverImage);
		titleView.setText(info.getBiaoTi());
		createTimeView.setText(info.getChuangJianShiJian());
		// Appending an empty string turns whatever the dictionary returns into text for setText.
		stageView.setText(Dictionary.getStageName(info.getXueDuan()) + "");
		gradeView.setText(Dictionary.getGradeName(info.getNianJi()) + "");
		subjectView.setText(Dictionary.getSubjectName(info.getXueKe()) + "");
		// The type label is fixed here rather than looked up.
		typeView.setText("试卷");
		// For example, 3 readers and 10 recipients give "阅读:3/10".
		viewCountView.setText("阅读:"+info.getLiuLanRenShu()+"/"+info.getFaSongRenShu());


		// The description is HTML; a null one clears the view instead of keeping old text.
		if(info.getMiaoShu()!=null)
			descriptionView.setText(Html.fromHtml(info.getMiaoShu()));
		else
			descriptionView.setText("");
		// Copies each tag name into an array for TagGroup; an empty list gives an empty array and
		// so no tags.
		String [] biaoqiang  = new String[info.getSuoShuBiaoQianList().size()];
		for (int i=0;i<info.getSuoShuBiaoQianList().size();i++){
			biaoqiang[i]=info.getSuoShuBiaoQianList().get(i).getBiaoQianMingCheng();
		}
		tagGroup.setTags(biaoqiang);

	}



	/**
	 * Static nested class, so it reaches the fragment only through its fields, which lets
	 * onDestroy cut the link.
	 */
	static final class ShiJuanMCacheRequest extends MCacheRequest {

		/**
		 * Same instance as fragment, but never cleared; it is used only for the toast in
		 * handleResult.
		 */
		final ActivityShiJuan_Fragment4_Native_UI hostFragment;
		/**
		 * Cleared by onDestroy; handleResult does nothing once it is null.
		 */
		private ActivityShiJuan_Fragment4_Native_UI fragment;

		public ShiJuanMCacheRequest(final ActivityShiJuan_Fragment4_Native_UI hostFragment,ActivityShiJuan_Fragment4_Native_UI fragment) {
			this.hostFragment = hostFragment;
			this.fragment = fragment;

		}

		@Override
		public void onRequestSuccess(final Object data) {
			// Casts to the type that parseResult builds in processOriginDataFromServer.
			handleResult((ResourceDetailfoJiaoAnResult)data);
		}

		@Override
		public Object processOriginDataFromServer(final JsonData jsonData) {
			return parseResult(jsonData);
		}


		public void handleResult(final ResourceDetailfoJiaoAnResult data) {
			if (fragment != null) {
				// Any code other than "1" shows the server's message; a "1" with an empty list
				// leaves the views as they are.
				if (data.getCode().equals("1")) {
					if (ListUtil.isListEmpty(data.getList())==false){
						// status 0: show the resource with the lesson-plan fragment instead
						if(data.getList().get(0).getShiJuanDaSanZhuangTai()== 0){
							try{
								// Replaces containerLayout in the parent's child manager with a
								// lesson-plan fragment for the same id; commitAllowingStateLoss
								// avoids the exception a plain commit throws once state has been
								// saved.
								fragment.getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.containerLayout , ActivityJiaoAn_Fragment1_New.newInstance(fragment.resId)).commitAllowingStateLoss();
							}catch (Exception e){
								// no usable parent fragment: use this fragment's own child manager
								fragment.getChildFragmentManager().beginTransaction().replace(R.id.containerLayout , ActivityJiaoAn_Fragment1_New.newInstance(fragment.resId)).commitAllowingStateLoss();
							}

						}else {
							// Otherwise only the first entry of the list is shown.
							fragment.bindDetail(data.getList().get(0));
						}
					}
				}else {
					SuperToastManager.makeText(hostFragment.getHostActivity(), data.getMessage()).show();
				}
			}
		}

		@Override
		public void onRequestFail(final FailData failData) {
			// Only the base handling runs; this class adds nothing on failure.
			super.onRequestFail(failData);
		}

		public ResourceDetailfoJiaoAnResult parseResult(JsonData jsonData) {

			// Re-parses the JSON text into the result type; the code is not checked here,
			// handleResult does that.
			final ResourceDetailfoJiaoAnResult result =JSON.parseObject(jsonData.toString() , ResourceDetailfoJiaoAnResult.class);
			return result;
		}
	}

}
