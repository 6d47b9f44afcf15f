/*
 * Handles the detail response for the video-resource fragment. On success it parses the JSON into
 * a ResourceDetailResult. When the code is "1", it stores the first list entry as the fragment's
 * detail and fills the image, text views and tag group from it. Any other code shows the server's
 * message in a toast, and "-2" also marks the fragment access-denied and sets the parent's
 * loginExpired flag. The fragment is reached through a weak reference, so a response that arrives
 * after the fragment was collected does nothing. Transport failures only show a fixed toast.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.ResourceDetailResult;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

final class MyResource_ShiPin$ShiPinJsonHttpResponseHandler extends JsonHttpResponseHandler {
    /**
     * Weak, so a pending request does not keep the fragment alive. Every use re-reads get()
     * instead of caching the fragment.
     */
    private WeakReference<MyResource_ShiPin> fragmentRef;

    public MyResource_ShiPin$ShiPinJsonHttpResponseHandler(MyResource_ShiPin resource) {
        fragmentRef = new WeakReference<MyResource_ShiPin>(resource);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (fragmentRef.get() != null) {
            // The JSONObject is turned back into text so that fastjson can bind it to the result
            // type.
            ResourceDetailResult detailResult = JSON.parseObject(response.toString(), ResourceDetailResult.class);
            // Code "1" means success; only the first entry is shown, and an empty list shows
            // nothing.
            if (detailResult.getCode().equals("1")) {
                if (ListUtil.isListEmpty(detailResult.getList())) {
                    return;
                }
                //填充详细信息
                fragmentRef.get().detail = detailResult.getList().get(0);
                //加载图片
                Picasso.with(fragmentRef.get().getActivity().getApplicationContext()).load(
                        fragmentRef.get().detail.getZiYuanTuPian()).error(R.drawable.resource_video).
                        placeholder(R.drawable.resource_video).into(fragmentRef.get().imageView);
                fragmentRef.get().titleView.setText(fragmentRef.get().detail.getBiaoTi());
                fragmentRef.get().timeView.setText(fragmentRef.get().detail.getChuangJianShiJian());
                // Appending "" converts the dictionary lookup's result to a String for setText.
                // The same pattern is used for grade, subject and type.
                fragmentRef.get().stageView.setText(Dictionary.getStageName(fragmentRef.get().detail.getXueDuan()) + "");
                fragmentRef.get().gradeView.setText(Dictionary.getGradeName(fragmentRef.get().detail.getNianJi()) + "");
                fragmentRef.get().subjectView.setText(Dictionary.getSubjectName(fragmentRef.get().detail.getXueKe()) + "");
                fragmentRef.get().typeView.setText(Dictionary.getResourceTypeNameOrUnknown(fragmentRef.get().detail.getLeiXing()) + "");
                // A fixed label prefix goes in front of the source value.
                fragmentRef.get().sourceView.setText("来源 : " + fragmentRef.get().detail.getZiYuanLaiYuan());
                // The two counts are joined with a slash; for example, 12 and 30 display as 12/30.
                fragmentRef.get().viewCountView.setText(fragmentRef.get().detail.getLiuLanRenShu() + "/" + fragmentRef.get().detail.getFaSongRenShu());
                fragmentRef.get().contentView.setText(fragmentRef.get().detail.getMiaoShu());
                //启动标签
                String[] tags = new String[fragmentRef.get().detail.getSuoShuBiaoQianList().size()];
                // Copies each tag's name into an array sized to the tag list, because setTags
                // takes a String array. An empty tag list gives an empty array.
                for (int j = 0; j < fragmentRef.get().detail.getSuoShuBiaoQianList().size(); j ++) {
                    tags[j] = fragmentRef.get()
                            .detail
                            .getSuoShuBiaoQianList()
                            .get(j)
                            .getBiaoQianMingCheng();
                }
                fragmentRef.get().tagGroup.setTags(tags);
            }
            else {
                if (detailResult.getCode().equals("-2")) {
                    // The flag is also copied to the parent, which is cast to
                    // MyResourceDetailFragment. Once it is set, playVideo and openBrowser do
                    // nothing.
                    fragmentRef.get().accessDenied = true;
                    ((MyResourceDetailFragment) fragmentRef.get().getParentFragment()).loginExpired = fragmentRef.get().accessDenied;
                }
                // Runs for every code other than "1", including "-2", and shows the
                // server-supplied message.
                SuperToastManager.makeText(fragmentRef.get().getActivity(), detailResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After the base class, failures are reported with a toast; the views keep their layout
     * defaults and detail stays null.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // The application instance is used as the context, so no fragment reference is needed
        // here.
        Toast.makeText(MyApplication.getInstance(), "获取资源失败", Toast.LENGTH_SHORT).show();
    }
}
