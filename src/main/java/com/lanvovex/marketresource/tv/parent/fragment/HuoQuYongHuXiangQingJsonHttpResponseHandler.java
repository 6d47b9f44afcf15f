/*
 * Turns the user-detail JSON reply into screen content for its FriendDetailFragment. fastjson
 * parses the body, and when the code is "1" the first user in the list is stored as the fragment's
 * userInfo. Each field is then written into the fragment's views, and the relationship flag
 * decides which action buttons show. Any other code shows the server's message as a long toast. A
 * failed request is only passed to the base class, so the screen keeps its empty views.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.HuoQuYongHuXiangQingResult;
import com.lanvovex.marketresource.tv.parent.entity.UserInfo;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class HuoQuYongHuXiangQingJsonHttpResponseHandler extends JsonHttpResponseHandler {

    /**
     * Accessed field by field, so this class must stay in the fragment's package to reach the
     * package-private view fields.
     */
    final FriendDetailFragment fragment;

    HuoQuYongHuXiangQingJsonHttpResponseHandler(FriendDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json_response) {
        super.onSuccess(statusCode, headers, json_response);
        HuoQuYongHuXiangQingResult result = JSON.parseObject(json_response.toString(), HuoQuYongHuXiangQingResult.class);
        if (result.getCode().equals("1")) {
            // Only the first element is used, so a success reply must carry a list with at least
            // one user.
            UserInfo userInfo = result.getList().get(0);
            fragment.userInfo = userInfo;
            // Appending "" gives setText a String. An int would instead be read as a resource id.
            fragment.resourceCountText.setText(userInfo.getZiYuanZongShu() + "");
            fragment.schoolText.setText(userInfo.getXiaoQu());
            // The numeric codes are turned into strings and passed to Dictionary, which returns
            // the display names.
            fragment.gradeText.setText(Dictionary.getGradeName(userInfo.getNianJi() + ""));
            fragment.subjectText.setText(Dictionary.getSubjectName(userInfo.getXueKe() + ""));
            fragment.addressText.setText(userInfo.getDiZhi());
            // A null age shows as blank text. Plain concatenation would have displayed the text
            // "null".
            fragment.ageText.setText(userInfo.getNianLing() == null ? "" : userInfo.getNianLing() + "");
            // With no gender the icon is hidden and the text cleared, and fragment.gender keeps
            // its earlier value.
            if (userInfo.getXingBie() == null) {
                fragment.genderIcon.setVisibility(View.GONE);
                fragment.genderText.setText("");
            } else {
                fragment.gender = userInfo.getXingBie();
                fragment.genderIcon.setVisibility(View.VISIBLE);
                // 0 selects the girl drawable and its label; every other value, such as 1 or 2,
                // selects the boy drawable.
                if (fragment.gender == 0) {
                    fragment.genderIcon.setImageResource(R.drawable.girl);
                    fragment.genderText.setText("\u5973");
                } else {
                    fragment.genderIcon.setImageResource(R.drawable.boy);
                    fragment.genderText.setText("\u7537");
                }
            }
            // Flag "0" shows both chat and delete, "1" shows only chat and relabels it as add, and
            // "2" hides both. Any other value leaves visibility as setupViews set it.
            if (userInfo.getPengYouBiaoZhi().equals("0")) {
                fragment.chatLayout.setVisibility(View.VISIBLE);
                fragment.deleteLayout.setVisibility(View.VISIBLE);
            } else if (userInfo.getPengYouBiaoZhi().equals("1")) {
                fragment.chatLayout.setVisibility(View.VISIBLE);
                fragment.deleteLayout.setVisibility(View.GONE);
                fragment.addFriendText.setText("\u6dfb\u52a0\u597d\u53cb");
            } else if (userInfo.getPengYouBiaoZhi().equals("2")) {
                fragment.chatLayout.setVisibility(View.GONE);
                fragment.deleteLayout.setVisibility(View.GONE);
            }

            fragment.displayNameText.setText(userInfo.getXianShiMing());
            fragment.userNameText.setText(userInfo.getYongHuMing());
            // Falls back to the display name when there is no remark name, so this field is never
            // left null by the reply.
            fragment.remarkText.setText(userInfo.getBeiZhuMing() == null ? userInfo.getXianShiMing() : userInfo.getBeiZhuMing());
            // Loads the avatar resized to a thumbnailSize square and uses the app's placeholder
            // both while loading and on error.
            Picasso.with(fragment.getActivity()).load(userInfo.getTouXiang())
                    .error(MyApplication.getInstance().getAvatarPlaceHolder())
                    .placeholder(MyApplication.getInstance().getAvatarPlaceHolder())
                    .resize(Constants.thumbnailSize, Constants.thumbnailSize)
                    .into(fragment.avatarView);
        } else {
            SuperToastManager.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject json_response) {
        // Nothing beyond the base class runs here, so no toast appears and userInfo stays null.
        super.onFailure(statusCode, headers, throwable, json_response);
    }
}
