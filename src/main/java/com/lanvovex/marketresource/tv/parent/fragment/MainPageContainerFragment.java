/*
 * Hosts the main page: a title bar above a frame, fl_real_tab_content, that shows one child page
 * at a time, plus a popup with the logged-in parent's profile and an exit entry. currentFragment
 * tracks the visible child, and back, showAboutUs, showEmptyFragment, switchFragment and two of
 * the EventBus handlers change the child through the child FragmentManager and update that field.
 * onActivityCreated fills the title bar from the stored user, builds the popup and starts the
 * profile request, whose callback object writes into the popup views. The fragment is registered
 * on the default EventBus from onAttach until onDestroy, which also dismisses the popup.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.LoginActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.easemobutil.DemoHXSDKHelper;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.event.CloseMainPageEvent;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;
import com.lanvovex.marketresource.tv.parent.event.FullScreenEvent;
import com.lanvovex.marketresource.tv.parent.model.PreparationModel2;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;
import com.lanvovex.marketresource.tv.parent.util.Dictionary;
import com.lanvovex.marketresource.tv.parent.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MainPageContainerFragment extends LazyFragment {

    /**
     * Stays null until initPopup runs from onActivityCreated; onDestroy dismisses it and sets it
     * back to null.
     */
    PopupWindow popupWindow;
    View popupView;
    /**
     * Replaced by a fresh beginTransaction in each method that changes the child page.
     */
    FragmentTransaction transaction;

    /**
     * Title-bar views, set by the generated view injector during onCreateView and nulled by its
     * reset.
     */
    RelativeLayout layoutTitlebar;
    ImageButton btnBack;
    TextView tvAboutUs;
    TextView tvCenter;
    TextView tvUsername;
    RoundedImageView ivIcon;

    /**
     * Profile views, found by initViews in the popup layout rather than the fragment layout, so
     * they stay null until initPopup has run.
     */
    RoundedImageView ivAvatar;
    RelativeLayout layoutName;
    TextView tvName;
    RelativeLayout layoutNickname;
    TextView tvNickname;
    RelativeLayout layoutGender;
    TextView tvGender;
    RelativeLayout layoutBirthday;
    TextView tvBirthday;
    RelativeLayout layoutAddress;
    TextView tvAddress;
    RelativeLayout layoutSubject;
    TextView tvSubject;
    RelativeLayout layoutSection;
    TextView tvSection;
    RelativeLayout layoutGrade;
    TextView tvGrade;
    RelativeLayout layoutPhone;
    TextView tvPhone;
    RelativeLayout layoutEmail;
    TextView tvEmail;
    TextView tvExit;
    ProgressBar progressBar;

    /**
     * Last profile received with code "1"; null until then.
     */
    JiaZhangInfo parentInfo;
    LayoutInflater inflater;

    PreparationModel2 preparationModel = new PreparationModel2(1);
    Fragment currentFragment;
    /**
     * Home child, shown when the page opens and after back; onCreateView replaces it with the
     * instance the manager restored, if there is one.
     */
    MainPageEmptyFragment emptyFragment = MainPageEmptyFragment.newInstance();

    /**
     * Built in a field initializer, so it is bound to the Looper of the thread that constructs the
     * fragment.
     */
    MainPageContainerFragment$XHandler handler = new MainPageContainerFragment$XHandler(this);
    /**
     * On each animation frame, stores the title bar and the animated value in the handler's shared
     * fields and sends message 0. Each queued message applies whatever the fields hold when it is
     * handled, so only the latest value counts.
     */
    private ValueAnimator.AnimatorUpdateListener animatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float topoffset = (Float)animation.getAnimatedValue();
            handler.targetView = layoutTitlebar;
            handler.topOffset = topoffset;
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Runs from the title bar's back button: resets the title text and returns to the home child.
     */
    public void back() {
        tvCenter.setText(getResources().getString(R.string.main_page));
        showEmptyFragment();
    }

    /**
     * Fragment.instantiate builds a new AboutUsFragment on every call, so switchFragment's
     * identity check never matches and each tap adds a fresh instance.
     */
    public void showAboutUs() {
        tvCenter.setText(getResources().getString(R.string.about_us));
        switchFragment(currentFragment, Fragment.instantiate(getActivity(), AboutUsFragment.class.getName()));
    }

    /**
     * Returns to the home child. If the home child is already current, no other page is handed to
     * the transaction. Instead a CommonEvent with closeDrawer set is given to the default EventBus,
     * so listeners can react to back on the home page.
     */
    public void showEmptyFragment() {
        transaction = this.getChildFragmentManager().beginTransaction();
        // The home child is added only the first time; later calls just show it again.
        if (!emptyFragment.isAdded()) {
            transaction.add(R.id.fl_real_tab_content, emptyFragment);
        }
        // The previous child is removed, not hidden, so its state is not kept when the page is
        // opened again.
        if (currentFragment != emptyFragment) {
            transaction.remove(currentFragment);
        } else {
            CommonEvent cEvent = new CommonEvent();
            cEvent.closeDrawer = true;
            EventBus.getDefault().post(cEvent);
        }
        transaction.show(emptyFragment).commit();
        // commit is asynchronous, so currentFragment already points at the home child before the
        // manager applies the change.
        currentFragment = emptyFragment;
    }


    /**
     * Dismisses the popup if it is showing; otherwise shows it at the window's top-right corner,
     * pushed down by the title bar's current height. For example, with a 96 px bar the popup's top
     * edge sits 96 px down, just below the bar.
     */
    public void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimationStyle);//设置窗口动画
            popupWindow.showAtLocation(layoutTitlebar, Gravity.TOP | Gravity.RIGHT, 0, layoutTitlebar.getHeight());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against a container.
        View layout = inflater.inflate(R.layout.fragment_main_page, null);
        ButterKnife.inject(this, layout);
        // The home child is added with its simple class name as tag, so findFragmentByTag can find
        // it after the activity is recreated.
        transaction = this.getChildFragmentManager().beginTransaction();
        // After a recreation the manager has restored the home child, which is reused.
        Fragment kept = this.getChildFragmentManager().findFragmentByTag(MainPageEmptyFragment.class.getSimpleName());
        if (kept != null) {
            emptyFragment = (MainPageEmptyFragment) kept;
        }
        currentFragment = emptyFragment;
        if (!emptyFragment.isAdded()) {
            transaction.add(R.id.fl_real_tab_content, currentFragment, emptyFragment.getClass().getSimpleName());
            transaction.addToBackStack((String) null);
        }
        transaction.show(currentFragment);
        transaction.commit();
        return layout;
    }

    /**
     * Runs setupViews once the activity exists; it fills the title bar and builds the popup, which
     * starts the profile request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * No deferred loading; all loading starts from onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Looks up the profile views inside the popup layout passed in by initPopup; the exit entry
     * opens the logout confirmation.
     */
    private void initViews(View layout) {
        ivAvatar = (RoundedImageView) layout.findViewById(R.id.iv_avatar);
        layoutName = (RelativeLayout) layout.findViewById(R.id.rl_name);
        tvName = (TextView) layout.findViewById(R.id.tv_name);
        layoutNickname = (RelativeLayout) layout.findViewById(R.id.rl_nicheng);
        tvNickname = (TextView) layout.findViewById(R.id.tv_nicheng);
        layoutGender = (RelativeLayout) layout.findViewById(R.id.rl_sex);
        tvGender = (TextView) layout.findViewById(R.id.tv_sex);
        layoutBirthday = (RelativeLayout) layout.findViewById(R.id.rl_chushengriqi);
        tvBirthday = (TextView) layout.findViewById(R.id.tv_chushengriqi);
        layoutAddress = (RelativeLayout) layout.findViewById(R.id.rl_xianjuzhudi);
        tvAddress = (TextView) layout.findViewById(R.id.tv_xianjuzhudi);
        layoutSubject = (RelativeLayout) layout.findViewById(R.id.rl_xueke);
        tvSubject = (TextView) layout.findViewById(R.id.tv_xueke);
        layoutSection = (RelativeLayout) layout.findViewById(R.id.rl_xueduan);
        tvSection = (TextView) layout.findViewById(R.id.tv_xueduan);
        layoutGrade = (RelativeLayout) layout.findViewById(R.id.rl_nianji);
        tvGrade = (TextView) layout.findViewById(R.id.tv_nianji);
        layoutPhone = (RelativeLayout) layout.findViewById(R.id.rl_dianhua);
        tvPhone = (TextView) layout.findViewById(R.id.tv_dianhua);
        layoutEmail = (RelativeLayout) layout.findViewById(R.id.rl_dianziyouxiang);
        tvEmail = (TextView) layout.findViewById(R.id.tv_dianziyouxiang);
        tvExit = (TextView) layout.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // This progress bar lives in the popup, and both callbacks of the profile request hide it.
        progressBar = (ProgressBar) layout.findViewById(R.id.pb_data);
    }

    /**
     * Title bar first, then popup: loadUserInfo uses only the injected views, while initPopup
     * creates the views that the profile request later writes into.
     */
    @Override
    protected void setupViews() {
        loadUserInfo();
        initPopup();
    }

    /**
     * Inflates the profile layout without a parent and sizes the window from two dimension
     * resources, both truncated to whole pixels.
     */
    private void initPopup() {
        popupView = View.inflate(getActivity(), R.layout.layout_parent, null);
        RelativeLayout layoutBackground = (RelativeLayout)popupView.findViewById(R.id.rl_background);
        Drawable drawable = getResources().getDrawable(R.drawable.layout_background2);
        // setBackground exists only from API 16 (Jelly Bean); older devices need
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layoutBackground.setBackground(drawable);
        } else {
            layoutBackground.setBackgroundDrawable(drawable);
        }
        popupWindow = new PopupWindow(popupView,
                getActivity().getResources().getDimensionPixelOffset(R.dimen.dd532),
                (int)getActivity().getResources().getDimension(R.dimen.dd900));
        // Focusable, a non-null background and outside-touchable together let a touch outside the
        // window or the back key dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // initViews must run before requestParentInfo, because the request's callbacks write into
        // these views and hide progressBar.
        initViews(popupView);
        requestParentInfo();
    }

    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    /**
     * Handles a chosen resource: puts its title in the title bar and opens a new detail page built
     * from its type and id.
     */
    public void onEvent(MyResc mRes) {
        tvCenter.setText(mRes.getZiYuanBiaoTi());
        switchFragment(currentFragment, MyResourceDetailFragment.newInstance(mRes.getZiYuanLeiXing(), mRes.getWoDeZiYuanId()));
    }

    /**
     * An event with shouldClose false is ignored; only true returns to the home child.
     */
    public void onEvent(CloseMainPageEvent event) {
        if (event.shouldClose) {
            showEmptyFragment();
        }
    }

    /**
     * Slides the title bar 300 px up over 500 ms when entering full screen and back to 0 when
     * leaving. Each animation starts from a fixed value, so two full-screen events in a row make
     * the bar jump back to 0 before it slides up again.
     */
    public void onEvent(FullScreenEvent event) {
        if (event.fullScreen) {
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", 0F, -300F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layoutTitlebar, translation);
            animator.setDuration(500);
            animator.start();
        } else {
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", -300F, 0F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(layoutTitlebar, translation);
            animator.setDuration(500);
            animator.start();
        }
        // The translation does not change the bar's layout position; a layout pass is requested on
        // the fragment's root while the animation starts.
        getView().requestLayout();
    }

    /**
     * Does nothing when to is already current. Otherwise currentFragment moves to to first, and
     * only a to that is not yet added gets a transaction: a back-stack entry named after to's
     * class, add to, hide from, show to, then remove from. If to is already added, currentFragment
     * changes but the screen does not.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.addToBackStack(to.getClass().getSimpleName()).add(R.id.fl_real_tab_content, to).hide(from).show(to).remove(from).commit();
            }
        }
    }

    /**
     * Registration lasts from here until onDestroy, and the onEvent handlers run for that whole
     * span.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissed before the reference is dropped, so the window does not stay on screen over
        // the closing activity.
        popupWindow.dismiss();
        popupWindow = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, both keyed by the class name.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }


    /**
     * Any exception, such as one from a missing stored user, is printed and ignored, leaving the
     * name and icon as the layout set them.
     */
    private void loadUserInfo() {
        try {
            tvUsername.setText(MyApplication.getInstance().getUser_2().getNiCheng());
            // The same drawable is shown while the image loads and stays if the load fails.
            Picasso.with(getActivity().getApplicationContext()).load(MyApplication.getInstance().getUser_2().getTouXiang())
                    .error(R.drawable.zhanwei).placeholder(R.drawable.zhanwei).into(ivIcon);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no stored user, no request is sent, so the popup's progress bar keeps the state the
     * layout gave it.
     */
    private void requestParentInfo() {
        if (MyApplication.getInstance().getUser_2() == null)
            return;
        preparationModel.fetchParentInfo(MyApplication.getInstance().getUser_2().getYongHuId(), parentInfoRequest);
    }

    /**
     * Created along with the fragment and reused for every profile request; it keeps a reference
     * back to this fragment.
     */
    MainPageContainerFragment$JiaZhangZiLiaoMCacheRequest parentInfoRequest = new MainPageContainerFragment$JiaZhangZiLiaoMCacheRequest(this);

    /**
     * Null text fields become empty strings. The nickname also replaces the title-bar name set by
     * loadUserInfo. A non-null gender of 0 shows 女 and any other value shows 男, so 1 shows 男.
     * Subject, stage and grade codes are turned into names by Dictionary lookups.
     */
    void showParentInfo(JiaZhangInfo info) {
        tvName.setText(info.getXingMing() == null ? "" : info.getXingMing());
        tvNickname.setText(info.getNiCheng() == null ? "" : info.getNiCheng());
        tvUsername.setText(info.getNiCheng() == null ? "" : info.getNiCheng());
        tvGender.setText(info.getXingBie() == null ? "" : info.getXingBie() == 0 ? "女" : "男");
        tvBirthday.setText(info.getChuShengRiQi() == null ? "" : info.getChuShengRiQi());
        tvAddress.setText(info.getXianJuZhuDi() == null ? "" : info.getXianJuZhuDi());
        tvSubject.setText(Dictionary.getSubjectName(info.getXueKe()));
        tvSection.setText(Dictionary.getStageName(info.getXueDuan()));
        tvGrade.setText(Dictionary.getGradeName(info.getNianJi()));
        tvEmail.setText(info.getDianZiYouXiang() == null ? "" : info.getDianZiYouXiang());
        tvPhone.setText(info.getDianHua() == null ? "" : info.getDianHua());
        Picasso.with(MyApplication.getInstance()).load(info.getTouXiang())
                .error(R.drawable.avatar).placeholder(R.drawable.avatar).into(ivAvatar);
    }

    /**
     * Opened from the popup's exit entry; the dialog's click listener decides whether logout runs.
     */
    final void showExitDialog() {
        DialogHelper.showConfirmDialog(getActivity(), "", "确认退出", "取消", "确定", new DialogHelper.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() != R.id.btnPositive) {
                            //点击"确定"注销当前用户
                            logout();
                        }
                    }
                }
        );
    }

    /**
     * Shows a loading dialog, then logs out of the chat SDK. Both callbacks post their work with
     * runOnUiThread because they touch dialogs and views. On success the login state and the
     * stored user are cleared, analytics signs off, LoginActivity starts and this activity
     * finishes. On error only the dialog goes away and a toast shows, so the local user stays
     * logged in.
     */
    final void logout() {
        final DialogHelper helper = new DialogHelper(getActivity());
        helper.createMessageDialog("正在退出...", true);
        helper.showLoadingDialog();
        DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.dismissDelayed();
                        saveLoginState(false);
                        MyApplication.getInstance().clearUser();
                        MyApplication.getInstance().setUser(null);
                        MobclickAgent.onProfileSignOff();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        helper.dismissDelayed();
                        Toast.makeText(getActivity(), "退出失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Writes to the private "loginstate" preferences: the login flag plus an empty "pwd" entry, so
     * a stored password is blanked whichever flag is passed. commit writes synchronously before
     * returning.
     */
    public void saveLoginState(boolean isLogin) {
        SharedPreferences.Editor sharedPreferencesEdit =
                getActivity().getSharedPreferences("loginstate", Activity.MODE_PRIVATE).edit();

        sharedPreferencesEdit.putBoolean("islogin", isLogin);

        sharedPreferencesEdit.putString("pwd", "");
        sharedPreferencesEdit.commit();
    }

    /**
     * True only when the current child is a detail page whose canGoBack returns true; any other
     * child gives false.
     */
    public boolean isDetailShowing() {
        if (currentFragment instanceof MyResourceDetailFragment) {
            MyResourceDetailFragment fragment = (MyResourceDetailFragment) currentFragment;
            return fragment.canGoBack();
        }
        return false;
    }

    /**
     * The current child must be a MyResourceDetailFragment; with any other child the cast throws a
     * ClassCastException.
     */
    public void refreshDetail() {
        ((MyResourceDetailFragment)currentFragment).refresh();
    }
}
