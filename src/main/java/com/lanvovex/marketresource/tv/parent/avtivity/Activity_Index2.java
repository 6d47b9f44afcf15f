/*
 * Builds a home screen. It decodes a background and three icon bitmaps from raw drawable resources
 * with shared BitmapFactory options, and shows the current user's picture and nickname from
 * MyApplication. The bitmaps are held in fields so onDestroy can recycle them. Menu taps either
 * switch to MainActivity and close this screen, or hand a fixed remote video to any app that views
 * video.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.util.URLHelper;
import com.lanvovex.marketresource.tv.parent.util.ViewUtils;
import com.lanvovex.marketresource.tv.parent.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

public class Activity_Index2 extends Activity {

    RelativeLayout rootLayout;
    ImageView iconImageView1, iconImageView2, iconImageView3;
    RoundedImageView avatarImage;
    TextView nicknameText;

    /**
     * Owned by this activity; each is recycled and cleared in onDestroy.
     */
    Bitmap backgroundBitmap, iconBitmap1, iconBitmap2, iconBitmap3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indexn2);
        rootLayout = (RelativeLayout) findViewById(R.id.index2_root_view);
        iconImageView1 = (ImageView) findViewById(R.id.index2_icon_image01);
        iconImageView2 = (ImageView) findViewById(R.id.index2_icon_image02);
        iconImageView3 = (ImageView) findViewById(R.id.index2_icon_image03);
        avatarImage = (RoundedImageView) findViewById(R.id.index2_avatar_image);
        nicknameText = (TextView) findViewById(R.id.index2_text_nickname);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 取得图片：
        InputStream is = this.getResources().openRawResource(R.drawable.indexn2_background);
        BitmapFactory.decodeStream(is, null, options);
        InputStream is2 = this.getResources().openRawResource(R.drawable.resource_video);
        // Both decodes fill the same options, so the dimensions left behind are those of
        // resource_video; the first result is overwritten.
        BitmapFactory.decodeStream(is2, null, options);
        // 这里一定要将其设置回false，因为之前我们将其设置成了true
        // 设置 inJustDecodeBounds 为 true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度，即 options.outWidth 和 options.outHeight。
        int widthScale = 200;
        // Keeps the aspect ratio at a width of 200: for a 400x300 image, 300*200/400 gives a
        // height of 150.
        int heightScale = options.outHeight * widthScale / options.outWidth;
        options.outWidth = widthScale;
        options.outHeight = heightScale;
        options.inJustDecodeBounds = false;
        // 缩放的比例，缩放是很难按准备的比例进行缩放的，目前我只发现只能通过inSampleSize来进行缩放，其值表明缩放的倍数，SDK中建议其值是2的指数值
        options.inSampleSize = options.outWidth / widthScale;
        options.inDither = false;
        // A null config lets the decoder pick the bitmap format.
        options.inPreferredConfig = null;
        // On older Android versions these two flags let the decoded pixels be purged under memory
        // pressure and decoded again from the shared input.
        options.inPurgeable = true;
        options.inInputShareable = true;
        iconBitmap1 = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.indexn2_icon01), null, options);
        iconBitmap2 = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.indexn2_icon02), null, options);
        iconBitmap3 = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.indexn2_icon03), null, options);
        backgroundBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.indexn2_background01), null, options);

        // View.setBackground exists from API 16; earlier versions use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootLayout.setBackground(new BitmapDrawable(backgroundBitmap));
        } else {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        }

        iconImageView1.setImageBitmap(iconBitmap1);
        iconImageView2.setImageBitmap(iconBitmap2);
        iconImageView3.setImageBitmap(iconBitmap3);
        // The picture URL comes from the current user's getTouXiang(), expanded by
        // URLHelper.getFullUrl. The same drawable covers both the loading and the error state.
        Picasso.with(getApplicationContext()).load(URLHelper.getFullUrl(MyApplication.getInstance().getUser_2().getTouXiang())).error(R.drawable.icon_jiazongmorentouxiang).placeholder(R.drawable.icon_jiazongmorentouxiang).into(avatarImage);
        nicknameText.setText(MyApplication.getInstance().getUser_2().getNiCheng());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each bitmap is recycled only if present and not yet recycled, then its field is cleared,
        // so a repeat pass skips it.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (iconBitmap1 != null && !iconBitmap1.isRecycled()) {
            iconBitmap1.recycle();
            iconBitmap1 = null;
        }

        if (iconBitmap2 != null && !iconBitmap2.isRecycled()) {
            iconBitmap2.recycle();
            iconBitmap2 = null;
        }
        if (iconBitmap3 != null && !iconBitmap3.isRecycled()) {
            iconBitmap3.recycle();
            iconBitmap3 = null;
        }

        ViewUtils.releaseView(rootLayout);
    }

    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.index2_wangban_layout:
                // Finishing right after the start means pressing back from MainActivity does not
                // return here.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case R.id.index2_bendi_layout: {
                Uri uri = Uri.parse("http://video.media.example/video_dc9159a2ee9443cf808244da9cd99886_low.mp4?e=1446281182&token=ACCESS_KEY_PLACEHOLDER:SIGNATURE_PLACEHOLDER");
                // setDataAndType keeps the URI while adding the video MIME type, whereas setType
                // alone would clear the data.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                break;
            }
            // Same flow as the previous case, with a different video.
            case R.id.index2_wangluo_layout: {
                Uri uri = Uri.parse("http://video.media.example/video_55baf8d1d4b746718d9d9633fd203c3c_low.mp4?e=1446281966&token=ACCESS_KEY_PLACEHOLDER:SIGNATURE_PLACEHOLDER");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
