/*
 * Handles the asynchronous JSON reply to the video-resource detail request that the fragment sends
 * in getData. On success the whole response is bound with fastjson to ResourceDetailResult. On a
 * success code the first detail entry is stored in the fragment and shown in the injected views.
 * Any other code shows the server message and may set the fragment's blocked flag. A failed
 * request shows a toast. The handler writes straight into the fragment's view fields, and this
 * works because getData runs only after ButterKnife.inject.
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
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

class ActivityShiPin_Fragment2_New$ShiPinJsonHttpResponseHandler extends JsonHttpResponseHandler
{
    /**
     * Every callback reads and writes this fragment's fields and views.
     */
    final ActivityShiPin_Fragment2_New fragment;

    public ActivityShiPin_Fragment2_New$ShiPinJsonHttpResponseHandler(ActivityShiPin_Fragment2_New activityShiPin_Fragment2_New, ActivityShiPin_Fragment2_New unusedFragement)
    {
        super();
        fragment = activityShiPin_Fragment2_New;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        super.onSuccess(statusCode, headers, response);
        // response.toString() turns the parsed JSONObject back into text, so fastjson can bind it
        // to the result class.
        ResourceDetailResult result = JSON.parseObject(response.toString(), ResourceDetailResult.class);
        // Code "1" means success, and only the first list entry is shown; an empty list shows
        // nothing.
        if (result.getCode().equals("1"))
        {
            if (ListUtil.isListEmpty(result.getList()))
                return;
            // Storing the entry is what enables playVideo, which does nothing while detailInfo is
            // null.
            fragment.detailInfo = result.getList().get(0);
            // Picasso loads the cover URL asynchronously into imageView and shows resource_video
            // while loading and when the load fails.
            Picasso.with(MyApplication.getInstance()).load(fragment.detailInfo.getZiYuanTuPian()).error(R.drawable.resource_video).placeholder(R.drawable.resource_video).into(fragment.imageView);
            fragment.titleView.setText(fragment.detailInfo.getBiaoTi());
            fragment.timeView.setText(fragment.detailInfo.getChuangJianShiJian());
            // The leading "" turns whatever the Dictionary lookup returns into text, so a null
            // name would appear as the word null.
            fragment.xueduanView.setText("" + Dictionary.getStageName(fragment.detailInfo.getXueDuan()));
            fragment.nianduanView.setText("" + Dictionary.getGradeName(fragment.detailInfo.getNianJi()));
            fragment.xuekeView.setText("" + Dictionary.getSubjectName(fragment.detailInfo.getXueKe()));
            fragment.leixingView.setText("" + Dictionary.getResourceTypeNameOrUnknown(fragment.detailInfo.getLeiXing()));
            fragment.laiyuanView.setText("来源 : " + fragment.detailInfo.getZiYuanLaiYuan());
            // Shows the browse count over the send count; for example 12 and 40 give "阅读 :12/40".
            fragment.liulanshuView.setText("阅读 :" + fragment.detailInfo.getLiuLanRenShu() + "/" + fragment.detailInfo.getFaSongRenShu());
            fragment.neirongView.setText(fragment.detailInfo.getMiaoShu());

            // The array is sized to the tag list and filled with each tag's name in order. An
            // empty list gives an empty array, so setTags receives no names.
            String[] tags = new String[fragment.detailInfo.getSuoShuBiaoQianList().size()];
            for (int i = 0; i < fragment.detailInfo.getSuoShuBiaoQianList().size(); i++)
            {
                tags[i] = fragment.detailInfo.getSuoShuBiaoQianList().get(i)
                        .getBiaoQianMingCheng();
            }

            fragment.tagGroup.setTags(tags);
        } else
        {
            // Only "-2" sets blocked; other failure codes just show the message. Nothing here
            // clears the flag again.
            if (result.getCode().equals("-2"))
                fragment.blocked = true;

            // Any exception while building or showing the toast is printed to stderr, and the
            // callback still returns normally.
            try
            {
                Toast.makeText(MyApplication.getInstance(), result.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        // After the base handler, the user is told the detail did not load. The views keep
        // their layout defaults and detailInfo stays null.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(MyApplication.getInstance(), "获取资源失败", Toast.LENGTH_SHORT).show();
    }
}
