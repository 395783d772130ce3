/*
 * Shows three caller-supplied views in the title, content and bottom areas of a base dialog
 * layout. Views may be given before the dialog is created. In that case the setters only store
 * them, and onCreate attaches whatever is stored. Views given later are swapped into the
 * placeholders at once. The title area height is converted from dp in every constructor, the
 * window is sized in onCreate, and a result listener is kept for subclasses to call.
 */
package com.dranotix.presencesdk.auroramodal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.util.DeviceDimensionHelper;

public class AuroraModal extends Dialog {

    private final static String TAG = AuroraModal.class.getSimpleName();
    private final static float TITLE_HEIGHT = 74f;
    private View mTopView, mCentralView, mBottomView;
    private View baseView;
    private ViewGroup mTopPlaceholder, mCentralPlaceholder, mBottomPlaceholder;
    /**
     * Pixel height of the title area, computed in each constructor so it is ready before any
     * placeholder exists.
     */
    private int titleAreaHeight;

    /**
     * Protected so subclasses can report results; this class itself never calls it.
     */
    protected ResultListener mResultListener;

    public AuroraModal(Context context, int themeResId) {
        super(context, themeResId);
        titleAreaHeight = (int) DeviceDimensionHelper.convertDpToPixel(TITLE_HEIGHT, getContext());
    }

    protected AuroraModal(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        titleAreaHeight = (int) DeviceDimensionHelper.convertDpToPixel(TITLE_HEIGHT, getContext());
    }

    public AuroraModal(Context context) {
        super(context);
        titleAreaHeight = (int) DeviceDimensionHelper.convertDpToPixel(TITLE_HEIGHT, getContext());
    }

    public AuroraModal(Context c, View topView, View centralView, View bottomView) {
        super(c);
        this.mTopView = topView;
        this.mCentralView = centralView;
        this.mBottomView = bottomView;

        titleAreaHeight = (int) DeviceDimensionHelper.convertDpToPixel(TITLE_HEIGHT, getContext());
    }

    public void setTopView(View topView) {
        this.mTopView = topView;
        // Placeholders stay null until onCreate, so before then only the reference is kept and
        // onCreate adds the view.
        if (mTopPlaceholder != null) {
            mTopPlaceholder.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleAreaHeight);
            mTopPlaceholder.addView(mTopView, lp);
        }
    }

    public void setCenteralView(View centerView) {
        this.mCentralView = centerView;

        if (mCentralPlaceholder != null) {
            mCentralPlaceholder.removeAllViews();
            // The central view is added with default layout params, unlike the top and bottom
            // views, which get explicit ones.
            mCentralPlaceholder.addView(mCentralView);
        }
    }

    public void setBottomView(View bottomView) {
        this.mBottomView = bottomView;

        if (mBottomPlaceholder != null) {
            mBottomPlaceholder.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomPlaceholder.addView(mBottomView, lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a window the layout is never set, the placeholders stay null, and later setter
        // calls only store their views.
        if (getWindow() == null) {
            Log.e(TAG, "AuroraModal is not attached");
            return;
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_aurora_modal_base);
        int displayWidthPixels = DeviceDimensionHelper.getDisplayMetrics(getContext()).widthPixels;
        int displayHeightPixels = DeviceDimensionHelper.getDisplayMetrics(getContext()).heightPixels;
        float margin = DeviceDimensionHelper.convertDpToPixel(16, getContext());
        // Height is half of the display height minus 48dp. For example, a 2000px-high display
        // where 48dp converts to 144px gives (2000 - 144) * 0.5 = 928px.
        getWindow().getAttributes().height = (int) ((displayHeightPixels - DeviceDimensionHelper.convertDpToPixel(48, getContext())) * 0.5);
        // Width leaves a 16dp margin on each side of the display.
        getWindow().getAttributes().width = (int) (displayWidthPixels - 2 * margin);

        baseView = findViewById(R.id.aurora_base);
        mTopPlaceholder = (ViewGroup) findViewById(R.id.aurora_title_area);
        mCentralPlaceholder = (ViewGroup) findViewById(R.id.aurora_content_area);
        mBottomPlaceholder = (ViewGroup) findViewById(R.id.aurora_bottom_area);

        // Attaches the views stored before creation, with the same params the setters use once the
        // placeholders exist.
        if (mTopView != null) {
            mTopPlaceholder.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleAreaHeight);
            mTopPlaceholder.addView(mTopView, lp);
            baseView.requestLayout();
        }

        if (mCentralView != null) {
            mCentralPlaceholder.removeAllViews();
            mCentralPlaceholder.addView(mCentralView);
        }

        if (mBottomView != null) {
            mBottomPlaceholder.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomPlaceholder.addView(mBottomView, lp);
        }
    }

    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    /**
     * Receives an integer result; AuroraErrorModalView passes the index of the clicked button.
     */
    public interface ResultListener {
        void onResult(int result);
    }

}
