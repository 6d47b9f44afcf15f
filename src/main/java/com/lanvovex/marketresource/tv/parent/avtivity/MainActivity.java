/*
 * Hosts the drawer pair and ties them together: initData hands NavigationDrawerFragment the
 * container id and the DrawerLayout. The activity listens on EventBus from initListeners until
 * onDestroy. A chat-login event refreshes the Messages list only after TabMessageFragment has
 * handed it in through setFragmentMessage and only while it is resumed. animateTitleBar switches
 * full screen here and broadcasts the change to the drawer fragment.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.view.View;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.event.EasemobEvent;
import com.lanvovex.marketresource.tv.parent.event.FullScreenEvent;
import com.lanvovex.marketresource.tv.parent.fragment.FragmentMessage;
import com.lanvovex.marketresource.tv.parent.fragment.NavigationDrawerFragment;
import com.lanvovex.marketresource.tv.parent.fragment.NavigationDrawerFragment$NavigationDrawerCallbacks;
import com.lanvovex.marketresource.tv.parent.view.drawerlayout.DrawerLayout;

import de.greenrobot.event.EventBus;

/**
 * The main screen. Its layout holds NavigationDrawerFragment (my resources and messages tabs) as
 * the content and MainPageContainerFragment (title bar, home page, resource details) as the
 * drawer, which the content opens when a resource is chosen.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment$NavigationDrawerCallbacks {

    /** The Messages fragment, handed in by TabMessageFragment. */
    FragmentMessage fragmentMessage;

    @Override
    protected boolean shouldKeepTintManager() {
        // Returning true keeps the status bar tint manager, so setFullScreen can hide the tint
        // together with the status bar.
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
    }

    /**
     * Runs after initViews in BaseActivity.onCreate, so the layout and the fragment it declares
     * already exist when setUp is called.
     */
    @Override
    public void initData() {
        ((NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.main_navigation_drawer))
                .setUp(R.id.main_page_container, (DrawerLayout) findViewById(R.id.main_drawer_layout));
    }

    @Override
    public void initListeners() {
        // Registered here and unregistered only in onDestroy, so these events reach the activity
        // over its whole life, not only while it is resumed as with EventCenter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The chat login (HuanxinService) is done: the Messages list shows the conversations. */
    public void onEventMainThread(EasemobEvent event) {
        // A logged-out event, a Messages fragment not yet handed in, or one that is paused all
        // leave the list as it is.
        if (event.loggedIn && fragmentMessage != null && fragmentMessage.isResumed()) {
            fragmentMessage.refreshData();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Kept until replaced; nothing in this class clears it.
     */
    public void setFragmentMessage(FragmentMessage fragmentMessage) {
        this.fragmentMessage = fragmentMessage;
    }

    /**
     * true enters full screen and has MainPageContainerFragment slide its title bar away; false
     * brings both back.
     */
    public void animateTitleBar(boolean fullScreen) {
        setFullScreen(fullScreen);
        // setFullScreen runs first, so the window flag has already changed when subscribers react
        // to the event.
        EventBus.getDefault().post(new FullScreenEvent(fullScreen));
    }
}
