package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.PictureFormat;

import java.io.File;

/**
 * There is no camera device: this hands a CameraView what its engine reports after a shot, built
 * from the library's own result stubs and sent through its own callbacks.
 */
public final class ShotResults {
    private ShotResults() {}

    public static void pictureTaken(CameraView camera, byte[] jpeg) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = jpeg;
        stub.format = PictureFormat.JPEG;
        camera.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }

    public static void videoTaken(CameraView camera, File file) {
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        camera.mCameraCallbacks.dispatchOnVideoTaken(stub);
    }

    public static void recordingEnded(CameraView camera) {
        camera.mCameraCallbacks.dispatchOnVideoRecordingEnd();
    }
}
