/*
 * Text overlay layer that inflates a layout holding one EditText and can render itself to a
 * bitmap. SFFanCamEditView reads mTypeEditText directly to switch its focus, input and visibility,
 * and calls getCanvasBitmap to lay the typed text over the photo.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFFanCamTypeView extends RelativeLayout{

    private LayoutInflater mInflater;
    private Context mContext;

    @BindView(R.id.type_edit_text)
    EditText mTypeEditText;

    private Bitmap mCanvasBitmap;

    public SFFanCamTypeView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_type, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Each call rebuilds the drawing cache, copies it into an immutable ARGB_8888 bitmap so the
     * result survives destroyDrawingCache, frees the cache, and overwrites mCanvasBitmap with the
     * new copy.
     */
    public Bitmap getCanvasBitmap() {
        buildDrawingCache();
        mCanvasBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        destroyDrawingCache();
        return mCanvasBitmap;
    }
}
