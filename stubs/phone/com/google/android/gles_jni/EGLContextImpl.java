package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for Android's native EGL context on the JVM, placed ahead of android-all on the test
 * classpath: it holds no GL, since no renderer runs here.
 */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    /**
     * Gives null here, unlike Android's, which returns a GL object.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
