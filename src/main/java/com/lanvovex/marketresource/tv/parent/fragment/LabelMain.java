/*
 * Hosts the tag screens as child fragments in one container. When its view is created, it shows a
 * BindLabelFragment, reusing one the child manager already holds under its class-name tag.
 * showCreateLabel then hides the current child and adds a new CreateLabelFragment. Each child gets
 * setParent(this) so it can call back. currentFragment tracks which child is visible, and
 * switchFragment depends on it together with fragmentManager.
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
import com.umeng.analytics.MobclickAgent;

public class LabelMain extends Fragment {

    private String param;
    BindLabelFragment listFragment;
    private View rootView;

    public static LabelMain newInstance(String param) {
        LabelMain fragment = new LabelMain();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        fragment.setArguments(args);
        return fragment;
    }

    public LabelMain() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater
                .inflate(R.layout.fragment_resource_filter_main, container, false);

        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
        // The lookup by class-name tag reuses a fragment the child manager kept, for example after
        // recreation, rather than adding a second one.
        listFragment = (BindLabelFragment) fragmentManager.findFragmentByTag(BindLabelFragment.class.getSimpleName());
        if (listFragment == null) {
            listFragment = BindLabelFragment.newInstance(param);
        }
        listFragment.setParent(this);
        // Only a fragment that has not been added is put in the container and on the back stack; a
        // found one is only shown.
        if (!listFragment.isAdded()) {
            transaction.add(R.id.fl_fragement_label, listFragment,
                    BindLabelFragment.class.getSimpleName());
            transaction.addToBackStack(BindLabelFragment.class
                    .getSimpleName());
        }
        currentFragment = listFragment;
        transaction.show(listFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // then the change can be lost on restore.
        transaction.commitAllowingStateLoss();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /**
     * Set in onCreateView, so showCreateLabel works only after the view has been created.
     */
    FragmentManager fragmentManager;
    Fragment currentFragment;
    FragmentTransaction transaction;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pops the manager that holds this fragment, not the child manager, so the whole label screen
     * goes away.
     */
    public void popBackStack() {
        this.getFragmentManager().popBackStack();
    }

    /**
     * Each call creates a fresh fragment, so it always takes the add branch in switchFragment.
     */
    public void showCreateLabel() {
        CreateLabelFragment cat = CreateLabelFragment
                .newInstance(null, null);
        cat.setParent(this);
        switchFragment(currentFragment, cat);
    }


    private void switchFragment(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction().setCustomAnimations(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_to_left);
            // A new fragment is added on top with a back-stack entry; an added one is just shown
            // again. In both cases the previous one is hidden, not removed.
            if (!to.isAdded()) {

                transaction.addToBackStack(to.getClass()
                        .getSimpleName());
                transaction.hide(from).add(
                        R.id.fl_fragement_label, to)
                        .commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }


    private static final String ARG_PARAM1 = "param1";

}
