/*
 * Camera callback with an empty body, so it adds no behavior of its own.
 */
package app.photo.edit.free.camera;

import app.camera.control.CameraHelper;

public final class NoOpCameraCallback implements CameraHelper.CameraCallback {
}
