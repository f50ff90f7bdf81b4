/*
 * Stand-in for the image picker library com.esafirm.imagepicker: the camera helper type. The app
 * only declares a field of this type and never uses it, so it has no members.
 */
package com.esafirm.imagepicker.features.camera;

public interface CameraModule {
}
