/*
 * Builds and controls the app's dialogs: a loading dialog made either with a progress bar or with
 * a message, a confirm dialog with an optional title, message and two buttons, and a bottom dialog
 * with four buttons. The loading and bottom dialogs live in fields. One of createProgressDialog or
 * createMessageDialog must run before showLoadingDialog, dismissLoadingDialog or dismissDelayed,
 * and createProgressDialog must run before setProgress. The latest create call replaces the
 * earlier dialog. Button clicks are passed on through the nested OnClickListener after the dialog
 * is dismissed.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;

/**
 * @details This is dialog helper class which is used to 
 * create a special dialog for all activities.
 * */
public class DialogHelper implements View.OnClickListener {
	
	/**
	 * Used to inflate layouts and construct dialogs; showBottomDialog casts it to Activity, so
	 * that method needs an Activity here.
	 */
	Context context;
	
	/**@details Content view of the current dialog.*/
	View contentView;
	
	/**@details The dialog witch shows content as loading status.*/
	Dialog loadingDialog;
	
	/**@details The dialog witch is pop on the bottom of the screen.*/
	Dialog bottomDialog;
	
	/**@details The onClickedListener of buttons on diglog.*/
	OnClickListener clickListener;
	
	/**@details Progress bar show loading status by percent.*/
	ProgressBar progressBar;
	
	/**@details The number of progress.*/
	int progress = 0;
	
	/**
	 * @details Constructor
	 * @param context Current context.
	 * */
	public DialogHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * @details Create a progress dialog with a progress bar.
	 * @param isCancelable Whether touching outside the dialog cancels it.
	 * */
	public void createProgressDialog(boolean isCancelable) {
		// Overwrites contentView and loadingDialog, so a dialog made by an earlier create call is
		// no longer reachable through this helper.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_progress, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.content_progress_bar);
		loadingDialog = new Dialog(context, R.style.loadingDialog);
		// The content fills the dialog's width and is centred, while the window attributes below
		// set the window to wrap its content at offset 0,0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingDialog.setContentView(contentView, params);
		WindowManager.LayoutParams wl = loadingDialog.getWindow().getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		loadingDialog.onWindowAttributesChanged(wl);
		// isCancelable only controls whether a touch outside the window cancels the dialog.
		loadingDialog.setCanceledOnTouchOutside(isCancelable);
	}
	
	/**
	 * @details Set progress by percent.
	 * @param progress The reference value of current progress.
	 * */
	public void setProgress(int progress) {
		// Needs createProgressDialog first, since only that method sets progressBar; the value
		// goes straight to the bar.
		progressBar.setProgress(progress);
	}
	
	/**@details Cancel the progress dialog.*/
	public void dismissLoadingDialog() {
		loadingDialog.dismiss();
	}
	
	/**
	 * @details Create a dialog which have contents.
	 * @param message Dialog content.
	 * @param isCancelable Whether touching outside the dialog cancels it.
	 * */
	public void createMessageDialog(String message, boolean isCancelable) {
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
		TextView progressText = (TextView) contentView.findViewById(android.R.id.message);
		// A null or empty message hides the text view, leaving the rest of the layout.
		if (!TextUtils.isEmpty(message))
			progressText.setText(message);
		else
			progressText.setVisibility(View.GONE);
		loadingDialog = new Dialog(context, R.style.loadingDialog);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingDialog.setContentView(contentView, params);
		WindowManager.LayoutParams wl = loadingDialog.getWindow().getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		loadingDialog.onWindowAttributesChanged(wl);
		loadingDialog.setCanceledOnTouchOutside(isCancelable);
	}
	
	/**@details Show the dialog.*/
	public void showLoadingDialog() {
		loadingDialog.show();
	}
	
	/**@details Get state of current dialog.*/
	public boolean isLoadingShowing() {
		// Returns false before any create call instead of failing on a null dialog.
		return loadingDialog != null ? loadingDialog.isShowing() : false;
	}
	
	/**@details Dismiss the loading dialog after a short delay.*/
	public void dismissDelayed() {
		// The Handler is bound to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the UI thread; the dismiss runs 200 ms later on that thread.
		new Handler().postDelayed(new Runnable() {
			
			/**Dismiss the loading dialog.*/
			@Override
			public void run() {
				loadingDialog.dismiss();
			}
		}, 200);
	}
	
	/**
	 * @details Show a confirm dialog for user clicking again.
	 * @param context Current context.
	 * @param title Title of current dialog.
	 * @param message Content of current dialog.
	 * @param positive,negative Title of positive button and negative button.
	 * @param listener OnClickedListener of dialog buttons.
	 * */
	public static void showConfirmDialog(Context context, String title, 
			String message, String positive, String negative, final OnClickListener listener) {
		// Static and independent of the fields: each call builds and shows a new dialog, and
		// nothing is kept for dismissing it later.
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
		TextView txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) contentView.findViewById(R.id.txtMessage);
		Button btnPositive = (Button) contentView.findViewById(R.id.btnPositive);
		Button btnNegative = (Button) contentView.findViewById(R.id.btnNegative);
		
		// Each part passed as null or empty is hidden, so leaving out the negative text gives a
		// one-button dialog.
		if (!TextUtils.isEmpty(title)) {
			txtTitle.setText(title);
		} else {
			txtTitle.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(message)) {
			txtMessage.setText(message);
		} else {
			txtMessage.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(positive)) {
			btnPositive.setText(positive);
		} else {
			btnPositive.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(negative)) {
			btnNegative.setText(negative);
		} else {
			btnNegative.setVisibility(View.GONE);
		}
		
		final Dialog dialog = new Dialog(context, R.style.loadingDialog);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		dialog.setContentView(contentView, params);
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Both buttons share one listener, so the caller tells them apart by the View it receives,
		// for example by its id. The dialog is dismissed before the listener runs.
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
		btnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.onClick(v);
			}
		});
	}
	
	/**@details Show a dialog which is on the bottom of the screen.*/
	public void showBottomDialog() {
		// The dialog is built and wired only on the first call; later calls show the same
		// instance, so its layout and listeners are never rebuilt.
		if (bottomDialog == null) {
			// Also overwrites contentView, which the loading-dialog methods set as well.
			contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);
			TextView folkBtn = (TextView) contentView.findViewById(R.id.folk_btn);
			TextView fishBtn = (TextView) contentView.findViewById(R.id.fish_btn);
			TextView normalBtn = (TextView) contentView.findViewById(R.id.normal_btn);
			TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
			bottomDialog = new Dialog(context, R.style.loadingDialog);
			bottomDialog.setContentView(contentView, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			Window dialogWindow = bottomDialog.getWindow();
			// Sets the animation style used when the bottom dialog is shown and hidden.
			dialogWindow.setWindowAnimations(R.style.translucent_anim_style);
			WindowManager.LayoutParams wl = dialogWindow.getAttributes();
			wl.x = 0;
			// A y offset equal to the display height moves the window down toward the bottom edge,
			// and the FILL_PARENT width makes it span the screen.
			wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
			wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
			wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomDialog.onWindowAttributesChanged(wl);
			bottomDialog.setCanceledOnTouchOutside(true);
			bottomDialog.show();
			// All four buttons, cancel included, are handled by this helper's own onClick.
			folkBtn.setOnClickListener(this);
			fishBtn.setOnClickListener(this);
			normalBtn.setOnClickListener(this);
			cancel.setOnClickListener(this);
		} else {
			bottomDialog.show();
		}
	}
	
	/**
	 * @details Get the onClickedListener of current dialog.
	 * @return Return the onCickedListener.
	 * */
	public OnClickListener getOnClickListener() {
		return clickListener;
	}
	
	/**
	 * @details Set the onClickedListener for dialog.
	 * @param clickListener The onClickedListener which will be set.
	 * */
	public void setOnClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**Do while click the virtual buttons.*/
	@Override
	public void onClick(View v) {
		// Every bottom-dialog button first dismisses the dialog and then forwards the clicked
		// View, so the listener tells the buttons apart by that view.
		bottomDialog.dismiss();
		if (clickListener != null)
			clickListener.onClick(v);
	}
	
	/**@details Callback for clicks on the buttons of the dialogs.*/
	public interface OnClickListener {
		/**
		 * Receives the clicked button view; setOnClickListener and showConfirmDialog take this
		 * nested type, not View.OnClickListener.
		 */
		void onClick(View v);
	}
}
