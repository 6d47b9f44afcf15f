/*
 * A screen for typing a new tag name and submitting it. Tapping the confirm view calls ok, which
 * reads the input. If the input is not empty, ok sends a GET with the user's yongHuId and the name
 * as biaoQianMing. createTagHandler then reports the outcome and pops this fragment on success.
 * Tapping back pops it directly. Page start and end are reported to MobclickAgent in onResume and
 * onPause.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.umeng.analytics.MobclickAgent;

public class CreateLabelFragment extends Fragment {
    RelativeLayout rlBackCreate;
    RelativeLayout rlSelCreate;
    EditText edCreateTag;

    private View rootView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private LabelMain parentLabel;

    /**
     * One handler instance serves every submit, and both constructor arguments are this fragment.
     */
    final CreateLabelFragment$CreateTagJsonHttpResponseHandler createTagHandler = new CreateLabelFragment$CreateTagJsonHttpResponseHandler(this, this);

    /**
     * The arguments go in a Bundle, so the framework can restore them if it recreates the
     * fragment.
     */
    public static CreateLabelFragment newInstance(String param1, String param2) {
        CreateLabelFragment fragment = new CreateLabelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_label_create, container,false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }
    public void back() {
        popBackStack();
    }
    public void ok() {
        save(edCreateTag.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same class name, so the two calls pair up.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
    final void popBackStack(){
        // Pops the latest back-stack entry of this fragment's manager. Both back and the handler's
        // success path use this.
        getFragmentManager().popBackStack();
    }
    public void setParent(LabelMain parent){
        this.parentLabel = parent;
    }
    /**保存标签*/
    private void save(String tagName) {
        // TextUtils.isEmpty counts only null or zero length as empty, so a name made of spaces is
        // still sent.
        if (TextUtils.isEmpty(tagName)){
            SuperToastManager.makeText(getActivity(), "标签名不能为空", 0).show();
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("yongHuId", MyApplication.getInstance().getUser_2().getYongHuId());
            requestParams.put("biaoQianMing", tagName);
            MyApplication.httpClient.get("http://203.0.113.10:8080/marketGateway/tianJiaBiaoQian", requestParams, createTagHandler);
        }
    }
}
