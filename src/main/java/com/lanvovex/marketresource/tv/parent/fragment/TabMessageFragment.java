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
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.a(this, rootView);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// hide both tabs, then show the selected one
						fragmentTransaction = fragmentManager.a();
						fragmentTransaction.b(messageFragment).b(
								contactsFragment);
						switch (checkedId) {
						case R.id.radioBtn_messages:
							fragmentTransaction.c(messageFragment);
							messageFragment.refresh();
							break;

						case R.id.radioBtn_friendList:
							fragmentTransaction.c(contactsFragment);
							break;
						}

						fragmentTransaction.h();

					}
				});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		CLog.b(tag, "onResume()");

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		fragmentManager = getChildFragmentManager();
		fragmentTransaction = fragmentManager.a();
		messageFragment = new FragmentMessage();
		contactsFragment = new ContactsFragment();
		((MainActivity) getParentFragment().getActivity())
				.setFragmentMessage(messageFragment);
		if (!messageFragment.isAdded()) {
			fragmentTransaction.a(R.id.frame_layout_tab_message,
					messageFragment, messageFragment.getClass()
							.getSimpleName());
			fragmentTransaction.a((String) null);
		}

		if (!contactsFragment.isAdded()) {
			fragmentTransaction.a(R.id.frame_layout_tab_message,
					contactsFragment, contactsFragment.getClass()
							.getSimpleName());
			fragmentTransaction.a((String) null);
		}
		fragmentTransaction.b(contactsFragment);
		fragmentTransaction.h();
	}
	
	public void refreshMessages(){
		if(messageFragment != null){
			messageFragment.refresh();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

}
