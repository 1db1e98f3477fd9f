/*
 * Shows a bottom sheet with four option rows, each running its handler, if one is set, and then
 * closing the sheet. The close-without-choice callback runs from onDismiss only when no row was
 * tapped first. It tells the two apart with the isActionSelected flag, which dismissAction sets
 * before asking the sheet to close.
 */
package com.cyrovex.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyrovex.R;

/**
 * Bottom sheet offering picture, video, gallery and file options. Set all four option handlers
 * before showing it; a sheet that the framework recreates has none, and its options only close it.
 */
public class AldeaBottomSheetDialog extends BottomSheetDialogFragment {

    public static final String TAG = "ModalBottomSheet";

    private OnDismissed onDismissed;
    private PictureOptionClicked pictureClicks;
    private VideoOptionClicked videoClicked;
    private GalleryOptionClicked galleryClicks;
    private FileOptionClicked fileClicks;
    /**
     * Starts false and is only ever set to true, so after one tap no later dismissal of this
     * instance reaches onDismissed.
     */
    private boolean isActionSelected = false;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        View v = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        v.findViewById(R.id.actionPicture).setOnClickListener(view -> {
            if (pictureClicks != null) pictureClicks.action();
            // Runs even when the handler is null, so a tap always closes the sheet.
            this.dismissAction();
        });

        v.findViewById(R.id.actionVideo).setOnClickListener(view -> {
            if (videoClicked != null) videoClicked.action();
            this.dismissAction();
        });

        v.findViewById(R.id.actionGaleria).setOnClickListener(view -> {
            if (galleryClicks != null) galleryClicks.action();
            this.dismissAction();
        });

        v.findViewById(R.id.actionArchivos).setOnClickListener(view -> {
            if (fileClicks != null) fileClicks.action();
            this.dismissAction();
        });

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A close from swipe, back or outside touch leaves the flag false and notifies; a close
        // caused by an option row does not.
        if (this.isActionSelected == false && this.onDismissed != null) {
            this.onDismissed.action();
        }
    }

    private void dismissAction() {
        // Set before dismiss so the flag is already true when onDismiss handles this close.
        this.isActionSelected = true;
        this.dismiss();
    }

    /**
     * Each setter only stores the callback; calling it again replaces the earlier one, and passing
     * null turns that callback off.
     */
    public final void dismissed(final OnDismissed onDismissed) {
        this.onDismissed = onDismissed;
    }

    public final void handlePictureClicks(final PictureOptionClicked pictureClicks) {
        this.pictureClicks = pictureClicks;
    }

    public final void handleVideoClicks(final VideoOptionClicked videoClicked) {
        this.videoClicked = videoClicked;
    }

    public final void handleGalleryClicks(final GalleryOptionClicked galleryClicks) {
        this.galleryClicks = galleryClicks;
    }

    public final void handleFileClicks(final FileOptionClicked fileClicks) {
        this.fileClicks = fileClicks;
    }
}
