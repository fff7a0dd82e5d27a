/*
 * Feeds a pager with one page per URL in the list it was given. Each page is a new center-cropped
 * ImageView, and that view also serves as the page's key object. The image loader singleton fills
 * each view from the URL at its position.
 */
package com.melvitix.fusing.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvitix.fusing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages of images loaded from their URLs, the not-found picture showing until one arrives.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The list is kept by reference, so getCount always reads its current size.
     */
    private final ArrayList<String> imageUrls;

    public ImageViewPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so comparing references is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.not_found_default);
        ImageLoader.getInstance().displayImage(imageUrls.get(position), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped pages leave the container, and a page shown again gets a new ImageView and
        // another displayImage call.
        container.removeView((View) object);
    }
}
