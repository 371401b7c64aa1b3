package jp.milazo.android.towerdefence;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.util.ReflectionHelpers;

import jp.milazo.android.towerdefence.activity.GameMainActivity;

/**
 * Hands every call on to the running game's GL, counting matrix pushes less pops and keeping the
 * names of the textures deleted through it.
 */
public class RecordingGl {
	public final GL11 gl;
	public int matrixDepth;
	public final Set<Integer> deletedTextures = new HashSet<>();

	public RecordingGl() {
		GL11 real = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GameMainActivity.class, "mMyGLThread"), "gl");
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glPushMatrix")) {
				matrixDepth++;
			} else if (name.equals("glPopMatrix")) {
				matrixDepth--;
			} else if (name.equals("glDeleteTextures") && args[1] instanceof int[]) {
				for (int i = 0; i < (Integer) args[0]; i++) {
					deletedTextures.add(((int[]) args[1])[(Integer) args[2] + i]);
				}
			}
			return method.invoke(real, args);
		});
	}
}
