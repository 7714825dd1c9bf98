/*
 * Loads images into ImageViews with Glide. loadImage hands over the URL as it is, while
 * loadCircleHeadImage decodes it to a bitmap, crops it to the view's centre and shows it as a
 * circle.
 */
package com.pelnonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads images from the server into views.
 */
public class GlideUtil {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleHeadImage(Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide deliver a Bitmap to the target, and centerCrop scales it to cover
        // the view before it is rounded.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overridden so the bitmap is wrapped in a circular RoundedBitmapDrawable instead
                // of being set on the view as it is.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }
}
