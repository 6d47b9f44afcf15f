/*
 * Shows a static about screen: a scaled logo drawn over a scaled background image. Both images are
 * decoded from drawables when the view is created and recycled when the fragment is destroyed.
 * onCreateView inflates the layout, finds the logo view and calls setupViews itself, so the
 * bitmaps exist only while the view exists.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.BitmapUtil;
import com.lanvovex.marketresource.tv.parent.util.ViewUtils;

public class AboutUsFragment extends LazyFragment {

    View rootView;

    private ImageView logoView;

    private Bitmap logoBitmap;
    private Bitmap backgroundBitmap;


    @Override
    protected int getFrameLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_about_us, null);
        logoView = (ImageView) rootView.findViewById(R.id.iv_logo);
        setupViews();
        return rootView;
    }

    @Override
    protected void setupViews() {
        logoBitmap = BitmapUtil.loadScaledBitmap(getResources(), R.drawable.icon_logo);
        backgroundBitmap = BitmapUtil.loadScaledBitmap(getResources(), R.drawable.bg_login);
        logoView.setImageBitmap(logoBitmap);
        // View.setBackground exists only from API 16 (Jelly Bean); older devices take the
        // deprecated setBackgroundDrawable and get the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(new BitmapDrawable(backgroundBitmap));
        } else {
            //noinspection deprecation
            rootView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, so nothing may draw these bitmaps afterwards; the view
        // that shows them is released right after.
        BitmapUtil.recycleBitmap(logoBitmap);
        BitmapUtil.recycleBitmap(backgroundBitmap);
        ViewUtils.releaseView(rootView);
    }

    @Override
    protected void lazyLoad() {

    }
}
