/*
 * Loads the OpenGL textures for one tower's animations into a pool keyed by animation, plus a
 * default frame and a separate picture, and deletes them again. getResources builds each drawable
 * name from the tower name in the passed info, resolves it through the app's resources and loads
 * it. When a pool already exists, it first frees the old textures through onDelete, so it can be
 * called again to reload. onDelete reads pool keys 0, 1 and 2 and the picture texture, all of
 * which getResources fills.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

import android.content.Context;
import android.util.SparseArray;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;

/**
 * セルキー用のタワーリソース定義。
 */
public class SelkieResource extends BaseTowerResourcesAbstract
{
	/** 待機アニメーションのフレーム枚数 **/
	private final static int WAIT_ANIMATION_FRAME = 2;
	/** 攻撃アニメーションのフレーム枚数 **/
	private final static int ATTACK_ANIMATION_FRAME = 6;

	
	@Override
	public void getResources(GL11 gl, Context context, DBBaseTowerInfoAbstract info)
	{
		// A pool left from an earlier load has its GL textures deleted before it is emptied, so
		// reloading does not keep the old textures alive.
		if(texture_animation_pool != null)
		{
			this.onDelete(gl);
			texture_animation_pool.clear();
		}
		else
		{
			texture_animation_pool = new SparseArray<int[]>();
		}
		
		final String name = info.name;
		//待機時（リソース名の番号は2、プールのキーは0）
		int[] texture_wait = new int[WAIT_ANIMATION_FRAME];
		// Names follow tower_<name>_2_<i>, so for a name N the two waiting frames are tower_N_2_0
		// and tower_N_2_1.
		for(int i = 0; i < WAIT_ANIMATION_FRAME; i++)
		{
			int res_id = 0;
			final StringBuffer res_name = new StringBuffer();
			{
				res_name.append("tower");
				res_name.append("_");
				res_name.append(name);
				res_name.append("_");
				res_name.append(2);
				res_name.append("_");
				res_name.append(i);
				
				// getIdentifier looks the name up among the drawables at runtime and yields 0 when
				// no resource has that name.
				res_id = context.getResources().getIdentifier(res_name.toString(), "drawable", context.getPackageName());
				
				texture_wait[i] = GLUtil.loadTexture(gl, context, res_id);
			}
		}
		texture_animation_pool.put(0, texture_wait);
		
		//攻撃時（先頭には固定画像を入れる）
		int[] texture_attack = new int[ATTACK_ANIMATION_FRAME + 1];
		// Attack frames are shifted up one slot, so name index i lands in slot i + 1 (tower_N_1_5
		// goes to slot 6). Slot 0 is filled afterwards with a fixed drawable.
		for(int i = 0; i < ATTACK_ANIMATION_FRAME; i++)
		{
			int res_id = 0;
			final StringBuffer res_name = new StringBuffer();
			{
				res_name.append("tower");
				res_name.append("_");
				res_name.append(name);
				res_name.append("_");
				res_name.append(1);
				res_name.append("_");
				res_name.append(i);
				
				res_id = context.getResources().getIdentifier(res_name.toString(), "drawable", context.getPackageName());

				texture_attack[i + 1] = GLUtil.loadTexture(gl, context, res_id);
			}
		}
		texture_attack[0] = GLUtil.loadTexture(gl, context, R.drawable.tower_selkie_0_0);
		
		texture_animation_pool.put(1, texture_attack);
		
		//解放時（リソース名の番号は3、プールのキーは2）
		int[] texture_release = new int[22];
		// The release animation has 22 frames, tower_N_3_0 through tower_N_3_21, stored under pool
		// key 2.
		for(int i = 0; i < 22; i++)
		{
			int res_id = 0;
			final StringBuffer res_name = new StringBuffer();
			{
				res_name.append("tower");
				res_name.append("_");
				res_name.append(name);
				res_name.append("_");
				res_name.append(3);
				res_name.append("_");
				res_name.append(i);
				
				res_id = context.getResources().getIdentifier(res_name.toString(), "drawable", context.getPackageName());
				
				texture_release[i] = GLUtil.loadTexture(gl, context, res_id);
			}
		}
		texture_animation_pool.put(2, texture_release);
		
		
		//デフォルト画像
		texture_default = texture_animation_pool.get(1)[0];
		
		
		//カットインイメージ
		{
			final StringBuffer res_name = new StringBuffer();
			
			res_name.append("tower");
			res_name.append("_");
			res_name.append(name);
			res_name.append("_");
			res_name.append("img");
			
			int res_id = context.getResources().getIdentifier(res_name.toString(), "drawable", context.getPackageName());
			texture_img = GLUtil.loadTexture(gl, context, res_id);
			
		}
	}



	@Override
	public void onDelete(GL11 gl)
	{
		int[] textures;
		
		//待機時
		textures = texture_animation_pool.get(0);
		for(int texture : textures)
		{
			GLUtil.deleteTexture(gl, texture);
		}
		
		//攻撃時
		textures = texture_animation_pool.get(1);
		for(int texture : textures)
		{
			GLUtil.deleteTexture(gl, texture);
		}
		
		//解放時
		textures = texture_animation_pool.get(2);
		for(int texture : textures)
		{
			GLUtil.deleteTexture(gl, texture);
		}
		
		// texture_default is not deleted here on its own because it is the same ID as attack slot
		// 0, which was freed with the attack frames.
		GLUtil.deleteTexture(gl, texture_img);
	}
}
