/*
 * Stand-in for the framework's EGL context, whose own constructor needs native GL code. Its
 * getGL() hands out a GL11 that draws nothing: glGenTextures and glGenBuffers hand out fresh
 * names, every other call does nothing and returns 0 or false.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EGLContextImpl extends EGLContext {
	private static final AtomicInteger lastName = new AtomicInteger();
	private static final GL GL_INSTANCE = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, (proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
					int count = (Integer) args[0];
					for (int i = 0; i < count; i++) {
						if (args[1] instanceof int[]) {
							((int[]) args[1])[(Integer) args[2] + i] = lastName.incrementAndGet();
						} else {
							((IntBuffer) args[1]).put(i, lastName.incrementAndGet());
						}
					}
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return Boolean.FALSE;
				}
				if (type == int.class) {
					return 0;
				}
				return null;
			});

	public EGLContextImpl(long ctx) {
	}

	@Override
	public GL getGL() {
		return GL_INSTANCE;
	}
}
