/*
 * Click handler for an attachment title that routes the bound FuJianInfo to the SimpleTreeAdapter
 * listener according to its getLeiXing() code. The adapter creates one per row and swaps info on
 * each bind, so a tap acts on whatever item the row currently shows.
 */
package com.lanvovex.marketresource.tv.parent.adapter;

import android.view.View;

import com.lanvovex.marketresource.tv.parent.entity.FuJianInfo;

final class FujianAdapter$OnFujianClickListener implements View.OnClickListener {
	public FuJianInfo info;
	public SimpleTreeAdapter.OnFuJianActionListener listener;

	public FujianAdapter$OnFujianClickListener(
			SimpleTreeAdapter.OnFuJianActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A null info or code 0 means there is nothing to open; codes above 6 also match no branch
		// and do nothing.
		if (info == null || info.getLeiXing() == 0) {
			return;
		}
		if (info.getLeiXing() == 1) {
			if (listener != null) {
				// Codes 1 to 5 pass the resource path and a file name built from title and
				// extension, e.g. "notes" and "pdf" give "notes.pdf"; code 6 opens
				// getWaiBuLianJieUrl() instead.
				listener.onFuJianOpenOrDownload(info.getZiYuanLuJing(),
						info.getBiaoTi() + "." + info.getTuoZhanMing());
			}
		} else if (info.getLeiXing() == 2) {
			if (listener != null) {
				listener.onFuJianOpenOrDownload(info.getZiYuanLuJing(),
						info.getBiaoTi() + "." + info.getTuoZhanMing());
			}

		} else if (info.getLeiXing() == 3) {
			if (listener != null) {
				listener.onFuJianOpenOrDownload(info.getZiYuanLuJing(),
						info.getBiaoTi() + "." + info.getTuoZhanMing());
			}
		} else if (info.getLeiXing() == 4) {
			if (listener != null) {
				listener.onFuJianOpenOrDownload(info.getZiYuanLuJing(),
						info.getBiaoTi() + "." + info.getTuoZhanMing());
			}
		} else if (info.getLeiXing() == 5) {
			if (listener != null) {
				listener.onFuJianOpenOrDownload(info.getZiYuanLuJing(),
						info.getBiaoTi() + "." + info.getTuoZhanMing());
			}
		} else if (info.getLeiXing() == 6) {
			if (listener != null) {
				listener.onFuJianOpen(info.getWaiBuLianJieUrl());
			}

		}

	}

}
