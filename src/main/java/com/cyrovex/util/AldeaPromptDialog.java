package com.cyrovex.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyrovex.R;

/**
 * A plain prompt with a title, a message and one positive button, laid out by dialog_aldea_prompt.
 * The setters may be called before or after the view exists: values are stored and applied in
 * onCreate, or at once when the views are already there.
 */
public class AldeaPromptDialog extends Dialog {

    private int dialogType;
    private boolean animationEnable;
    private String titleText;
    private String contentText;
    private String positiveText;
    private OnPositiveListener positiveListener;

    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;

    public AldeaPromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries its own title, so the window's title bar is dropped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_aldea_prompt);

        titleView = findViewById(R.id.aldeaPromptTitle);
        contentView = findViewById(R.id.aldeaPromptContent);
        positiveButton = findViewById(R.id.aldeaPromptPositive);

        // A click without a listener does nothing; the listener decides whether to dismiss.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(AldeaPromptDialog.this);
                }
            }
        });

        applyTexts();
        applyAnimation();
    }

    /**
     * Only stored; the layout is the same for every type.
     */
    public AldeaPromptDialog setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    /**
     * With animation on, the window fades in and out; with it off, it appears without animation.
     */
    public AldeaPromptDialog setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
        applyAnimation();
        return this;
    }

    public AldeaPromptDialog setTitleText(String titleText) {
        this.titleText = titleText;
        applyTexts();
        return this;
    }

    public AldeaPromptDialog setContentText(String contentText) {
        this.contentText = contentText;
        applyTexts();
        return this;
    }

    /**
     * Sets the positive button's text and its listener; returns this dialog so show() can follow.
     */
    public AldeaPromptDialog setPositiveListener(String positiveText,
                                                 OnPositiveListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        applyTexts();
        return this;
    }

    private void applyTexts() {
        // Before onCreate the views do not exist yet; onCreate applies the stored values then.
        if (titleView != null) {
            titleView.setText(titleText);
        }
        if (contentView != null) {
            contentView.setText(contentText);
        }
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
    }

    private void applyAnimation() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animationEnable ? android.R.style.Animation_Toast : 0);
        }
    }

    public interface OnPositiveListener {
        void onClick(AldeaPromptDialog dialog);
    }
}
