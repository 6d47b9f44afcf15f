/*
 * Handles the reply to the request that attaches the selected tags to resources. The fragment is
 * held weakly so a pending request does not keep a detached fragment reachable, and each callback
 * checks that the fragment is still there before dismissing its loading dialog. When "code" is "1"
 * it shows a fixed toast, pops the fragment through goBack and posts a LabellingEvent with
 * labelled set, so other EventBus subscribers learn of the change. Any other code shows the
 * server's "message" text.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.event.LabellingEvent;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BindLabelFragment$BindTagJsonHttpResponseHandler extends JsonHttpResponseHandler {

        private WeakReference<BindLabelFragment> fragmentRef;

        public BindLabelFragment$BindTagJsonHttpResponseHandler(BindLabelFragment fragment) {
            this.fragmentRef = new WeakReference<BindLabelFragment>(fragment);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            if (fragmentRef.get() != null) {
				fragmentRef.get().dialogHelper.dismissDelayed();
                try {
                    if (response.getString("code").equals("1")) {
                        SuperToastManager.makeText(fragmentRef.get().getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                        fragmentRef.get().goBack();
                        // The event is posted after goBack, so subscribers receive it once the pop
                        // has been requested.
                        final LabellingEvent labellingEvent = new LabellingEvent();
                        labellingEvent.labelled = true;
                        EventBus.getDefault().post(labellingEvent);
                    } else {
                        SuperToastManager.makeText(fragmentRef.get().getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
		// On failure only the dialog is dismissed; no toast is shown and the checked tags stay as
		// they were.
		if (fragmentRef.get() != null) {
			fragmentRef.get().dialogHelper.dismissDelayed();
		}
        }

    }
