/*
 * Hosts a single child fragment in its container, picked by an integer resource type and given a
 * resource url, both passed through the bundle built by newInstance. onCreate reads the two
 * arguments back, and showFragment maps types 1 to 5 onto a fresh child that replaces whatever the
 * container holds; any other value leaves the container as it is. The public loginExpired flag is
 * state that children write into: MyResource_JiaoAn sets it through getParentFragment when the
 * server reports an expired login.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityShiJuan_Fragment4_Native_UI;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityShiTi_Fragment3_Native_UI;
import com.lanvovex.marketresource.tv.parent.avtivity.ActivityXueXiDan_Fragment5_Native_UI;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 根据接收的Type选择对应的Fragment加载进来
 */
public class MyResourceDetailFragment extends Fragment {

    /**
     * Argument keys: the first carries the resource type as an int, the second the url handed on
     * to the child.
     */
    private static final String ARG_PARAM1 = "ziyuanLeixing";
    private static final String ARG_PARAM2 = "url";
    /**
     * The child most recently installed by showFragment; it stays null until a call with a type
     * from 1 to 5.
     */
    private BaseFragment currentFragment;
    /**
     * Boxed, but unboxed when passed to showFragment, so it must have been set from the arguments
     * before onCreateView runs.
     */
    private Integer resourceType;
    private String url;
    private View rootView;
    int currentType;

    private ActivityJiaoAn_Fragment1_New jiaoAnFragment;
    private ActivityShiPin_Fragment2_New shiPinFragment;
    public boolean loginExpired;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MyResourceDetailFragment.
     */
    public static MyResourceDetailFragment newInstance(Integer resourceType, String url) {
        MyResourceDetailFragment fragment = new MyResourceDetailFragment();
        Bundle args = new Bundle();
        // putInt unboxes resourceType, so passing null to newInstance throws a
        // NullPointerException here.
        args.putInt(ARG_PARAM1, resourceType);
        args.putString(ARG_PARAM2, url);
        fragment.setArguments(args);
        return fragment;
    }
    public MyResourceDetailFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which showFragment treats as a type with
            // no child.
            resourceType = getArguments().getInt(ARG_PARAM1);
            url = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_ziyuan_detail, container, false);
        ButterKnife.inject(this,rootView);//初始化注解
        // The first install happens as soon as the view exists and the ButterKnife binding has
        // run.
        showFragment(resourceType);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());   // 页面开始
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());    //页面结束
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showFragment runs a second time here, building another child and replacing the one added
        // in onCreateView, so after both callbacks the container and currentFragment hold the
        // second instance.
        showFragment(resourceType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 显示特定的Fragment
     * @param position 资源类型
     */
    private void showFragment(int position) {
        // Recorded even when the type matches no case, so currentType can name a type for which
        // nothing is shown.
        currentType = position;
        switch (position) {
            case 1:
                jiaoAnFragment = ActivityJiaoAn_Fragment1_New.newInstance(url);
                currentFragment = jiaoAnFragment;
                // replace removes any child already in the container before adding the new one;
                // commit schedules the transaction, so the child attaches on a later pass of the
                // main thread.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_activity_ziyuan_detailtype_fragmenthome, jiaoAnFragment).commit();
                break;
            case 2:
                shiPinFragment = ActivityShiPin_Fragment2_New.newInstance(url);
                currentFragment = shiPinFragment;
                getChildFragmentManager().beginTransaction().replace(R.id.fl_activity_ziyuan_detailtype_fragmenthome, shiPinFragment).commit();
                break;
            case 3:// 试题
                // Types 3 to 5 are kept only in currentFragment, not in typed fields like types 1
                // and 2.
                currentFragment = ActivityShiTi_Fragment3_Native_UI.newInstance(url);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_activity_ziyuan_detailtype_fragmenthome, currentFragment).commit();
                break;
            case 4://试卷
                currentFragment = ActivityShiJuan_Fragment4_Native_UI.newInstance(url);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_activity_ziyuan_detailtype_fragmenthome, currentFragment).commit();
                break;
            case 5://学习单
                currentFragment = ActivityXueXiDan_Fragment5_Native_UI.newInstance(url);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_activity_ziyuan_detailtype_fragmenthome, currentFragment).commit();
                break;
            default:
                break;
        }
    }

    // 是否可以返回
    public boolean canGoBack() {
        // Always false, whichever child is shown.
        return false;
    }

    public void refresh() {

    }


}
