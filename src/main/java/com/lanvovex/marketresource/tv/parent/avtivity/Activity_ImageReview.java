/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching Intent, starting
 * at a given position and showing the page number as "n/total". initData first reads the views and
 * extras, then builds the pager adapter, which borrows this activity's placeholder drawable.
 * Tapping the pager closes the screen. The download button saves the current page's image under
 * Constants.markerDir on a background thread, and the shared listener reports the saved path or a
 * failure in a toast.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.BaseActivity;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.util.FileUtil;
import com.lanvovex.marketresource.tv.parent.util.ListUtil;
import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.imagegallery.PaletteColorType;
import com.lanvovex.marketresource.tv.parent.view.imageshow.HackyViewPager;

import in.srain.cube.update.DownLoadListener;
import in.srain.cube.update.DownloadTask;

import java.util.ArrayList;

/**
 * 图片自定义查看
 */
public class Activity_ImageReview extends BaseActivity {

    private Context context;
    private ViewPager viewPager;
    /**
     * Index of the visible page, set from the "CurrentPosition" extra and kept in step by
     * onPageSelected so the download button fetches the right URL.
     */
    int currentPosition;
    ArrayList<String> imageUrls;
    private PaletteColorType colorType;
    private Activity_ImageReview$ImagePagerAdapter pagerAdapter;
    Drawable placeholderDrawable;
    private ImageView downloadButton;
    TextView pageIndicator;
    /**
     * Written by the download click and read later by downloadListener to name the saved file in
     * the success toast.
     */
    String savedFilePath;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A window feature must be requested before any setContentView, so requestWindowFeature
        // runs ahead of this call.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the drawable from any view callback before dropping the reference.
        placeholderDrawable.setCallback(null);
        placeholderDrawable = null;
    }

    private void initViewsAndExtras() {
        context = this;
        // Context.getDrawable(int) exists only from API 21, so older devices go through the
        // Resources call.
        if (Build.VERSION.SDK_INT > 21) {
            placeholderDrawable = getDrawable(R.drawable.morentushu);
        } else {
            placeholderDrawable = getResources().getDrawable(R.drawable.morentushu);
        }

        viewPager = (ViewPager) findViewById(R.id.m_image_review_view_pager);
        pageIndicator = (TextView) findViewById(R.id.m_image_review_page_indicator);
        downloadButton = (ImageView) findViewById(R.id.m_image_review_download_ImageView);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Integer addition runs before the string concatenation, so page index 2 of 5
                // prints "3/5".
                pageIndicator.setText(i + 1 + "/" + imageUrls.size());
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target path is Constants.markerDir plus the file name taken from the current
                // page's URL.
                savedFilePath = Constants.markerDir + "/" + FileUtil.getFileName(imageUrls.get(currentPosition));
                // The download runs on a new thread; its result comes back through
                // downloadListener.
                new Thread(new DownloadTask(downloadListener, imageUrls.get(currentPosition), savedFilePath) {
                    @Override
                    public void run() {
                        super.run();
                    }
                }).start();
            }
        });

        imageUrls = getIntent().getStringArrayListExtra("ImageUrl");

        currentPosition = getIntent().getIntExtra("CurrentPosition", 0);
        colorType = PaletteColorType.LIGHT_VIBRANT;

        // A null or empty list closes the screen; setupAdapter checks the same condition and
        // installs no adapter.
        if (ListUtil.isListEmpty(imageUrls)) {
            finish();
        } else {
            // Starts at "1/N"; if setCurrentItem later moves to another page, onPageSelected
            // overwrites it.
            pageIndicator.setText("1/" + imageUrls.size());
        }
    }

    DownLoadListener downloadListener = new DownLoadListener() {
        @Override
        public void onPercentUpdate(int progress) {
        }

        @Override
        public void onDone(boolean isSuccess, int code) {
            // The flag tells only whether the task was cancelled; the code tells whether it saved.
            if (code == DownloadTask.RESULT_OK)
                SuperToastManager.makeText(Activity_ImageReview.this, "图片已存储在" + savedFilePath).show();
            else
                SuperToastManager.makeText(Activity_ImageReview.this, "下载失败").show();
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void initData() {
        // Order matters: the adapter needs imageUrls, viewPager and placeholderDrawable, which
        // initViewsAndExtras sets up.
        initViewsAndExtras();
        setupAdapter();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        this.setContentView(R.layout.activity_imagereview);
    }


    private void setupAdapter() {
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        pagerAdapter = new Activity_ImageReview$ImagePagerAdapter(this, imageUrls, colorType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onClick(View view) {


    }

    private boolean isHackyPager() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isHackyPager()) {
            // Saves the HackyViewPager lock state under "isLocked" before the base class saves its
            // own state.
            outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }
}
