package com.melvitix.fusing.fragments;

import android.os.Bundle;
import android.widget.ImageView;

import com.melvitix.fusing.R;
import com.melvitix.fusing.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture on the whole screen: the image extra, a drawable id or an image URL.
 */
public class ImageViewerFragment extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContentView(R.layout.image_viewer);
        ImageView image = (ImageView) findViewById(R.id.image_viewer);
        Object extra = getIntent().getExtras().get("image");
        if (extra instanceof Integer)
            image.setImageResource((Integer) extra);
        else
            ImageLoader.getInstance().displayImage((String) extra, image);
    }
}
