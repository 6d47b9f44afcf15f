/*
 * Hosts two child fragments, a message list and a contacts list, in one frame and switches between
 * them through a radio group. onCreateView inflates the base layout, injects the radio group and
 * installs a listener that hides both children and shows the one picked. onActivityCreated sets up
 * the child fragment manager and the two child fields, adding whichever child is not yet attached,
 * with contacts hidden so messages appear first. The listener reads fields set only in
 * onActivityCreated, so a selection change is handled correctly only after that callback has run.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;

import in.srain.cube.util.CLog;

public class TabMessageFragment extends LazyFragment implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	FragmentMessage messageFragment;
	ContactsFragment contactsFragment;
	@InjectView(R.id.radio_group_tab_message)
	RadioGroup radioGroup;
	View rootView;

	@Override
	protected int getFrameLayoutId() {
		return R.layout.frame_layout_tab_message;
	}

	@Override
	protected void setupViews() {

	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The parent class inflates the layout returned by getFrameLayoutId, and injection needs
		// that root view to find the radio group.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this, rootView);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// hide both tabs, then show the selected one
						fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.hide(messageFragment).hide(
								contactsFragment);
						switch (checkedId) {
						case R.id.radioBtn_messages:
							fragmentTransaction.show(messageFragment);
							// Switching to the messages tab also asks that fragment to reload its
							// data.
							messageFragment.refreshData();
							break;

						case R.id.radioBtn_friendList:
							fragmentTransaction.show(contactsFragment);
							break;
						}

						// commitAllowingStateLoss lets the switch go through even after the state
						// has been saved, at the cost that it may be lost if the fragment is
						// restored.
						fragmentTransaction.commitAllowingStateLoss();

					}
				});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		CLog.d(tag, "onResume()");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The child manager is used so both tabs live inside this fragment's frame rather than in
		// the activity.
		fragmentManager = getChildFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// After a recreation the manager has restored both; new ones are made only when missing.
		messageFragment = (FragmentMessage) fragmentManager.findFragmentByTag(FragmentMessage.class.getSimpleName());
		if (messageFragment == null) {
			messageFragment = new FragmentMessage();
		}
		contactsFragment = (ContactsFragment) fragmentManager.findFragmentByTag(ContactsFragment.class.getSimpleName());
		if (contactsFragment == null) {
			contactsFragment = new ContactsFragment();
		}
		((MainActivity) getParentFragment().getActivity())
				.setFragmentMessage(messageFragment);
		if (!messageFragment.isAdded()) {
			// The tag is the class's simple name, which matches the name that findFragmentByTag
			// looks up above, so a restored child is found instead of duplicated.
			fragmentTransaction.add(R.id.frame_layout_tab_message,
					messageFragment, messageFragment.getClass()
							.getSimpleName());
			fragmentTransaction.addToBackStack(null);
		}

		if (!contactsFragment.isAdded()) {
			fragmentTransaction.add(R.id.frame_layout_tab_message,
					contactsFragment, contactsFragment.getClass()
							.getSimpleName());
			fragmentTransaction.addToBackStack(null);
			// Contacts starts hidden, so only the message list is visible until the radio group
			// changes.
			fragmentTransaction.hide(contactsFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * Does nothing until onActivityCreated has set messageFragment.
	 */
	public void refreshMessages(){
		if(messageFragment != null){
			messageFragment.refreshData();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

}
