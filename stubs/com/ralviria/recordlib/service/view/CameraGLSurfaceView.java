// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the camera preview view; it draws nothing and only
// keeps the engine it is bound to.
package com.ralviria.recordlib.service.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.ralviria.recordlib.service.core.a;

public class CameraGLSurfaceView extends GLSurfaceView {
    private a mClient;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClient(a client) {
        mClient = client;
    }
}
