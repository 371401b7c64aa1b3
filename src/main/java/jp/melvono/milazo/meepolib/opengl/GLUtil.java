/*
 * Creates and frees OpenGL ES 1.1 textures and vertex buffer objects, and draws a textured unit
 * quad as a 2D sprite. At setup a caller gets a texture id from loadTexture and a {positions,
 * texture coordinates} VBO pair from createVerticesBufferObject(gl), then passes both to draw2D
 * each frame. The matching delete methods free them at teardown. draw2D turns on its client arrays
 * and capabilities, draws, then turns them off and pops the matrix, so its transforms do not carry
 * into later drawing.
 */
package jp.melvono.milazo.meepolib.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * GLに関するユーティリティ
 */
public class GLUtil {
	
	/**
	 * Shared decode settings for every resource load: inScaled false keeps the bitmap at the
	 * file's pixel size instead of scaling it to screen density, so the texture matches the image
	 * file.
	 */
	public static final BitmapFactory.Options options = new BitmapFactory.Options();
	static {
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	//------------------------------------------------------
	// リソースから読み込んだ画像からテクスチャを生成
	// (解放する場合はdeleteTexture を呼び出してください。)
	//------------------------------------------------------	
	public static int loadTexture(final GL11 gl, final Context context, final int resource){
		// A null decode skips all GL calls and returns 0, the GL name meaning "no texture", so
		// callers must treat 0 as failure.
		int[] temp = new int[1];
		int texture = 0;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resource, options);
		if(bmp != null) {
			gl.glGenTextures(1, temp, 0);
			texture = temp[0];
			gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
			GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);
			// Only level 0 is uploaded, so the minification filter must be set to a non-mipmap
			// mode; GL's default min filter uses mipmaps and would leave the texture incomplete.
			gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			// Unbinding keeps later texture calls from changing this texture; once uploaded GL
			// holds its own copy, so the bitmap's pixel memory can be released.
			gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
			bmp.recycle();
		}
		return texture;
	}

	// bitmapからテクスチャを生成 (渡したbitmapはrecycleされます)
	public static int loadTexture(final GL11 gl, final Context context, final Bitmap bitmap){
		int[] temp = new int[1];
		int texture = 0;
		if(bitmap != null) {
			gl.glGenTextures(1, temp, 0);
			texture = temp[0];
			gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);
			GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
			bitmap.recycle();
		}
		return texture;
	}
	
	public static void deleteTexture(final GL11 gl, final int texture) {
		gl.glDeleteTextures(1, new int[]{texture}, 0);
	}
	
	/**
	 * Unit square centred on the origin in triangle-strip order (bottom-left, bottom-right,
	 * top-left, top-right); draw2D scales it by width and height, so a sprite is centred on (x,
	 * y).
	 */
	public static final float [] DEFAULT_VERTICES = {
		 -0.5f,-0.5f,	
		  0.5f,-0.5f,
		 -0.5f, 0.5f,	
		  0.5f, 0.5f
	};
	
	/**
	 * The v coordinate is flipped against the vertices: the bottom corners take v=1, the last
	 * image row, so the bitmap appears upright.
	 */
	public static final float [] DEFAULT_COORDS_VERTICES = {
		0, 1,
		1, 1,
		0, 0,
		1, 0
	};
	
	//------------------------------------------------------
	// バーテックスバッファーオブジェクトの作成
	//------------------------------------------------------
	public static int createVerticesBufferObject(final GL11 gl, final float[] vertices) {
		// Four bytes per float in a direct buffer with native byte order, the layout GL reads.
		// Position is reset to 0 so the upload starts at the first float.
		final FloatBuffer vertexBuffer = 
			ByteBuffer.allocateDirect(vertices.length*4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertices).position(0);
		
		final int[] vertexBufferObjects = new int[1];
		gl.glGenBuffers(vertexBufferObjects.length, vertexBufferObjects, 0);	
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertexBufferObjects[0]);
		// The size is in bytes: the 8 floats of DEFAULT_VERTICES give 8*4 = 32. The new buffer
		// stays bound to GL_ARRAY_BUFFER on return.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, vertexBuffer.capacity()*4, vertexBuffer, GL11.GL_STATIC_DRAW);
		return vertexBufferObjects[0];
	}
	
	/**
	 * The order matters: draw2D reads vbo[0] as positions and vbo[1] as texture coordinates.
	 */
	public static int[] createVerticesBufferObject(final GL11 gl) {
		return new int[]{
			createVerticesBufferObject(gl, DEFAULT_VERTICES),
			createVerticesBufferObject(gl, DEFAULT_COORDS_VERTICES),
		};
	}
	
	public static void deleteVerticesBufferObject(final GL11 gl, final int vbo) {
		gl.glDeleteBuffers(1, new int[]{vbo}, 0);
	}
	
	/**
	 * Expects the two-element array from createVerticesBufferObject(gl) and deletes both buffers.
	 */
	public static void deleteVerticesBufferObject(final GL11 gl, final int[] vbo) {
		gl.glDeleteBuffers(1, new int[]{vbo[0]}, 0);
		gl.glDeleteBuffers(1, new int[]{vbo[1]}, 0);
	}
	
	
	public static final float [] DEFAULT_ALL_VERTICES = {
		-0.5f,-0.5f,	0, 1,
		 0.5f,-0.5f,	1, 1,
		-0.5f, 0.5f,	0, 0,
		 0.5f, 0.5f,	1, 0,
	};
	
	/**
	 * Pair of source and destination factors, in the order draw2D passes them to glBlendFunc.
	 */
	public static int[] createBlend(final int sfactor, final int dfactor) {
		return new int[]{sfactor, dfactor};
	}
	
	/**
	 * Result = src*srcAlpha + dst*(1-srcAlpha); at alpha 0.25 the result is a quarter source and
	 * three quarters background.
	 */
	public static final int[] BLEND_ALPHA = {GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA};
	
	public static final int[] BLEND_ADD_ALPHA = {GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA};
	
	/**
	 * Result = src*srcAlpha + dst, so the sprite only brightens what lies under it.
	 */
	public static final int[] BLEND_EMISSION = {GL11.GL_SRC_ALPHA, GL11.GL_ONE};
	
	public static void draw2D(
			final GL11 gl, 
			final int texture, final int[] vbo, 
			final float x, final float y, 
			final float width, final float height, 
			final float r,     final float g,      final float b,      final float a,
			final float angle, final float rot_dir_x, final float rot_dir_y, final float rot_dir_z,
			final int[] blend) {
		gl.glPushMatrix();
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL11.GL_TEXTURE_2D);

		gl.glEnable(GL11.GL_BLEND);
		gl.glEnable(GL11.GL_ALPHA_TEST);
		 
		// glVertexPointer and glTexCoordPointer take their data from the buffer bound at the time
		// of the call, so each bind must come right before its pointer call.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo[0]);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vbo[1]);
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, 0);
		// The last transform applies first: the quad is scaled, then rotated about its own centre,
		// then moved to (x, y).
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(angle, rot_dir_x, rot_dir_y, rot_dir_z);
		gl.glScalef(width, height, 1);
		gl.glBlendFunc(blend[0], blend[1]);
		gl.glColor4f(r, g, b, a);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, texture);

		// Four strip vertices make two triangles. The texture and GL_ARRAY_BUFFER (vbo[1]) stay
		// bound afterwards.
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL11.GL_TEXTURE_2D);
		
		gl.glDisable(GL11.GL_BLEND);
		gl.glDisable(GL11.GL_ALPHA_TEST);
		gl.glPopMatrix();
	}
	
	/**
	 * Defaults: size 1x1, opaque white colour, angle 0 and BLEND_ALPHA.
	 */
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y){
		draw2D(gl, texture, vbo, x, y, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, BLEND_ALPHA);
	}
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y, final float width, final float height){
		draw2D(gl, texture, vbo, x, y, width, height, 1, 1, 1, 1, 0, 0, 0, 0, BLEND_ALPHA);
	}
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y, final float width, final float height, final float a){
		draw2D(gl, texture, vbo, x, y, width, height, 1, 1, 1, a, 0, 0, 0, 0, BLEND_ALPHA);
	}
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y, final float width, final float height, final float a, final int[] blend){
		draw2D(gl, texture, vbo, x, y, width, height, 1, 1, 1, a, 0, 0, 0, 0, blend);
	}
	/**
	 * Takes angle before alpha, in the opposite order to the full draw2D, where a comes before
	 * angle.
	 */
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y, final float width, final float height, final float angle, final float a, final float rot_dir_x, final float rot_dir_y, final float rot_dir_z){
		draw2D(gl, texture, vbo, x, y, width, height, 1, 1, 1, a, angle, rot_dir_x, rot_dir_y, rot_dir_z, BLEND_ALPHA);
	}
	public static void draw2D(final GL11 gl, final int texture, final int[] vbo, final float x, final float y, final float width, final float height, final float r, final float g, final float b, final float a){
		draw2D(gl, texture, vbo, x, y, width, height, r, g, b, a, 0, 0, 0, 0, BLEND_ALPHA);
	}
}
