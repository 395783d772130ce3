/*
 * Square photo editor that stacks the captured image, a free drawing layer, a clip-art layer and a
 * text layer in one inflated layout, and uses an integer canvas state to choose which overlay is
 * visible and editable. setArt, handleColorPick, handleEraseButton, startNewDrawing and
 * startTyping each set the state first and then configure their layer. finishedEditing merges the
 * active drawing or art layer into the captured image view and returns to the default state, so
 * edits build up over repeated calls. getEditedBitmap then snapshots the captured image and lays
 * the text layer on top when any text has been entered.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;

public class SFFanCamEditView extends LinearLayout{

    private LayoutInflater mInflater;
    private Context mContext;

    @BindView(R.id.capturedImageView)
    SFSquareImageView mCapturedImageView;
    @BindView(R.id.drawingView)
    SFDrawingView mDrawingView;
    @BindView(R.id.artView)
    SFArtView mArtView;
    @BindView(R.id.typeView)
    SFFanCamTypeView mTypeView;

    /**
     * Holds the bitmap last passed to setImageBitmap; it is not updated when finishedEditing puts
     * a merged bitmap into the image view.
     */
    private Bitmap mCapturedBitmap;

    /**
     * Only the state values tested in setCurrentCanvasState and finishedEditing change behaviour;
     * any other integer is treated like DEFAULT.
     */
    private static final int CANVAS_STATE_DEFAULT = 0;
    private static final int CANVAS_STATE_TYPE = 1;
    private static final int CANVAS_STATE_DRAW = 2;
    private static final int CANVAS_STATE_ART = 3;
    private static final int CANVAS_STATE_UPLOAD = 4;

    private int mCurrentCanvasState = CANVAS_STATE_DEFAULT;

    public SFFanCamEditView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanCamEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_edit, this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height follows the measured width, so a 1080-pixel-wide view becomes 1080x1080.
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);

        // Every layer gets the same height as the square, so overlays line up pixel for pixel with
        // the photo when they are merged at the origin.
        mCapturedImageView.getLayoutParams().height = size;
        mDrawingView.getLayoutParams().height = size;
        mArtView.getLayoutParams().height = size;
        mTypeView.getLayoutParams().height = size;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mCapturedBitmap = bitmap;
        mCapturedImageView.setImageBitmap(mCapturedBitmap);
    }

    /**
     * The state is switched before the art is set, so the art layer is already visible when it
     * receives the new art.
     */
    public void setArt(SFArt art) {
        setCurrentCanvasState(CANVAS_STATE_ART);
        mArtView.setArt(art);
    }

    /**
     * Any colour pick turns erase mode off. Color.parseColor accepts forms such as "#RRGGBB" and
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public void handleColorPick(String newColor) {
        setCurrentCanvasState(CANVAS_STATE_DRAW);
        mDrawingView.setErase(false);
        mDrawingView.setColor(Color.parseColor(newColor));
    }

    public void handleEraseButton() {
        setCurrentCanvasState(CANVAS_STATE_DRAW);
        mDrawingView.setErase(true);
    }

    public void startNewDrawing() {
        setCurrentCanvasState(CANVAS_STATE_DRAW);
        mDrawingView.startNew();
    }

    public void startTyping() {
        setCurrentCanvasState(CANVAS_STATE_TYPE);

        // Focus moves to the text field before showSoftInput because the keyboard attaches to the
        // focused view; SHOW_FORCED keeps it open until it is hidden explicitly, as
        // finishedEditing does for the type state.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTypeView.mTypeEditText.requestFocus();
        imm.showSoftInput(mTypeView.mTypeEditText, InputMethodManager.SHOW_FORCED);
    }

    public int getCurrentCanvasState() {
        return mCurrentCanvasState;
    }

    /**
     * Only the type state enables the text field. In every other state the text layer stays
     * visible while it holds at least one character, so typed text remains on screen under the
     * other tools, and the drawing and art layers each show only in their own state.
     */
    public void setCurrentCanvasState(int newState) {
        mCurrentCanvasState = newState;

        boolean hasText = mTypeView.mTypeEditText.getText().length() > 0;

        switch (newState) {
            // Handles DEFAULT and any value with no case of its own: everything is hidden except
            // non-empty text.
            default:
                if (mTypeView.mTypeEditText.getText().length() > 0) {
                    mTypeView.setVisibility(VISIBLE);
                } else {
                    mTypeView.setVisibility(INVISIBLE);
                }
                mTypeView.mTypeEditText.setEnabled(false);
                mDrawingView.setVisibility(INVISIBLE);
                mArtView.setVisibility(INVISIBLE);
                break;
            case CANVAS_STATE_TYPE:
                mTypeView.setVisibility(VISIBLE);
                mTypeView.mTypeEditText.setEnabled(true);
                mDrawingView.setVisibility(INVISIBLE);
                mArtView.setVisibility(INVISIBLE);
                break;
            case CANVAS_STATE_DRAW:
                if (hasText) {
                    mTypeView.setVisibility(VISIBLE);
                } else {
                    mTypeView.setVisibility(INVISIBLE);
                }
                mTypeView.mTypeEditText.setEnabled(false);
                mDrawingView.setVisibility(VISIBLE);
                mArtView.setVisibility(INVISIBLE);
                break;
            case CANVAS_STATE_ART:
                if (mTypeView.mTypeEditText.getText().length() > 0) {
                    mTypeView.setVisibility(VISIBLE);
                } else {
                    mTypeView.setVisibility(INVISIBLE);
                }
                mTypeView.mTypeEditText.setEnabled(false);
                mDrawingView.setVisibility(INVISIBLE);
                mArtView.setVisibility(VISIBLE);
                break;
            // Uses the same layer setup as the default branch.
            case CANVAS_STATE_UPLOAD:
                if (mTypeView.mTypeEditText.getText().length() > 0) {
                    mTypeView.setVisibility(VISIBLE);
                } else {
                    mTypeView.setVisibility(INVISIBLE);
                }
                mTypeView.mTypeEditText.setEnabled(false);
                mDrawingView.setVisibility(INVISIBLE);
                mArtView.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Commits the current tool. For art or drawing, the captured view's current pixels are copied
     * and the active layer's bitmap is drawn over them, and the merged result becomes the view's
     * new image; the layer views are not cleared but are hidden by the reset to DEFAULT. For
     * typing only the keyboard is hidden, because text is merged later by getEditedBitmap.
     */
    public void finishedEditing() {

        mCapturedImageView.setDrawingCacheEnabled(true);
        mCapturedImageView.buildDrawingCache();
        // copy detaches the pixels from the cache so the bitmap survives destroyDrawingCache on
        // the next line; ARGB_8888 keeps an alpha channel.
        Bitmap bitmap = mCapturedImageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        mCapturedImageView.destroyDrawingCache();

        if (mCurrentCanvasState == CANVAS_STATE_ART) {
            Bitmap artBitmap = mArtView.getCanvasBitmap();
            Bitmap overlay = overlay(bitmap, artBitmap);
            mCapturedImageView.setImageBitmap(overlay);
        } else if (mCurrentCanvasState == CANVAS_STATE_DRAW) {
            Bitmap drawingBitmap = mDrawingView.getCanvasBitmap();
            Bitmap overlay = overlay(bitmap, drawingBitmap);
            mCapturedImageView.setImageBitmap(overlay);
        } else if (mCurrentCanvasState == CANVAS_STATE_TYPE) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTypeView.mTypeEditText.getWindowToken(), 0);
        }

        setCurrentCanvasState(CANVAS_STATE_DEFAULT);
    }

    /**
     * Returns a new bitmap with the size and config of bmp1, drawing bmp1 first and then bmp2 on
     * top at the origin, so a larger bmp2 is clipped. For example, a 1080x1080 photo and a
     * 1080x1080 layer give a 1080x1080 result in which the layer's opaque pixels cover the photo.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        if (bmp1 != null) {
            canvas.drawBitmap(bmp1, new Matrix(), null);
        }
        if (bmp2 != null) {
            canvas.drawBitmap(bmp2, 0, 0, null);
        }
        return bmOverlay;
    }

    /**
     * Builds the final image without changing any view state. It snapshots the captured view,
     * which already holds earlier finishedEditing merges, so drawing or art not yet committed is
     * left out.
     */
    public Bitmap getEditedBitmap() {

        mCapturedImageView.setDrawingCacheEnabled(true);
        mCapturedImageView.buildDrawingCache();
        Bitmap bitmap = mCapturedImageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        mCapturedImageView.destroyDrawingCache();

        // Text is added only when the field has at least one character; otherwise the plain
        // snapshot is returned.
        if (mTypeView.mTypeEditText.getText().length() > 0) {
            return overlay(bitmap, mTypeView.getCanvasBitmap());
        } else {
            return bitmap;
        }
    }
}
