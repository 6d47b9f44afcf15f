/*
 * Handles the reply listing the user's tags. The whole JSON is parsed into MyTags; when its code
 * is "1", the fragment's tagInfos is refilled with the returned list and states is rebuilt with
 * one unchecked State per tag. This keeps both lists aligned by index, as the adapter and
 * submitTags expect, before the adapter is refreshed. Any other code shows a fixed toast, and the
 * fragment is held weakly.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.entity.BiaoQianInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyTags;
import com.lanvovex.marketresource.tv.parent.entity.State;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import java.lang.ref.WeakReference;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

final class BindLabelFragment$MyTagsJsonHttpResponseHandler extends JsonHttpResponseHandler {
        private WeakReference<BindLabelFragment> fragmentRef;

        public BindLabelFragment$MyTagsJsonHttpResponseHandler(BindLabelFragment fragment) {
            this.fragmentRef = new WeakReference<BindLabelFragment>(fragment);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            if (fragmentRef.get() != null) {
				fragmentRef.get().dialogHelper.dismissDelayed();
                MyTags tags = JSON.parseObject(response.toString(), MyTags.class);
                if (tags.getCode().equals("1")) {
                    fragmentRef.get().tagInfos.clear();
                    fragmentRef.get().tagInfos.addAll(tags.getList());
                    // Every reload drops earlier selections: a reply with three tags yields three
                    // false flags, whatever was checked before.
                    fragmentRef.get().states.clear();
                    // adding state
                    for (BiaoQianInfo biaoQianInfo : fragmentRef.get().tagInfos) {
                        State state = new State(false);
                        fragmentRef.get().states.add(state);
                    }

                    fragmentRef.get().adapter.notifyDataSetChanged();
                } else {
                    SuperToastManager.makeText(fragmentRef.get().getActivity(), "获取标签失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

    }
