/*
 * Callback the bottom sheet runs when closed without choosing any option.
 */
package com.cyrovex.ui.dialogs;

public interface OnDismissed {

    void action();
}
