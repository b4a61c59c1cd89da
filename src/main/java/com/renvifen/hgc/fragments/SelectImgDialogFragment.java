/*
 * Bottom sheet offering camera, photo or cancel, reporting the choice to an optional listener.
 * Each button clears awaitingChoice, dismisses the sheet, then calls the matching listener method.
 * onDismiss reports onDismissed only while awaitingChoice is still true, that is, when the sheet
 * closed without any button tap, so each dismissal produces one listener callback.
 */
package com.renvifen.hgc.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class SelectImgDialogFragment extends BottomSheetDialogFragment {

    private final String TAG = SelectImgDialogFragment.class.getSimpleName();

    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * May be null; every call to it is guarded, so the sheet works without a listener.
     */
    private OptionListener listener;
    /**
     * Starts true and is set false by each button before dismiss(), so the resulting onDismiss
     * does not also report onDismissed.
     */
    private boolean awaitingChoice = true;

    public static SelectImgDialogFragment newInstance() {
        Bundle args = new Bundle();
        SelectImgDialogFragment fragment = new SelectImgDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindClickListeners() {
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                awaitingChoice = false;
                dismiss();
                if (listener != null) {
                    listener.onCameraClicked(view);
                }
            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                awaitingChoice = false;
                dismiss();
                if (listener != null) {
                    listener.onPhotoClicked(view);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                awaitingChoice = false;
                dismiss();
                if (listener != null) {
                    listener.onCancelClicked(view);
                }
            }
        });
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.dialog_select_img, container, false);
        ButterKnife.bind(this, contentView);
        // Must follow ButterKnife.bind, since the listeners are set on the views it assigns.
        bindClickListeners();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the sheet's view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (awaitingChoice && listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Exactly one method per dismissal: a button method after a tap, or onDismissed when closed
     * any other way.
     */
    public interface OptionListener {

        void onDismissed();

        void onCameraClicked(View view);

        void onPhotoClicked(View view);

        void onCancelClicked(View view);

    }
}
