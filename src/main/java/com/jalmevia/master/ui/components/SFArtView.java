/*
 * Shows one art image that the user can drag, pinch-scale and twist, and can snapshot the result
 * as a bitmap. setArt loads the image through Glide. Touch events feed a ScaleGestureDetector, a
 * RotationGestureDetector and a one-finger drag tracker, which all write shared position, scale
 * and rotation fields and call invalidate. onDraw applies those fields to the canvas in a fixed
 * order, and getCanvasBitmap captures what is drawn.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.util.RotationGestureDetector;

public class SFArtView extends View {
	private static final int INVALID_POINTER_ID = -1;

	private Context mContext;
	
	private Bitmap mCanvasBitmap;
	private Canvas mArtCanvas;
	private Paint mCanvasPaint;
	
	// The ‘active pointer’ is the one currently moving our object.
	private int mActivePointerId = INVALID_POINTER_ID;
	
	private float mLastTouchX;
	private float mLastTouchY;
	private float mPosX;
	private float mPosY;
	private float mScaleFactor = 1.f;
	
	private float mRotationAngle;
	/**
	 * Rotation in whole degrees passed to Canvas.rotate; the buttons change it in 30-degree steps
	 * and the gesture listener in smaller ones.
	 */
	private int mRotation;

	private Drawable mImage;
	private SFArt mArt;
	private ScaleGestureDetector mScaleDetector;
	private RotationGestureDetector mRotationDetector;
	
	public SFArtView(Context context) {
	    this(context, null, 0);
	    init(context, null, 0);
	}

	public SFArtView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	    init(context, attrs, 0);
	}

	public SFArtView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		mRotation = 0;

		mScaleDetector = new ScaleGestureDetector(mContext, new ScaleListener());
		mRotationDetector = new RotationGestureDetector(mRotationGestureListener);
		
		mCanvasPaint = new Paint(Paint.DITHER_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mArtCanvas = new Canvas(mCanvasBitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Let the ScaleGestureDetector & RotationGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(event);
		mRotationDetector.onTouchEvent(event);

		final int action = event.getAction();
		// Masking strips the pointer index bits so that multi-touch events such as
		// ACTION_POINTER_UP match their case labels.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				final float x = event.getX();
				final float y = event.getY();
	
				mLastTouchX = x;
				mLastTouchY = y;
				mActivePointerId = event.getPointerId(0);
				break;
			}
	
			case MotionEvent.ACTION_MOVE: {
				final int pointerIndex = event.findPointerIndex(mActivePointerId);
				final float x = event.getX(pointerIndex);
				final float y = event.getY(pointerIndex);
	
				// Only move if the ScaleGestureDetector isn't processing a gesture.
				if (!mScaleDetector.isInProgress()) {
					// Moves are relative to the last touch point, so a finger going from x 100 to
					// x 112 shifts the image 12 pixels right.
					final float dx = x - mLastTouchX;
					final float dy = y - mLastTouchY;
	
					mPosX += dx;
					mPosY += dy;
	
					invalidate();
				}
	
				// The last point is updated even during a pinch, so the drag resumes from where
				// the finger is instead of jumping.
				mLastTouchX = x;
				mLastTouchY = y;
	
				break;
			}
	
			case MotionEvent.ACTION_UP: {
				mActivePointerId = INVALID_POINTER_ID;
				break;
			}
	
			case MotionEvent.ACTION_CANCEL: {
				mActivePointerId = INVALID_POINTER_ID;
				break;
			}
	
			case MotionEvent.ACTION_POINTER_UP: {
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);
	
				if (pointerId == mActivePointerId) {
					// This was our active pointer going up. Choose a new active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
	
					// With two fingers down, the remaining finger sits at the other index, 0 or 1,
					// and the drag continues from its position so the image does not jump.
					mLastTouchX = event.getX(newPointerIndex);
					mLastTouchY = event.getY(newPointerIndex);
					mActivePointerId = event.getPointerId(newPointerIndex);
				}
	
				break;
			}
		}

		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mImage != null) {
			canvas.save();

			// Translating first, then scaling, puts the image's top-left corner at mPosX, mPosY
			// with the scale growing it from there; the rotation pivot is the image's centre in
			// its own unscaled coordinates.
			canvas.translate(mPosX, mPosY);
			canvas.scale(mScaleFactor, mScaleFactor);
			canvas.rotate(mRotation, mImage.getIntrinsicWidth()/2.0f, mImage.getIntrinsicHeight()/2.0f);

			mImage.draw(canvas);

			canvas.restore();
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Multiplies in each step's factor, then clamps to 0.1..10, so a scale of 8 pinched by
			// 1.5 gives 12 and is held at 10.
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

			invalidate();
			return true;
		}
	}
	
	private RotationGestureDetector.OnRotationGestureListener mRotationGestureListener = new RotationGestureDetector.OnRotationGestureListener() {
		@Override
		public void OnRotation(RotationGestureDetector rotationDetector) {
			mRotationAngle = rotationDetector.getAngle();
			// The angle is divided by 10 and truncated toward zero before it is subtracted, so an
			// angle of 25 turns the image by -2 degrees, while any angle strictly between -10 and
			// 10 changes nothing.
			mRotation -= (int)(mRotationAngle/10.f);

			invalidate();
		}
	};

	public void setArt(SFArt art) {
		mArt = art;
		// Only rotation is reset for new art; position and scale carry over. A null or empty media
		// URL leaves the previous image in place.
		mRotation = 0;

		String mediaUrl = art.getMedia();
		if ((mediaUrl != null) && (mediaUrl.length() > 0)) {
			Glide.with(mContext).load(mediaUrl).into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					mImage = resource;
					// Setting the bounds to the intrinsic size makes the drawable paint at its
					// natural pixel size before onDraw's transforms.
					mImage.setBounds(0, 0, mImage.getIntrinsicWidth(), mImage.getIntrinsicHeight());
					invalidate();
				}
			});
		}
	}
	
	public Bitmap getCanvasBitmap() {
		buildDrawingCache();
		mCanvasBitmap = getDrawingCache();
		// The copy is made before destroyDrawingCache so that the returned immutable bitmap does
		// not depend on the cache.
		mCanvasBitmap = mCanvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
		destroyDrawingCache();
		return mCanvasBitmap;
	}
	
	public void rotateArtLeft() {
		mRotation -= 30;
		invalidate();
	}
	
	public void rotateArtRight() {
		mRotation += 30;
		invalidate();
	}
}
