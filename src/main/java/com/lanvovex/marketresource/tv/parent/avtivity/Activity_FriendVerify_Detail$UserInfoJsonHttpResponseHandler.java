/*
 * Handles the user-detail response for Activity_FriendVerify_Detail and fills that screen from it.
 * The activity is held through a SoftReference, and each callback returns early if the reference
 * has been cleared. On success the handler clears the activity's requesting flag, dismisses the
 * loading dialog and parses the JSON with fastjson. On code "1" it copies the first user's gender,
 * nickname, subject, stage and avatar into the activity's fields and views. On any other code it
 * shows the server message and finishes the activity. On failure it only clears the flag and
 * dismisses the dialog.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ContactInfo;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

final class Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler extends JsonHttpResponseHandler {
    /**
     * Reset for each response, and set to true when any phone contact's number equals the user's
     * phone.
     */
    boolean matched = false;
    /**
     * Held softly, so the handler does not keep the activity strongly reachable, and every
     * callback checks for null before using it.
     */
    SoftReference<Activity_FriendVerify_Detail> activityRef;

    public Activity_FriendVerify_Detail$UserInfoJsonHttpResponseHandler(final Activity_FriendVerify_Detail activity) {
        this.activityRef=new SoftReference<>(activity);
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        if (this.activityRef.get()==null) {
            return;
        }
        // Clearing the flag lets the activity's getData send a new request.
        this.activityRef.get().requesting = false;
        this.activityRef.get().dialogHelper.dismissDelayed();
        // The JSONObject is turned back into text so fastjson can map it onto the result class.
        final HuoQuYongHuXiangQingResult huoQuYongHuXiangQingResult = JSON.parseObject(jsonObject.toString(), HuoQuYongHuXiangQingResult.class);
        if (huoQuYongHuXiangQingResult.getCode().equals("1")) {
            // A code of "1" is taken to mean the list holds a user, and only its first entry is
            // read.
            final UserInfo userInfo = huoQuYongHuXiangQingResult.getList().get(0);
            // A null XingBie hides the icon and leaves gender at -1. A value of 0 (女) shows the
            // female icon, and any other value shows the male icon.
            if (userInfo.getXingBie() == null) {
                this.activityRef.get().genderIcon.setVisibility(View.GONE);
            }else{
                this.activityRef.get().gender=userInfo.getXingBie();
                this.activityRef.get().genderIcon.setVisibility(View.VISIBLE);
                if(this.activityRef.get().gender==0){
                    this.activityRef.get().genderIcon.setImageResource(R.drawable.ico_female);
                }else{
                    this.activityRef.get().genderIcon.setImageResource(R.drawable.ico_male);
                }
            }
            // The nickname is kept on the activity because the acceptance chat message is later
            // formatted with it.
            this.activityRef.get().nickName = userInfo.getNiCheng();
            // The text is built as nickname, a colon, then the invitation reason, for example
            // "Amy:hello".
            this.activityRef.get().reasonText.setText(userInfo.getNiCheng() + ":" + this.activityRef.get().inviteMessage.getReason());
            this.activityRef.get().subjectText.setText(Dictionary.getSubjectName(userInfo.getXueKe()));
            this.activityRef.get().stageText.setText(Dictionary.getStageName(userInfo.getXueDuan()));
            Picasso.with(this.activityRef.get().getApplicationContext()).load(URLHelper.getImageUrl(userInfo.getTouXiang())).placeholder(MyApplication.getInstance().getAvatarPlaceHolder()).into(this.activityRef.get().avatarView);
            this.matched = false;
            // The loop does not stop at a match, so if several contacts share the phone number,
            // the last one's display name is the one shown.
            for (final ContactInfo contactInfo : this.activityRef.get().contacts) {
                if (contactInfo.getPhone().equals(userInfo.getDianHua())) {
                    this.matched = true;
                    // For example, nickname "Amy" and contact display name "Mom" give "Amy(Mom)".
                    this.activityRef.get().nameText.setText(userInfo.getNiCheng() + "(" + contactInfo.getDisPlayName() + ")");
                }
            }
            // With no matching contact, the plain nickname is shown instead.
            if (!this.matched) {
                this.activityRef.get().nameText.setText(userInfo.getNiCheng());
                return;
            }
        }
        else {
            // The toast shows the server's message text, and the screen then closes.
            SuperToastManager.makeText(this.activityRef.get(), huoQuYongHuXiangQingResult.getMessage(), 1).show();
            this.activityRef.get().finish();
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable t, final JSONObject jsonObject) {
        super.onFailure(statusCode, headers, t, jsonObject);
        if (this.activityRef.get()==null) {
            return;
        }
        this.activityRef.get().requesting = false;
        this.activityRef.get().dialogHelper.dismissDelayed();
    }
}
