/*
 * Hosts the filter flow inside its own child container, R.id.filter_container. On view creation it
 * adds the FilterFragment, reusing one found by tag, and wires itself in as that fragment's
 * parent. switchFragment then hides one child and shows or adds another, and currentFragment
 * records the child last switched to. popBackStack acts on the manager that holds this fragment,
 * not on the child manager.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.FilterInfo;
import com.umeng.analytics.MobclickAgent;

public class FilterMain extends Fragment {
    /**
     * Argument key for the FilterInfo, which is passed on unchanged to FilterFragment.newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View rootView;
    private FilterInfo filterInfo;
    private String extraParam;

    /**
     * Assigned in onCreateView. switchFragment uses it, so it must not be called before the view
     * exists.
     */
    FragmentManager childManager;
    FragmentTransaction transaction;
    FilterFragment filterFragment;
    /**
     * The child last brought in by onCreateView or switchFragment. FilterFragment passes it as the
     * fragment to hide.
     */
    Fragment currentFragment;

    public static FilterMain newInstance(FilterInfo info) {
        FilterMain fragment = new FilterMain();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, info);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterMain() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterInfo = (FilterInfo) getArguments().getSerializable(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resource_filter_main, container, false);

        childManager = getChildFragmentManager();
        transaction = childManager.beginTransaction();
        // Every child change in this class slides in from the right and out to the left.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

        // 先创建FilterFragment 只有一个吧
        filterFragment = (FilterFragment) childManager.findFragmentByTag(FilterFragment.class.getSimpleName());
        // After a view rebuild, the child manager may still hold the tagged FilterFragment;
        // reusing it avoids adding a second copy.
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance(filterInfo);
        }
        // Called on every pass because the parent link is kept only in a field of FilterFragment.
        filterFragment.setParent(this);
        // The add and the back-stack entry happen only the first time. show runs either way, so a
        // reused fragment that was hidden becomes visible.
        if (!filterFragment.isAdded()) {
            transaction.add(R.id.filter_container, filterFragment, FilterFragment.class.getSimpleName());
            transaction.addToBackStack(FilterFragment.class.getSimpleName());
        }
        currentFragment = filterFragment;
        transaction.show(filterFragment);
        // Unlike commit, this does not throw when state has already been saved; the transaction
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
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
     * Pops the manager that holds this fragment; FilterFragment calls it to close the panel.
     */
    public void popBackStack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Does nothing when target is already current. A new target is added on top of the hidden
     * fragment and recorded on the child back stack, so popping it removes the target and shows
     * the hidden one again. An already-added target is only shown.
     */
    public void switchFragment(Fragment fragment, Fragment target) {
        if (currentFragment != target) {
            currentFragment = target;
            FragmentTransaction transaction = childManager.beginTransaction().setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            if (!target.isAdded()) {
                transaction.addToBackStack(target.getClass().getSimpleName());
                transaction.hide(fragment).add(R.id.filter_container, target).commit();
            } else {
                transaction.hide(fragment).show(target).commit();
            }
        }
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }
}
