/*
 * Hosts two child tab fragments, my-resource and message, in one container and switches between
 * them from a radio group. An event bus message slides the tab bar in or out. onCreateView reuses
 * tabs that the child manager restored by tag, or instantiates new ones, adds any tab not yet
 * added, and shows only the my-resource tab. Checking a radio button hides both tabs and shows the
 * chosen one, refreshing messages when the message tab is picked. The fragment registers on the
 * default EventBus when attached and unregisters when detached.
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
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.event.ShowTabsEvent;

import de.greenrobot.event.EventBus;

public class NavMainFragment extends LazyFragment implements RadioGroup.OnCheckedChangeListener {

    private String argument1;
    private String argument2;

    private NavMainFragment$OnFragmentInteractionListener listener;
    private View rootView;
    /**
     * The child manager, so the tabs belong to this fragment. It is set in onCreate, which runs
     * before onCreateView uses it.
     */
    FragmentManager fragmentManager;
    /**
     * Shared by onCreateView and onCheckedChanged; each of them begins a fresh transaction before
     * using it.
     */
    FragmentTransaction transaction;
    FrameLayout container;
    TabMessageFragment messageTab;
    TabMyResourceFragment myResourceTab;

    private LinearLayout tabBar;
    private RadioGroup tabGroup;

    public NavMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }

        fragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nav_main, container, false);

        // The this. prefix is needed because the parameter named container shadows the field.
        this.container = (FrameLayout) rootView.findViewById(R.id.tab_container);
        tabBar = (LinearLayout) rootView.findViewById(R.id.ll_tab_bar);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.tabs_rg);
        tabGroup.setOnCheckedChangeListener(this);

        // Fresh instances are created only when the manager has not restored the tabs.
        myResourceTab = (TabMyResourceFragment) fragmentManager.findFragmentByTag(TabMyResourceFragment.class.getSimpleName());
        if (myResourceTab == null) {
            myResourceTab = (TabMyResourceFragment) Fragment.instantiate(getActivity(), TabMyResourceFragment.class.getName());
        }
        messageTab = (TabMessageFragment) fragmentManager.findFragmentByTag(TabMessageFragment.class.getSimpleName());
        if (messageTab == null) {
            messageTab = (TabMessageFragment) Fragment.instantiate(getActivity(), TabMessageFragment.class.getName());
        }

        transaction = fragmentManager.beginTransaction();
        // isAdded prevents adding a restored tab a second time under the same tag.
        if (!myResourceTab.isAdded()) {
            transaction.add(R.id.tab_container, myResourceTab, TabMyResourceFragment.class.getSimpleName())
                    .addToBackStack((String) null);
        }
        if (!messageTab.isAdded()) {
            transaction.add(R.id.tab_container, messageTab, TabMessageFragment.class.getSimpleName())
                    .addToBackStack((String) null);
        }
        // Hiding both tabs and then showing one leaves only the my-resource tab visible, whatever
        // state was restored.
        transaction.hide(myResourceTab).hide(messageTab);
        transaction.show(myResourceTab);
        // Allows the commit even after the host's state was saved; this change is lost if that
        // state is later restored.
        transaction.commitAllowingStateLoss();

        return rootView;
    }

    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pairs with the unregister in onDetach, so onEvent receives events only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ShowTabsEvent to this method by its onEvent name. Showing slides the bar
     * up over 200 ms from one tab-bar height below its place to its place. Hiding slides it down
     * by that same height. Visibility is set right after the animation starts.
     */
    public void onEvent(ShowTabsEvent event) {
        if (event.tabsVisible) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{
                    ObjectAnimator.ofFloat(tabBar, "translationY", getActivity().getResources().getDimension(R.dimen.tab_bar_height), 0)
            });
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setDuration(200).start();
            tabBar.setVisibility(View.VISIBLE);
        }
        else {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{
                    ObjectAnimator.ofFloat(tabBar, "translationY", 0, getActivity().getResources().getDimension(R.dimen.tab_bar_height))
            });
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.setDuration(200).start();
            tabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every change starts a new transaction that hides both tabs, so only the matching case's
        // tab ends up shown. An id that matches neither case leaves both tabs hidden.
        transaction = fragmentManager.beginTransaction();
        transaction.hide(myResourceTab).hide(messageTab);

        switch (checkedId) {
            case R.id.tab_myresource:
                transaction.show(myResourceTab);
                break;
            case R.id.tab_message:
                transaction.show(messageTab);
                // Called every time the message tab is selected, not only the first time.
                messageTab.refreshMessages();
                break;
        }

        transaction.commitAllowingStateLoss();
    }
}
