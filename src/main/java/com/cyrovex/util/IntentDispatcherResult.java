/*
 * Request codes built in sequence from 576: video 576, image 577, gallery 578, file 579.
 */
package com.cyrovex.util;

public class IntentDispatcherResult {

    public static int REQUEST_VIDEO_CAPTURE = 576;
    public static int REQUEST_IMAGE_CAPTURE = REQUEST_VIDEO_CAPTURE + 1;
    public static int REQUEST_GALLERY_CAPTURE = REQUEST_IMAGE_CAPTURE + 1;
    public static int REQUEST_FILE_CAPTURE = REQUEST_GALLERY_CAPTURE + 1;
}
