/*
 * Supplies the image review pager with one page per URL. Each page inflates a zoom image layout
 * and asks Picasso to load its URL, using the activity's shared placeholder drawable. The pager
 * itself attaches and detaches each page.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.util.TextUtil;
import com.lanvovex.marketresource.tv.parent.util.imagegallery.PaletteColorType;
import com.squareup.picasso.Picasso;

import java.util.List;

class Activity_ImageReview$ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private PaletteColorType colorType;
    /**
     * Kept so each page can use the activity's placeholderDrawable for both the loading and the
     * error state.
     */
    final Activity_ImageReview review;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 载入图片
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page joins the pager only through the addView call below.
        View imageLayout = inflater.inflate(R.layout.viewpage_zoome_imageitem, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_zhoom);
        ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.pb);

        // An empty URL skips Picasso entirely, so that page's ImageView shows nothing rather than
        // the placeholder.
        if (!TextUtil.isEmpty(imageUrls.get(position))) {
            Picasso.with(imageView.getContext()).load(imageUrls.get(position)).error(review.placeholderDrawable).placeholder(review.placeholderDrawable).into(imageView);
        }
        ((ViewPager) container).addView(imageLayout, 0);
        // The page view itself is the key object, which is why isViewFromObject can compare by
        // identity and destroyItem can cast it back to a View.
        return imageLayout;
    }

    public Activity_ImageReview$ImagePagerAdapter(Activity_ImageReview review, List<String> imageUrls, PaletteColorType bgColorType) {
        super();
        this.review = review;
        this.imageUrls = imageUrls;
        this.colorType = bgColorType;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
