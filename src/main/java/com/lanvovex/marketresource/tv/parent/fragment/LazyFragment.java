/*
 * Base class for fragments that supply a layout id and the lazyLoad and setupViews steps. It
 * records the subclass's simple name in tag, inflates the subclass layout when an id is given and
 * releases the view in onDestroy.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.ViewUtils;

/**
 * fragment的基类
 * 
 */
public abstract class LazyFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// A zero id falls back to the base class's view. Otherwise the base method is still
		// called, but its view is discarded.
		if (getFrameLayoutId() != 0) {
			super.onCreateView(inflater, container, savedInstanceState);
			view = inflater.inflate(getFrameLayoutId(), null);
		} else {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	/**
	 * 展示提示
	 * 
	 * @param msg
	 * @param flag
	 */
	public void showToast(String msg, int flag) {
		// Any flag other than 0 uses toast mode 1.
		if (flag == 0) {
			SuperToastManager.makeText(getActivity(), msg,
					0).show();
		} else {
			SuperToastManager.makeText(getActivity(), msg,
					1).show();
		}
	}

	/**
	 * 返回字符串资源
	 * 
	 * @param strId
	 * @return
	 */
	public String getResString(int strId) {
		return getResources().getString(strId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the fragment's view through ViewUtils when the fragment is destroyed.
		ViewUtils.releaseView(getView());
	}

	/**
	 * 设置layout资源的ID
	 * 
	 * @return
	 */
	abstract protected int getFrameLayoutId();

	/**
	 * 延迟加载
	 */
	protected abstract void lazyLoad();

	/**
	 * 初始化
	 */
	protected abstract void setupViews();

	// 当前fragment的类名
	protected String tag;

}
