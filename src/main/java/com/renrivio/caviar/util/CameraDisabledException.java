package com.renrivio.caviar.util;

/**
 * Thrown when the camera is disabled.
 */
public class CameraDisabledException extends Exception {
}
