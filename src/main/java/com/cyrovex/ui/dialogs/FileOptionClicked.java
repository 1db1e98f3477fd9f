/*
 * Callback the bottom sheet runs when its file row is tapped.
 */
package com.cyrovex.ui.dialogs;

public interface FileOptionClicked {

    void action();
}
