// Stand-in for jp.wasabeef:glide-transformations (served only for Glide 3 or AndroidX): hands on
// to Glide 4.8's own RoundedCorners, which rounds every corner whatever the corner type and
// ignores the margin.
package jp.wasabeef.glide.transformations;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RoundedCornersTransformation extends RoundedCorners {

    public enum CornerType {
        ALL, TOP
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius);
    }
}
