/*
 * Callback the bottom sheet runs when its gallery row is tapped.
 */
package com.cyrovex.ui.dialogs;

public interface GalleryOptionClicked {

    void action();
}
