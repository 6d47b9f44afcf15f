/*
 * Hosts the navigation drawer. It places NavMainFragment in its content frame as the current
 * child. On each CommonEvent from EventBus, it either swaps in a new child fragment with a slide
 * animation or opens or closes the drawer. setUp must be called with the drawer view's id and the
 * DrawerLayout before drawer events, menu handling or configuration changes, because these use
 * drawerLayout, drawerView and drawerToggle. DrawerToggle records in the default shared
 * preferences that the drawer has been opened, and blocks touch interception by ancestors while it
 * is open. The selected position survives recreation through the saved instance state.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;
import com.lanvovex.marketresource.tv.parent.util.KeyBoardUtils;
import com.lanvovex.marketresource.tv.parent.view.drawerlayout.ActionBarDrawerToggle;
import com.lanvovex.marketresource.tv.parent.view.drawerlayout.DrawerLayout;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NavigationDrawerFragment extends LazyFragment {

    /**
     * Holds the host activity, cast in onAttach and cleared in onDetach.
     */
    private NavigationDrawerFragment$NavigationDrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;

    DrawerLayout drawerLayout;
    FrameLayout contentFrame;
    private View rootView;
    private View drawerView;


    /**
     * The child currently shown in content_frame. switchFragment hides it and replaces it with the
     * target.
     */
    Fragment currentFragment;
    NavMainFragment mainFragment;

    /**
     * Restored from saved state in onCreate and written back in onSaveInstanceState. It is 0 on a
     * fresh start.
     */
    private int selectedPosition = 0;
    private boolean fromSavedState;
    boolean drawerLearned;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false until the drawer has been opened once, when DrawerToggle
        // stores true.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedState = true;
        }
        // Must be set here, before onCreateView uses it to find or add the main fragment.
        childFragmentManager = getChildFragmentManager();
    }

    FragmentManager childFragmentManager;
    FragmentTransaction transaction;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the host call this fragment's onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.content_frame);

        // A new main fragment is built when the manager has not restored one; it becomes the current one.
        mainFragment = (NavMainFragment) childFragmentManager.findFragmentByTag(NavMainFragment.class.getSimpleName());
        if (mainFragment == null) {
            mainFragment = new NavMainFragment();
        }

        transaction = childFragmentManager.beginTransaction();
        if (!mainFragment.isAdded()) {
            transaction.add(R.id.content_frame, mainFragment, NavMainFragment.class.getSimpleName())
                    .addToBackStack((String) null);
        }

        // Because currentFragment is mainFragment at this point, the hide and then show below
        // leave it visible.
        currentFragment = mainFragment;

        transaction.hide(mainFragment);
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();

        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    /**
     * The keyboard is hidden for every event; the flags are checked in order and only the first
     * true one acts, so bindLabels wins over filterEnabled and so on.
     */
    public void onEvent(CommonEvent event) {
        KeyBoardUtils.hideSoftKeyboard(getActivity());
        if (event.bindLabels) {
            switchFragment(currentFragment, LabelMain.newInstance(event.resourceIds));
        }
        else if (event.filterEnabled) {
            switchFragment(currentFragment, FilterMain.newInstance(event.filterInfo));
        }
        else if (event.chooseTag) {
            switchFragment(currentFragment, LabelFragment.newInstance(event.tagId));
        }
        else if (event.refreshNeeded) {
            switchFragment(currentFragment, FriendDetailFragment.newInstance(event.message));
        }
        else if (event.sendResource) {
            switchFragment(currentFragment, ChooseContactFragment.newInstance(event.resourceId, event.myResc));
        }
        else if (event.openDrawer) {
            // drawerLayout and drawerView are set only by setUp, so these two branches rely on
            // setUp having run.
            drawerLayout.openDrawer(drawerView);
        }
        else if (event.closeDrawer) {
            drawerLayout.closeDrawer(drawerView);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the drawer layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * fragmentId names a view in the activity, not in this fragment's layout, and that view
     * becomes the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        drawerToggle = new DrawerToggle(this, getActivity(), this.drawerLayout,
                R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The drawer starts closed.
        this.drawerLayout.closeDrawer(drawerView);

        // syncState runs later on the UI thread rather than inside setUp; drawerToggle is already
        // assigned by then.
        this.drawerLayout.post(new SyncStateTask(this));

        // Registering the toggle lets it receive open and close events, which drive DrawerToggle's
        // callbacks.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the callbacks fails to attach, with a
            // ClassCastException that carries a clearer message.
            callbacks = (NavigationDrawerFragment$NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update for the new configuration. This depends on setUp
        // having created drawerToggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu and the action bar title are applied only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            
            updateActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the item first; a true result consumes it.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void updateActionBar() {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the activity has no action bar, so nothing is changed
        // then.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(R.string.app_name);
        }
    }

    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    private void switchFragment(Fragment from, Fragment to) {
        // A target that is already current is ignored. Otherwise currentFragment is updated first.
        // Then one transaction with slide animations hides the old fragment and, if the target is
        // not yet added, adds it to content_frame with a back-stack entry named after its class;
        // an already added target is just shown. This uses commit, unlike the
        // commitAllowingStateLoss in onCreateView.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = childFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            if (!to.isAdded()) {
                transaction.addToBackStack(to.getClass().getSimpleName());
                transaction.hide(from).add(R.id.content_frame, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Adds side effects tied to the owning fragment to the drawer toggle. Each callback returns
     * early when the fragment is no longer added, since it may then have no activity.
     */
    static class DrawerToggle extends ActionBarDrawerToggle {
        final NavigationDrawerFragment fragment;

        DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
                int drawerImageRes, int openDescriptionRes, int closeDescriptionRes) {
            super(activity, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
            this.fragment = fragment;
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (!fragment.isAdded()) {
                return;
            }
            // Lets ancestors intercept touches again once the drawer closes. It also rebuilds the
            // options menu, so onCreateOptionsMenu sees the closed drawer.
            fragment.drawerLayout.requestDisallowInterceptTouchEvent(false);
            fragment.getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (!fragment.isAdded()) {
                return;
            }
            // Persists the flag only on the first open, so later opens skip the preferences write.
            // commit writes synchronously.
            if (!fragment.drawerLearned) {
                fragment.drawerLearned = true;
                PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit()
                    .putBoolean("navigation_drawer_learned", true)
                    .commit();
            }
            // While the drawer is open, ancestors are asked not to intercept touches, which keeps
            // gestures inside the drawer.
            fragment.drawerLayout.requestDisallowInterceptTouchEvent(true);
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Posted by setUp; it dereferences drawerToggle, which setUp assigns before posting.
     */
    static class SyncStateTask implements Runnable {
        final NavigationDrawerFragment fragment;

        SyncStateTask(NavigationDrawerFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void run()
        {
            fragment.drawerToggle.syncState();
        }
    }
}
