/*
 * Shows one of the user's resources, choosing a content fragment by the resource type passed in
 * the intent. initViews sets the layout, binds views through ButterKnife, reads the extras and
 * places the matching fragment; initData then fills the title, shows or hides the menu icon and
 * builds the bottom dialog. initData uses resource and the bound views, so it needs initViews to
 * have run first. animateTitleBar slides the title bar out or in while switching full-screen mode.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.BaseFragment;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.fragment.ActivityJiaoAn_Fragment1_New;
import com.lanvovex.marketresource.tv.parent.fragment.ActivityShiPin_Fragment2_New;
import com.lanvovex.marketresource.tv.parent.util.DialogHelper;

public class MyResourceDetails_New extends BaseActivity {
    /**
     * Static, so it is shared by every instance; read from the "loginstate" preferences each time
     * extras are read, defaulting to "".
     */
    public static String userId;
    private int position;
    private DialogHelper dialog;
    /**
     * Stays -1 until readIntentExtras; values outside 1 to 5 reach switchFragment's default case
     * and leave the container empty.
     */
    private int type = -1;
    /**
     * When true, tapping the menu icon shows no dialog.
     */
    public boolean isReadOnly;

    LinearLayout titlebar;
    TextView tv_retitle;
    ImageView ivMenu;
    RelativeLayout rlBackMydb;
    private FrameLayout fragmentContainer;
    public MyResc resource;
    private BaseFragment currentFragment;
    private ActivityJiaoAn_Fragment1_New jiaoAnFragment;
    private ActivityShiPin_Fragment2_New shiPinFragment;
    int currentType;
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Bound to the menu icon by the view injector.
     */
    public void showDialog() {
        if (!isReadOnly)
            dialog.showBottomDialog();
    }

    public void onBack() {
        finish();
    }

    @Override
    protected boolean shouldKeepTintManager() {
        return true;
    }

    private DialogHelper.OnClickListener dialogClickListener = new DialogHelper.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.getId();
        }

    };

    /**
     * Each type from 1 to 5 creates its fragment from the resource's id and replaces whatever
     * fills fragment_container; types 1 and 2 also keep the fragment in a typed field. resource
     * must be non-null here.
     */
    private void switchFragment(int type) {
        currentType = type;
        String wodeziyuanId = resource.getWoDeZiYuanId();
        switch (type) {
            case 1:
                jiaoAnFragment = ActivityJiaoAn_Fragment1_New.newInstance(wodeziyuanId);
                currentFragment = jiaoAnFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, jiaoAnFragment).commit();
                break;
            case 2:
                shiPinFragment = ActivityShiPin_Fragment2_New.newInstance(wodeziyuanId);
                currentFragment = shiPinFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, shiPinFragment).commit();
                break;
            case 3:
                currentFragment = ActivityShiTi_Fragment3_Native_UI.newInstance(wodeziyuanId);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
                break;
            case 4:
                currentFragment = ActivityShiJuan_Fragment4_Native_UI.newInstance(wodeziyuanId);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
                break;
            case 5:
                currentFragment = ActivityXueXiDan_Fragment5_Native_UI.newInstance(wodeziyuanId);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
                break;
            default:
                break;
        }
    }


    /**
     * show=true enters full screen and slides the bar up from 0 to -300 px over 500 ms; false does
     * the reverse. Each call starts a new animator from its fixed start value, so a repeated call
     * makes the bar jump first.
     */
    public void animateTitleBar(boolean show) {
        if (show) {
            setFullScreen(true);
            PropertyValuesHolder property = PropertyValuesHolder.ofFloat("translationY", 0.0F, -300.0F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(titlebar, property);
            animator.setDuration(500L);
            animator.start();
        } else {
            setFullScreen(false);
            PropertyValuesHolder property = PropertyValuesHolder.ofFloat("translationY", -300.0F, 0.0F);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(titlebar, property);
            animator.setDuration(500L);
            animator.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content view is set; initViews calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        // Needs resource from readIntentExtras and the injected title view.
        tv_retitle.setText(resource.getZiYuanBiaoTi());
        // The "hideRightButton" extra hides the menu icon; without it the icon is shown.
        if (getIntent().getBooleanExtra("hideRightButton", false))
            ivMenu.setVisibility(View.GONE);
        else
            ivMenu.setVisibility(View.VISIBLE);
        initDialog();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_resource_details_new);
        ButterKnife.inject(this);
        // Extras are read before switchFragment because it uses type and resource.
        readIntentExtras();
        switchFragment(type);
    }

    private void readIntentExtras() {
        userId = getSharedPreferences("loginstate", MODE_PRIVATE).getString("userId", "");
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        // The "type" extra is a String; a missing or non-numeric value makes parseInt throw
        // NumberFormatException.
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        resource = (MyResc) getIntent().getSerializableExtra("myResces");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Back press closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Creates the bottom dialog used by showDialog, so it must run before the menu icon is tapped.
     */
    public void initDialog() {
        dialog = new DialogHelper(this);
        dialog.setOnClickListener(dialogClickListener);
    }


}
