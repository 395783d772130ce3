/*
 * Bottom sheet offering three edit options for an existing resale listing. Its arguments feed a
 * TmxEditResalePresenter created in onCreate, which opens the delete (cancel posting) dialog. The
 * price option opens TmxResaleDialogView directly and covers this sheet with an overlay until a
 * result with request code 1001 comes back. setListener must be called before onViewCreated,
 * because only there is the listener copied into the presenter.
 */
package com.dranotix.presencesdk.resale;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.util.DeviceDimensionHelper;

public class TmxEditResaleView extends BottomSheetDialogFragment implements DialogInterface.OnShowListener {

    private TmxEditResalePresenter mPresenter;
    private TmxCancelResaleListener mListener;

    private View mVOverlay;
    private View mView;

    public static TmxEditResaleView newInstance(final Bundle bundle) {
        TmxEditResaleView fragment = new TmxEditResaleView();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new TmxEditResalePresenter(getArguments());
    }

    /**
     * Copies the arguments rather than reusing them, so adding is_resale_edit leaves this
     * fragment's own arguments unchanged; the overlay blocks taps on this sheet while the resale
     * dialog is open.
     */
    private final View.OnClickListener PricePerTicketListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            enableOverlayScreen();
            Bundle bundle = new Bundle(getArguments());
            bundle.putBoolean("is_resale_edit", true);

            TmxResaleDialogView resaleDialogView = TmxResaleDialogView.newInstance(bundle);
            // Request code 1001 ties the resale dialog's result to onActivityResult here, which
            // removes the overlay.
            resaleDialogView.setTargetFragment(TmxEditResaleView.this, 1001);
            resaleDialogView.show(getFragmentManager(), resaleDialogView.getTag());
        }
    };

    private final View.OnClickListener PaymentAccountsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private final View.OnClickListener DeleteListingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.showCancelPostingDialog();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept so onShow can later reach the sheet container that holds it.
        mView = inflater.inflate(R.layout.presence_sdk_fragment_edit_resale_options_dialog, container, false);

        FrameLayout flPricePerTicket = (FrameLayout) mView.findViewById(R.id.presence_sdk_fl_price_per_ticket);
        FrameLayout flPaymentAccounts = (FrameLayout) mView.findViewById(R.id.presence_sdk_fl_payment_accounts);
        FrameLayout flDeleteListing = (FrameLayout) mView.findViewById(R.id.presence_sdk_fl_delete_listing);

        flPricePerTicket.setOnClickListener(PricePerTicketListener);
        flPaymentAccounts.setOnClickListener(PaymentAccountsListener);
        flDeleteListing.setOnClickListener(DeleteListingListener);

        mVOverlay = mView.findViewById(R.id.presence_sdk_resell_edit_overlay_main);

        // The presenter gets the view last, after the click handlers and overlay are in place.
        mPresenter.onTakeView(this);
        return mView;
    }

    private void enableOverlayScreen(){
        mVOverlay.setVisibility(View.VISIBLE);
        mVOverlay.setClickable(true);
    }

    private void disableOverlayScreen(){
        mVOverlay.setVisibility(View.GONE);
        mVOverlay.setClickable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            disableOverlayScreen();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A listener set after this point is not forwarded to the presenter.
        mPresenter.setListener(mListener);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Registering this fragment as show listener lets onShow adjust the sheet once the
        // dialog's views exist.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        View bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(android.support.design.R.id.design_bottom_sheet); // Get actual bottomSheet
        if (bottomSheet != null) {
            // Both the sheet's height and its peek height are set to 164 dp converted to pixels,
            // so the collapsed state already shows the whole sheet.
            int bottomSheetHeight = (int) DeviceDimensionHelper.convertDpToPixel(164f, getContext());
            bottomSheet.getLayoutParams().height = bottomSheetHeight;
        }

        // mView's parent is the sheet container inside the dialog's CoordinatorLayout; the
        // behavior is type-checked before the cast because only a BottomSheetBehavior takes the
        // callback and peek height.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) mView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = ((BottomSheetBehavior) behavior);
            bottomSheetBehavior.setBottomSheetCallback(BottomSheetListener);
            bottomSheetBehavior.setPeekHeight((int) DeviceDimensionHelper.convertDpToPixel(164f, getContext()));
        }
    }

    public void setListener(TmxCancelResaleListener listener) {
        mListener = listener;
    }


    /**
     * Dismissing on STATE_HIDDEN removes the fragment when the sheet is swiped away instead of
     * leaving a hidden dialog open.
     */
    private final BottomSheetBehavior.BottomSheetCallback BottomSheetListener = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}
