// Stand-in for jp.wasabeef:glide-transformations (served only for Glide 3 or AndroidX): hands on
// to Glide 4.8's own RoundedCorners, which rounds every corner whatever the corner type and
// ignores the margin.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        ALL, TOP
    }

    private final RoundedCorners roundedCorners;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        roundedCorners = new RoundedCorners(radius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return roundedCorners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        roundedCorners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && roundedCorners.equals(((RoundedCornersTransformation) o).roundedCorners);
    }

    @Override
    public int hashCode() {
        return roundedCorners.hashCode();
    }
}
