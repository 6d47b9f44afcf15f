/*
 * Previews a resource file. initData reads the MyResc and sender passed in the intent, fills the
 * detail labels, and asks the server whether the resource's token is still valid.
 * TokenCheckRequest sets the expired flag from that reply, and the open and get button handlers
 * read the flag to either show an expired notice or act. Open starts MyResourceDetails_New with
 * the incoming extras. Get sends a fetch request whose reply ObtainResourceRequest turns into a
 * toast.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.entity.BaseEntity;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.request.MCacheRequest;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.FileSizeUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class Chat_ResourceFileReview extends BaseActivity {

	// 由 Chat_ResourceFileReview$$ViewInjector 注入
	TextView centerLabel;
	TextView titleView;
	TextView senderView;
	TextView timeView;
	TextView subjectView;
	TextView gradeView;
	TextView typeView;
	TextView sizeView;
	TextView areaView;
	Button openButton;
	Button getButton;

	String resourceId,sender;
	Float price;
	PreparationModel2 model;
	MyResc resource;
	/**
	 * Only TokenCheckRequest sets this flag. It stays false until that reply arrives, so open and
	 * get act as if the resource were valid before then.
	 */
	boolean expired;

	/**
	 * ButterKnife.inject must come after setContentView so the injector can find the layout's
	 * views.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_resource_file_review);
		ButterKnife.inject(this);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

		// The intent must carry a MyResc under myResces. price and resourceId are taken from it,
		// and sender comes from a separate string extra.
		model = new PreparationModel2(1);
		resource = (MyResc) getIntent().getSerializableExtra("myResces");//传过来的资源_______token,jiaGe,woDeZiYuanId
		price = resource.getJiaGe();
		resourceId = resource.getWoDeZiYuanId();
		sender = getIntent().getStringExtra("sender");//透传过来的发送者

		senderView.setText(sender);//发送人名字

		centerLabel.setText("文件预览");
		// Any exception while filling the labels is dropped, so the token check below still runs.
		try {
			fillViews(resource);//填充内容
		} catch (Exception e) {

		}
		checkValidity();//判断资源是否过期

	}

	/**
	 * Maps the subject, grade and type codes to display names through Dictionary, passes the size
	 * as a string to FileSizeUtil for formatting, and leaves the area label empty.
	 */
	public void fillViews(MyResc ziYuan) {
		titleView.setText(ziYuan.getZiYuanBiaoTi());
		timeView.setText(ziYuan.getChuangJianShiJian());
		subjectView.setText(Dictionary.getSubjectName(ziYuan.getXueKe()));
		gradeView.setText(Dictionary.getGradeName(ziYuan.getNianJi()));
		typeView.setText(Dictionary.getResourceTypeNameOrUnknown(ziYuan.getZiYuanLeiXing()));
		sizeView.setText(FileSizeUtil.formatFileSize(String.valueOf(ziYuan.getSize())));
		areaView.setText("");

	}

	@Override
	public void onClick(View v) {
	}

	public void openResource() {
		//打开
		if(expired){
			SuperToastManager.makeText(this, "资源已过期", Toast.LENGTH_LONG).show();
		}else{
			// Forwards the title, type and resourceId extras this screen received, plus the MyResc
			// object itself.
			Intent intent = new Intent(this,MyResourceDetails_New.class)
					.putExtra("title", getIntent().getStringExtra("title"))
					.putExtra("type", getIntent().getStringExtra("type"))
					.putExtra("resourceId", getIntent().getStringExtra("resourceId"))
					.putExtra("myResces", resource);
			startActivity(intent);
		}
	}

	public void closeActivity(){
		finish();
	}

	public void get() {
		//获取
		if(expired){
			SuperToastManager.makeText(this, "资源已过期", Toast.LENGTH_LONG).show();
		}else{
			download();
		}
	}

	/**
	 * Passes resourceId with a new ObtainResourceRequest that holds this activity; the result is
	 * only reported by toast.
	 */
	public void download() {
		model.fetchSentResource(resourceId, new ObtainResourceRequest(this));

	}

	/**
	 * Sends resourceId, the resource type and the token; the reply updates expired later, through
	 * TokenCheckRequest.
	 */
	public void checkValidity() {
		model.verifyToken(resourceId, resource.getZiYuanLeiXing(), resource.getToken(), new TokenCheckRequest(this));
	}

	/**
	 * Callback for download. The reply is parsed into a BaseEntity. Only code "1" counts as
	 * success; any other code shows the server's own message.
	 */
	static class ObtainResourceRequest extends MCacheRequest {
		final Chat_ResourceFileReview activity;

		ObtainResourceRequest(Chat_ResourceFileReview activity) {
			this.activity=activity;
		}
		@Override
		public void onRequestSuccess(Object o){ handleEntity((BaseEntity) o);}
		/**
		 * processOriginDataFromServer parses the raw JSON text into a BaseEntity, and
		 * onRequestSuccess casts that object back before calling handleEntity.
		 */
		@Override
		public Object processOriginDataFromServer(JsonData jsonData){return parseEntity(jsonData);}
		public BaseEntity parseEntity(JsonData jsonData) {
			return JSON.parseObject(jsonData.toString(), BaseEntity.class);
		}

		public void handleEntity(BaseEntity entity){
			if(entity.getCode().equals("1")){
				SuperToastManager.makeText(activity, "获取成功", Toast.LENGTH_LONG).show();
			}else{
				SuperToastManager.makeText(activity, entity.getMessage(),Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onRequestFail(FailData failData) {
			SuperToastManager.makeText(activity, "获取失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Callback for checkValidity. Code "1" marks the resource valid, and any other code marks it
	 * expired.
	 */
	static class TokenCheckRequest extends MCacheRequest {
		final Chat_ResourceFileReview activity;

		TokenCheckRequest(Chat_ResourceFileReview activity) {
			this.activity=activity;
		}
		@Override
		public void onRequestSuccess(Object o){ handleEntity((BaseEntity) o);}
		@Override
		public Object processOriginDataFromServer(JsonData jsonData){return parseEntity(jsonData);}
		public BaseEntity parseEntity(JsonData jsonData) {
			return JSON.parseObject(jsonData.toString(), BaseEntity.class);
		}

		public void handleEntity(BaseEntity entity){
			if(entity.getCode().equals("1")){
				activity.expired = false;
			}else{
				activity.expired = true;
			}
		}

		/**
		 * A failed request leaves expired unchanged and only shows a toast.
		 */
		@Override
		public void onRequestFail(FailData failData) {
			SuperToastManager.makeText(activity, "获取失败", Toast.LENGTH_LONG).show();
		}
	}
}
