/*
 * Shows a placeholder page: a frame filled with a fixed background image, with Umeng page-start
 * and page-end events sent around each period the page is visible. newInstance attaches an empty
 * argument bundle, so the two strings read in onCreate come out null. The nested listener
 * interface declares no methods, and the listener field is only ever assigned null, on detach.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvovex.marketresource.tv.parent.R;
import com.umeng.analytics.MobclickAgent;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainPageEmptyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainPageEmptyFragment extends Fragment {
    /**
     * Found in onCreateView; it is the view that receives the background image.
     */
    FrameLayout rootLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MainPageEmptyFragment.
     */
    public static MainPageEmptyFragment newInstance() {
        MainPageEmptyFragment fragment = new MainPageEmptyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MainPageEmptyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without arguments; with the empty bundle from
        // newInstance, getString returns null for both keys.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_mainpage_empty, container, false);
        rootLayout=(FrameLayout)view.findViewById(R.id.fl_root);
        Drawable drawable;
        // Loaded every time the view is created; getResources needs the fragment attached, which
        // holds during onCreateView.
        drawable = getResources().getDrawable(R.drawable.image_mainbg);
        // setBackground exists only from API 16, so older devices take the else branch, which sets
        // the same drawable through setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=16){
            rootLayout.setBackground(drawable);
        }else{
            rootLayout.setBackgroundDrawable(drawable);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng measures the time between onPageStart and onPageEnd, so both calls must pass the
        // same key; the class name is used in onResume and onPause alike.
        MobclickAgent.onPageStart(this.getClass().getName());   // 页面开始
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());    //页面结束
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }

}
