package com.lanvovex.marketresource.tv.parent.base;

import android.support.v4.app.Fragment;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	/** 当前fragment的类名, used as the log tag */
	public String fragmentName = getClass().getSimpleName();

}
