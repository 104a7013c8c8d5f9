/*
 * Wraps a camera-related throwable in a checked exception and keeps it as the cause.
 */
package com.renrivio.caviar.util;

/**
 * Camera的catch异常抛出。
 */
public class CameraHardwareException extends Exception {

    private static final long serialVersionUID = -2643465825250578331L;


    public CameraHardwareException(Throwable e) {
        super(e);
    }

}
