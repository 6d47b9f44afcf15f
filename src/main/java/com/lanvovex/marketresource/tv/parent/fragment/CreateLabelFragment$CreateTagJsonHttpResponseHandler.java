/*
 * Handles the server reply to CreateLabelFragment's add-tag request. A reply with code "1" hides
 * the keyboard, shows a success toast, posts a CreateLabelEvent with success set and pops the
 * fragment. Any other code toasts the server's message, and a request failure toasts a failure
 * notice.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvovex.marketresource.tv.parent.event.CreateLabelEvent;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.util.CLog;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CreateLabelFragment$CreateTagJsonHttpResponseHandler extends JsonHttpResponseHandler {

    final CreateLabelFragment owner;
    /**
     * The callbacks use this field. owner is the same fragment, because the handler is built with
     * this passed twice.
     */
    private CreateLabelFragment fragment;

    public CreateLabelFragment$CreateTagJsonHttpResponseHandler(final CreateLabelFragment owner, final CreateLabelFragment fragment) {
        super();
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // The reply can arrive after the fragment has left its activity, so UI work is skipped
        // when getActivity is null.
        if (this.fragment.getActivity() != null) {
            SuperToastManager.makeText(this.fragment.getActivity(), "添加失败", 0).show();
        }
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        if (this.fragment.getActivity() != null) {
            try {
                CLog.d("CreateLabelFragment", jsonObject.toString());
                if (jsonObject.getString("code").equals("1")) {
                    KeyBoardUtils.hideKeyboard(this.fragment.edCreateTag, this.fragment.getActivity());
                    SuperToastManager.makeText(this.fragment.getActivity(), "添加成功", 0).show();
                    final CreateLabelEvent createLabelEvent = new CreateLabelEvent();
                    createLabelEvent.success = true;
                    EventBus.getDefault().post(createLabelEvent);
                    this.fragment.popBackStack();
                    // Returning here keeps the message toast below from also showing after a
                    // success.
                    return;
                }
                SuperToastManager.makeText(this.fragment.getActivity(), jsonObject.getString("message"), 0).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
