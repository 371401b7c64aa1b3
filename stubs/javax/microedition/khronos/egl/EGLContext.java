/*
 * Stand-in for the EGL entry point, put ahead of the framework's on the class path. There is no
 * GPU or EGL driver here: this is no renderer. getEGL() hands out an EGL10 whose calls all
 * succeed; its contexts hand out a GL11 (see com.google.android.gles_jni.EGLContextImpl).
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglGetDisplay":
					return new EGLDisplay() {};
				case "eglChooseConfig":
					((EGLConfig[]) args[2])[0] = new EGLConfig() {};
					((int[]) args[4])[0] = 1;
					return true;
				case "eglCreateContext":
					return new EGLContextImpl(1);
				case "eglCreateWindowSurface":
				case "eglCreatePbufferSurface":
					return new EGLSurface() {};
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				default:
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
