/*
 * Callback the bottom sheet runs when its picture row is tapped.
 */
package com.cyrovex.ui.dialogs;

public interface PictureOptionClicked {

    void action();
}
