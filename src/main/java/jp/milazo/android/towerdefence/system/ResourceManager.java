/*
 * Loads the OpenGL textures the game draws from Android drawable resources and keeps the resulting
 * GL handles in public static fields, so renderers read them by field name. onCreateObject needs a
 * live GL11 and must run before anything reads these fields. It allocates the arrays on its first
 * call and reuses them later, refills the two name-keyed maps, loads every image, and builds one
 * shared vertex buffer object last. onDelete walks the same fields and hands each handle back to
 * GLUtil, so it relies on onCreateObject having filled the maps. ButtonObject and NumberObject
 * build drawable names from a prefix plus an index and resolve them at run time with
 * getIdentifier, rather than using fixed R.drawable constants.
 */
package jp.milazo.android.towerdefence.system;

import android.content.Context;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;

/**
 * All fields and methods are static, so every caller in the process shares one set of handles, and
 * a reload through onCreateObject is seen everywhere at once.
 */
public class ResourceManager{

	/**
	 * Each single-int texture field holds one GL handle. onCreateObject sets it from a fixed
	 * R.drawable id, and onDelete releases it by name.
	 */
	public static int texture_towerselect_bg;
	public static int texture_blackout_bg;
	public static int texture_chip_active;
	public static int texture_chip_touch;
	public static int texture_chip_upgread;
	public static int texture_public_bg;
	public static int texture_slash;
	public static int texture_icon_gold;
	public static int texture_text_wave;
	public static int texture_menu_star;
	public static int texture_gamemain_infomaiton;
	public static int texture_gameover_gradation;
	
	public static int texture_tower_shadow;
	public static int texture_critical;
	/**
	 * Seven frames, loaded by the loop in onCreateObject from effect_status_up_0 through
	 * effect_status_up_6.
	 */
	public static int[] texture_effect_upgread_pool;
	public static int[] texture_upgread_icon;
	public static int texture_hitppoint_bar;
	public static int texture_hitppoint_bar_bg;
	/**
	 * Nine slots but only seven distinct drawables; onCreateObject fills two of the slots by
	 * copying handles from other slots.
	 */
	public static int[] texture_effect_summon;
	public static int[] texture_tower_select_ic_bg;
	public static int texture_loading_bg;
	public static int texture_exp_bg;
	
	public static int[] texture_speedcontrol_pool;
	
	/**
	 * Per-tower animation frames. Each array's length, fixed in onCreateObject, equals the number
	 * of attack_<name>_N drawables loaded into it; for example texture_caitsith has 14 slots for
	 * attack_caitsith_0 through _13.
	 */
	public static int[] texture_elf;
	public static int[] texture_cusith;
	public static int[] texture_caitsith;
	public static int[] texture_spriggan;
	public static int[] texture_jack_o_lantern;
	public static int[] texture_selkie;
	public static int[] texture_jack_frost;
	public static int[] texture_daoinesdhe;
	public static int[] texture_brownie;
	public static int[] texture_dwarf;
	
	public static int[] texture_attack_range;
	
	public static int[] texture_gameover_font;
	
	
	public static int[] texture_gameend_window;
	
	public static int[] texture_loading_font;
	
	/**
	 * Twenty-six slots: the stand, four large sets of four, and five small crystals; the layout is
	 * spelled out where they are loaded.
	 */
	public static int[] texture_crystal;
	
	/**
	 * Twelve tower-name images in load order, indices 0 to 11. The list includes leprechaun and
	 * pixie, which have no attack-frame array in this class.
	 */
	public static int[] texture_tower_release_name;
	public static int texture_tower_release_text;
	
	public static int[] texture_down_icon;
	
	/**
	 * Whatever GLUtil.createVerticesBufferObject returns is stored here and passed back unchanged
	 * to GLUtil.deleteVerticesBufferObject in onDelete.
	 */
	public static int[] globalVerticesBufferObject;
	
	/**
	 * Digit fonts keyed by font name; each NumberObject holds ten textures, one for each digit 0
	 * to 9.
	 */
	public static HashMap<String,NumberObject> texture_number_pool;
	/**
	 * Buttons keyed by name. In onCreateObject the key string is also the middle part of each
	 * button's drawable names.
	 */
	public static HashMap<String,ButtonObject> texture_button_pool;
	
	/**
	 * The method is synchronized on the class, so two concurrent calls cannot interleave map
	 * refills or array allocation. Every handle comes from GLUtil calls on gl, so that GL context
	 * has to be usable here.
	 */
	public static synchronized void onCreateObject(GL11 gl,Context context){
		// A map that already exists is cleared rather than replaced, so code holding the map
		// object itself sees the new entries. A null map, which only happens on the first call, is
		// created.
		if(texture_number_pool != null)
			texture_number_pool.clear();
		else
			texture_number_pool = new HashMap<String, NumberObject>();
		
		if(texture_button_pool != null)
			texture_button_pool.clear();
		else
			texture_button_pool = new HashMap<String, ButtonObject>();
		
		// Arrays are allocated only when null, so their lengths are fixed by the first call and
		// later calls overwrite the same slots with new handles. Each length must be the highest
		// index written below plus one. For example, texture_brownie needs 16 slots for
		// attack_brownie_0 through _15; a shorter array would throw ArrayIndexOutOfBoundsException
		// partway through loading.
		if(texture_effect_upgread_pool == null) texture_effect_upgread_pool = new int[7];
		if(texture_upgread_icon == null) texture_upgread_icon = new int[2];
		if(texture_effect_summon == null) texture_effect_summon = new int[9];
		if(texture_tower_select_ic_bg == null) texture_tower_select_ic_bg = new int[2];
		if(texture_speedcontrol_pool == null) texture_speedcontrol_pool = new int[4];
		if(texture_elf == null) texture_elf = new int[6];
		if(texture_cusith == null) texture_cusith = new int[7];
		if(texture_caitsith == null) texture_caitsith = new int[14];
		if(texture_spriggan == null) texture_spriggan = new int[6];
		if(texture_jack_o_lantern == null) texture_jack_o_lantern = new int[11];
		if(texture_selkie == null) texture_selkie = new int[9];
		if(texture_jack_frost == null) texture_jack_frost = new int[3];
		if(texture_daoinesdhe == null) texture_daoinesdhe = new int[5];
		if(texture_brownie == null) texture_brownie = new int[16];
		if(texture_dwarf == null) texture_dwarf = new int[10];
		if(texture_attack_range == null) texture_attack_range = new int[2];
		if(texture_gameover_font == null) texture_gameover_font = new int[8];
		if(texture_gameend_window == null) texture_gameend_window = new int[9];
		
		if(texture_loading_font == null) texture_loading_font = new int[8];
		if(texture_crystal == null) texture_crystal = new int[26];
		
		if(texture_tower_release_name == null) texture_tower_release_name = new int[12];
		
		if(texture_down_icon == null) texture_down_icon = new int[2];
		
		// Index 0 takes tower_select_ic_bg_default and index 1 takes tower_select_ic_bg_touch, so
		// the tower-select icon background has two states.
		texture_tower_select_ic_bg[0] = GLUtil.loadTexture(gl, context, R.drawable.tower_select_ic_bg_default);
		texture_tower_select_ic_bg[1] = GLUtil.loadTexture(gl, context, R.drawable.tower_select_ic_bg_touch);
		
		//ダメージ関連のエフェクト用の数字フォント
		texture_number_pool.put("physical_damage", new NumberObject("physical_damage", gl, context));
		// Each put builds a NumberObject, which loads ten textures at once, so these six fonts
		// cost sixty texture loads. onDelete looks up exactly these six keys, so a font added here
		// also needs a matching line there.
		texture_number_pool.put("magic_damage", new NumberObject("magic_damage", gl, context));
		texture_number_pool.put("critical_damage", new NumberObject("critical_damage", gl, context));
		texture_number_pool.put("test_font", new NumberObject("test_font", gl, context));
		texture_number_pool.put("dot_damage", new NumberObject("dot_damage", gl, context));
		texture_number_pool.put("plus_damage", new NumberObject("plus_damage", gl, context));
		
		//ボタンオブジェクトはHashMapに格納
		texture_button_pool.put("config", new ButtonObject(gl,context,"config",2));
		// Every button is built with texture_button_num 2. For example, "config" loads
		// button_config_0 and button_config_1 into slots 0 and 1 of its own array. onDelete
		// fetches each button by the same key string.
		texture_button_pool.put("tower_upgread", new ButtonObject(gl,context,"tower_upgread",2));
		texture_button_pool.put("tower_sale", new ButtonObject(gl,context,"tower_sale",2));
		texture_button_pool.put("cancel", new ButtonObject(gl,context,"cancel",2));
		texture_button_pool.put("construct", new ButtonObject(gl,context,"construct",2));
		texture_button_pool.put("end", new ButtonObject(gl,context,"end",2));
		texture_button_pool.put("title", new ButtonObject(gl,context,"title",2));
		texture_button_pool.put("retry", new ButtonObject(gl,context,"retry",2));
		texture_button_pool.put("reset", new ButtonObject(gl,context,"reset",2));
		texture_button_pool.put("set", new ButtonObject(gl,context,"set",2));
		
		texture_tower_shadow = GLUtil.loadTexture(gl, context, R.drawable.tower_shadow);
		texture_critical = GLUtil.loadTexture(gl, context, R.drawable.critical_effecut);
		
		//アップグレードエフェクト（７個用意）
		for(int i=0; i < 7; i++){
				// The buffer assembles "effect_status_up_" followed by i; for i = 3 the name is
				// "effect_status_up_3".
				StringBuffer resName = new StringBuffer();
				resName.append("effect");
				resName.append("_");
				resName.append("status");
				resName.append("_");
				resName.append("up");
				resName.append("_");
				resName.append(i);
			// getIdentifier looks the name up as a drawable in this app's package and returns 0
			// when no resource has that name. The id, zero or not, goes straight to loadTexture.
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
				texture_effect_upgread_pool[i] = GLUtil.loadTexture(gl, context, resId);
		}
		
		// Index 0 takes tower_upgread_lv2 and index 1 takes tower_upgread_lv3.
		texture_upgread_icon[0] = GLUtil.loadTexture(gl, context, R.drawable.tower_upgread_lv2);
		texture_upgread_icon[1] = GLUtil.loadTexture(gl, context, R.drawable.tower_upgread_lv3);
		
		texture_hitppoint_bar = GLUtil.loadTexture(gl, context, R.drawable.hitpoint_bar);
		texture_hitppoint_bar_bg = GLUtil.loadTexture(gl, context, R.drawable.hitpoint_bar_bg);
		
		//サモンエフェクト
		texture_effect_summon[0] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_0);
		texture_effect_summon[1] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_1);
		texture_effect_summon[2] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_2);
		// Slots 3 and 4 copy the handles already in slots 1 and 0 instead of loading again.
		// Reading indices 0 to 8 in order therefore gives drawables summon_0, 1, 2, 1, 0, then
		// summon_3 to summon_6; one GL texture appears in two slots.
		texture_effect_summon[3] = texture_effect_summon[1];
		texture_effect_summon[4] = texture_effect_summon[0];
		
		texture_effect_summon[5] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_3);
		texture_effect_summon[6] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_4);
		texture_effect_summon[7] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_5);
		texture_effect_summon[8] = GLUtil.loadTexture(gl, context, R.drawable.effect_summon_6);
		
		texture_loading_bg = GLUtil.loadTexture(gl, context, R.drawable.loading_bg);
		
		// Cell overlays come in three variants: active, touch and upgread, each from its own
		// cell_* drawable.
		texture_chip_active = GLUtil.loadTexture(gl, context, R.drawable.cell_active);
		texture_chip_touch = GLUtil.loadTexture(gl, context, R.drawable.cell_touch);
		texture_chip_upgread = GLUtil.loadTexture(gl, context, R.drawable.cell_upgread);
		texture_towerselect_bg = GLUtil.loadTexture(gl, context, R.drawable.tower_select_bg);
		texture_gamemain_infomaiton = GLUtil.loadTexture(gl, context, R.drawable.gamemain_information_bg);
		// The game-over gradation comes from the blind_gradation_80 drawable.
		texture_gameover_gradation = GLUtil.loadTexture(gl, context, R.drawable.blind_gradation_80);
		
		//ゲームオーバー時のフォント
		texture_gameover_font[0] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_0);
		// Eight game-over glyphs, indices 0 to 7, taken in order from end_icon_0 through
		// end_icon_7.
		texture_gameover_font[1] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_1);
		texture_gameover_font[2] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_2);
		texture_gameover_font[3] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_3);
		texture_gameover_font[4] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_4);
		texture_gameover_font[5] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_5);
		texture_gameover_font[6] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_6);
		texture_gameover_font[7] = GLUtil.loadTexture(gl, context, R.drawable.end_icon_7);
		
		//speed_control_pool
		texture_speedcontrol_pool[0] = GLUtil.loadTexture(gl, context, R.drawable.button_speed_control_0_0);
		texture_speedcontrol_pool[1] = GLUtil.loadTexture(gl, context, R.drawable.button_speed_control_0_1);
		texture_speedcontrol_pool[2] = GLUtil.loadTexture(gl, context, R.drawable.button_speed_control_1_0);
		texture_speedcontrol_pool[3] = GLUtil.loadTexture(gl, context, R.drawable.button_speed_control_1_1);
		
		//elf tex
		texture_elf[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_0);
		// Each tower block below fills indices 0 to N-1 from attack_<name>_0 upward, using fixed R
		// ids; the count in each block must match the array length set above.
		texture_elf[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_1);
		texture_elf[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_2);
		texture_elf[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_3);
		texture_elf[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_4);
		texture_elf[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_elf_5);
		//cusith_tex
		texture_cusith[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_0);
		texture_cusith[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_1);
		texture_cusith[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_2);
		texture_cusith[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_3);
		texture_cusith[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_4);
		texture_cusith[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_5);
		texture_cusith[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_cusith_6);
		//caitsith_tex
		texture_caitsith[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_0);
		texture_caitsith[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_1);
		texture_caitsith[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_2);
		texture_caitsith[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_3);
		texture_caitsith[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_4);
		texture_caitsith[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_5);
		texture_caitsith[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_6);
		texture_caitsith[7] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_7);
		texture_caitsith[8] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_8);
		texture_caitsith[9] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_9);
		texture_caitsith[10] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_10);
		texture_caitsith[11] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_11);
		texture_caitsith[12] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_12);
		texture_caitsith[13] = GLUtil.loadTexture(gl, context, R.drawable.attack_caitsith_13);
		
		//spriggan_tex
		texture_spriggan[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_0);
		texture_spriggan[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_1);
		texture_spriggan[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_2);
		texture_spriggan[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_3);
		texture_spriggan[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_4);
		texture_spriggan[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_spriggan_5);
		
		//jack_o_lantern
		texture_jack_o_lantern[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_0);
		texture_jack_o_lantern[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_1);
		texture_jack_o_lantern[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_2);
		texture_jack_o_lantern[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_3);
		texture_jack_o_lantern[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_4);
		texture_jack_o_lantern[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_5);
		texture_jack_o_lantern[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_6);
		texture_jack_o_lantern[7] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_7);
		texture_jack_o_lantern[8] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_8);
		texture_jack_o_lantern[9] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_9);
		texture_jack_o_lantern[10] = GLUtil.loadTexture(gl, context, R.drawable.attack_jack_o_lantern_10);
		
		//selkie_tex
		texture_selkie[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_0);
		texture_selkie[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_1);
		texture_selkie[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_2);
		texture_selkie[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_3);
		texture_selkie[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_4);
		texture_selkie[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_5);
		texture_selkie[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_6);
		texture_selkie[7] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_7);
		texture_selkie[8] = GLUtil.loadTexture(gl, context, R.drawable.attack_selkie_8);
		
		//jack_frost_tex
		texture_jack_frost[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_jackfrost_0);
		texture_jack_frost[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_jackfrost_1);
		texture_jack_frost[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_jackfrost_2);
		
		//daoinesdhe_tex
		texture_daoinesdhe[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_daoinesdhe_0);
		texture_daoinesdhe[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_daoinesdhe_1);
		texture_daoinesdhe[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_daoinesdhe_2);
		texture_daoinesdhe[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_daoinesdhe_3);
		texture_daoinesdhe[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_daoinesdhe_4);
		
		//brownie_tex
		texture_brownie[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_0);
		texture_brownie[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_1);
		texture_brownie[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_2);
		texture_brownie[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_3);
		texture_brownie[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_4);
		texture_brownie[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_5);
		texture_brownie[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_6);
		texture_brownie[7] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_7);
		texture_brownie[8] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_8);
		texture_brownie[9] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_9);
		texture_brownie[10] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_10);
		texture_brownie[11] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_11);
		texture_brownie[12] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_12);
		texture_brownie[13] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_13);
		texture_brownie[14] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_14);
		texture_brownie[15] = GLUtil.loadTexture(gl, context, R.drawable.attack_brownie_15);
		
		//dwarf_tex
		texture_dwarf[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_0);
		texture_dwarf[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_1);
		texture_dwarf[2] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_2);
		texture_dwarf[3] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_3);
		texture_dwarf[4] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_4);
		texture_dwarf[5] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_5);
		texture_dwarf[6] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_6);
		texture_dwarf[7] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_7);
		texture_dwarf[8] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_8);
		texture_dwarf[9] = GLUtil.loadTexture(gl, context, R.drawable.attack_dwarf_9);
		
		// Index 0 takes attack_range_1 and index 1 takes attack_range_2, so array indices run one
		// below the numbers in the drawable names.
		texture_attack_range[0] = GLUtil.loadTexture(gl, context, R.drawable.attack_range_1);
		texture_attack_range[1] = GLUtil.loadTexture(gl, context, R.drawable.attack_range_2);

		//ゲームエンド時のウィンドウ表示を表すテクスチャ
		texture_gameend_window[0] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_bg);
		texture_gameend_window[1] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_font);
		texture_gameend_window[2] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_font_bg);
		texture_gameend_window[3] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_gold_font);
		texture_gameend_window[4] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_star_font);
		texture_gameend_window[5] = GLUtil.loadTexture(gl, context, R.drawable.game_clear_gold_bouns);
		
		
		
		// Slots 6 to 8 hold the star window, the star icon and test_font_plus.
		texture_gameend_window[6] = GLUtil.loadTexture(gl, context, R.drawable.icon_star_window);
		texture_gameend_window[7] = GLUtil.loadTexture(gl, context, R.drawable.icon_star);
		texture_gameend_window[8] = GLUtil.loadTexture(gl, context, R.drawable.test_font_plus);
		
		//ブラックアウト背景
		texture_blackout_bg = GLUtil.loadTexture(gl, context, R.drawable.black_out_bg);
		
		//ローディングフォント
		texture_loading_font[0] = GLUtil.loadTexture(gl, context, R.drawable.loading_l);
		// Indices 0 to 6 take the letters l, o, a, d, i, n, g in order, and index 7 takes
		// loading_dot.
		texture_loading_font[1] = GLUtil.loadTexture(gl, context, R.drawable.loading_o);
		texture_loading_font[2] = GLUtil.loadTexture(gl, context, R.drawable.loading_a);
		texture_loading_font[3] = GLUtil.loadTexture(gl, context, R.drawable.loading_d);
		texture_loading_font[4] = GLUtil.loadTexture(gl, context, R.drawable.loading_i);
		texture_loading_font[5] = GLUtil.loadTexture(gl, context, R.drawable.loading_n);
		texture_loading_font[6] = GLUtil.loadTexture(gl, context, R.drawable.loading_g);
		texture_loading_font[7] = GLUtil.loadTexture(gl, context, R.drawable.loading_dot);
		
		//クリスタル
		// Index 0 is the stand. Each colour then takes four consecutive slots starting at 1 + 4 ×
		// colour position; for example, red is fourth (position 3) and starts at 13.
		texture_crystal[0] = GLUtil.loadTexture(gl, context, R.drawable.crystal_stand);
		
		// Green fills indices 1 to 4, with its drawables numbered 1 to 4 in step.
		texture_crystal[1] = GLUtil.loadTexture(gl, context, R.drawable.crystal_green_1);
		texture_crystal[2] = GLUtil.loadTexture(gl, context, R.drawable.crystal_green_2);
		texture_crystal[3] = GLUtil.loadTexture(gl, context, R.drawable.crystal_green_3);
		texture_crystal[4] = GLUtil.loadTexture(gl, context, R.drawable.crystal_green_4);
		
		texture_crystal[5] = GLUtil.loadTexture(gl, context, R.drawable.crystal_blue_1);
		texture_crystal[6] = GLUtil.loadTexture(gl, context, R.drawable.crystal_blue_2);
		texture_crystal[7] = GLUtil.loadTexture(gl, context, R.drawable.crystal_blue_3);
		texture_crystal[8] = GLUtil.loadTexture(gl, context, R.drawable.crystal_blue_4);
		
		texture_crystal[9] = GLUtil.loadTexture(gl, context, R.drawable.crystal_yellow_1);
		texture_crystal[10] = GLUtil.loadTexture(gl, context, R.drawable.crystal_yellow_2);
		texture_crystal[11] = GLUtil.loadTexture(gl, context, R.drawable.crystal_yellow_3);
		texture_crystal[12] = GLUtil.loadTexture(gl, context, R.drawable.crystal_yellow_4);
		
		texture_crystal[13] = GLUtil.loadTexture(gl, context, R.drawable.crystal_red_1);
		texture_crystal[14] = GLUtil.loadTexture(gl, context, R.drawable.crystal_red_2);
		texture_crystal[15] = GLUtil.loadTexture(gl, context, R.drawable.crystal_red_3);
		texture_crystal[16] = GLUtil.loadTexture(gl, context, R.drawable.crystal_red_4);
		
		texture_crystal[17] = GLUtil.loadTexture(gl, context, R.drawable.crystal_white_1);
		texture_crystal[18] = GLUtil.loadTexture(gl, context, R.drawable.crystal_white_2);
		texture_crystal[19] = GLUtil.loadTexture(gl, context, R.drawable.crystal_white_3);
		texture_crystal[20] = GLUtil.loadTexture(gl, context, R.drawable.crystal_white_4);
		
		// The small crystals follow the same colour order as the large sets, one slot each,
		// starting at 21. A colour at position p sits at 21 + p; red, at position 3, is at 24.
		texture_crystal[21] = GLUtil.loadTexture(gl, context, R.drawable.crystal_small_green);
		texture_crystal[22] = GLUtil.loadTexture(gl, context, R.drawable.crystal_small_blue);
		texture_crystal[23] = GLUtil.loadTexture(gl, context, R.drawable.crystal_small_yellow);
		texture_crystal[24] = GLUtil.loadTexture(gl, context, R.drawable.crystal_small_red);
		texture_crystal[25] = GLUtil.loadTexture(gl, context, R.drawable.crystal_small_white);
		
		//スラッシュ
		texture_slash = GLUtil.loadTexture(gl, context, R.drawable.slash);
							
		//塔解放メッセージ
		texture_tower_release_text = GLUtil.loadTexture(gl, context, R.drawable.release_tower_message);
		
		// The tower explanation background goes into texture_exp_bg. onDelete releases it
		// separately from texture_tower_release_text.
		texture_exp_bg = GLUtil.loadTexture(gl, context, R.drawable.tower_explanation_bg);
		
		//塔の名前
		texture_tower_release_name[0] = GLUtil.loadTexture(gl, context, R.drawable.name_elf);
		// Name images are stored in this fixed order: elf, cusith, caitsith, leprechaun, pixie,
		// spriggan, jack o lantern, selkie, jackfrost, daoinesdhe, brownie, dwarf. For example,
		// index 3 is leprechaun.
		texture_tower_release_name[1] = GLUtil.loadTexture(gl, context, R.drawable.name_cusith);
		texture_tower_release_name[2] = GLUtil.loadTexture(gl, context, R.drawable.name_caitsith);
		texture_tower_release_name[3] = GLUtil.loadTexture(gl, context, R.drawable.name_leprechaun);
		texture_tower_release_name[4] = GLUtil.loadTexture(gl, context, R.drawable.name_pixie);
		texture_tower_release_name[5] = GLUtil.loadTexture(gl, context, R.drawable.name_spriggan);
		texture_tower_release_name[6] = GLUtil.loadTexture(gl, context, R.drawable.name_jack_o_lantern);
		texture_tower_release_name[7] = GLUtil.loadTexture(gl, context, R.drawable.name_selkie);
		texture_tower_release_name[8] = GLUtil.loadTexture(gl, context, R.drawable.name_jackfrost);
		texture_tower_release_name[9] = GLUtil.loadTexture(gl, context, R.drawable.name_daoinesdhe);
		texture_tower_release_name[10] = GLUtil.loadTexture(gl, context, R.drawable.name_brownie);
		texture_tower_release_name[11] = GLUtil.loadTexture(gl, context, R.drawable.name_dwarf);
		
		
		//攻撃力・魔法ダウンアイコン
		texture_down_icon[0] = GLUtil.loadTexture(gl, context, R.drawable.down_attack);
		// Index 0 takes down_attack and index 1 takes down_magic.
		texture_down_icon[1] = GLUtil.loadTexture(gl, context, R.drawable.down_magic);
		
		
		//お金アイコン
		texture_icon_gold = GLUtil.loadTexture(gl, context, R.drawable.icon_gold);
		
		//WAVE文字
		texture_text_wave = GLUtil.loadTexture(gl, context, R.drawable.text_wave);
		
		//星アイコン
		texture_menu_star = GLUtil.loadTexture(gl, context, R.drawable.icon_star_menu);
		
		//world全体で使用できる背景テクスチャ
		texture_public_bg = GLUtil.loadTexture(gl, context, R.drawable.texture_public_bg);
		
		// The vertex buffer object is created after every texture has loaded, and onDelete
		// releases it last.
		globalVerticesBufferObject = GLUtil.createVerticesBufferObject(gl);

	}
	
	/**
	 * onCreateObject must have run first. Otherwise texture_number_pool is null, and the first get
	 * throws NullPointerException. A key that is not present makes get return null, and the
	 * onDelete call on that null also throws.
	 */
	public static void onDelete(GL11 gl){
		//数字テクスチャを削除
		texture_number_pool.get("physical_damage").onDelete(gl);
		// The six font keys mirror the puts in onCreateObject; each NumberObject releases its ten
		// digit handles.
		texture_number_pool.get("magic_damage").onDelete(gl);
		texture_number_pool.get("critical_damage").onDelete(gl);
		texture_number_pool.get("test_font").onDelete(gl);
		texture_number_pool.get("dot_damage").onDelete(gl);
		texture_number_pool.get("plus_damage").onDelete(gl);
		
		//ボタンオブジェクトを削除
		texture_button_pool.get("config").onDelete(gl);
		// The ten button keys mirror onCreateObject; each ButtonObject releases every slot of its
		// own array.
		texture_button_pool.get("tower_upgread").onDelete(gl);
		texture_button_pool.get("tower_sale").onDelete(gl);
		texture_button_pool.get("cancel").onDelete(gl);
		texture_button_pool.get("construct").onDelete(gl);
		texture_button_pool.get("end").onDelete(gl);
		texture_button_pool.get("title").onDelete(gl);
		texture_button_pool.get("retry").onDelete(gl);
		texture_button_pool.get("reset").onDelete(gl);
		texture_button_pool.get("set").onDelete(gl);
		
		// Each single handle goes through GLUtil.deleteTexture, and every array is walked in full
		// with a for-each loop.
		GLUtil.deleteTexture(gl, texture_tower_shadow);
		GLUtil.deleteTexture(gl, texture_critical);
		for(int tex : texture_effect_upgread_pool)
			GLUtil.deleteTexture(gl, tex);
		for(int tex : texture_upgread_icon)
			GLUtil.deleteTexture(gl, tex);
		
		GLUtil.deleteTexture(gl, texture_hitppoint_bar);
		GLUtil.deleteTexture(gl, texture_hitppoint_bar_bg);
		
		for(int tex : texture_effect_summon)
			GLUtil.deleteTexture(gl, tex);
		for(int tex : texture_tower_select_ic_bg)
			GLUtil.deleteTexture(gl, tex);
		GLUtil.deleteTexture(gl, texture_loading_bg);
		
		GLUtil.deleteTexture(gl, texture_chip_active);
		GLUtil.deleteTexture(gl, texture_chip_touch);
		GLUtil.deleteTexture(gl, texture_chip_upgread);
		
		for(int tex : texture_speedcontrol_pool)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_elf)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_cusith)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_caitsith)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_spriggan)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_jack_o_lantern)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_selkie)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_jack_frost)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_selkie)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_daoinesdhe)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_brownie)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_dwarf)
			GLUtil.deleteTexture(gl, tex);
		
		for(int tex : texture_attack_range)
			GLUtil.deleteTexture(gl, tex);
		
		// These three single textures come from onCreateObject's cell/background group.
		GLUtil.deleteTexture(gl, texture_towerselect_bg);
		GLUtil.deleteTexture(gl, texture_gamemain_infomaiton);
		GLUtil.deleteTexture(gl, texture_gameover_gradation);
		
		for(int tex : texture_gameover_font)
			GLUtil.deleteTexture(gl, tex);
		
		// All nine game-end window slots are passed to deleteTexture in index order.
		for(int tex : texture_gameend_window)
			GLUtil.deleteTexture(gl, tex);
		
		GLUtil.deleteTexture(gl, texture_blackout_bg);
		
		for(int tex : texture_loading_font)
			GLUtil.deleteTexture(gl, tex);

		// All twenty-six crystal slots are released, including the stand at index 0.
		for(int tex : texture_crystal)
			GLUtil.deleteTexture(gl, tex);
		
		GLUtil.deleteTexture(gl, texture_slash);
		
		// The release message and the twelve name images are released together here, although
		// onCreateObject loads them with other textures in between.
		GLUtil.deleteTexture(gl, texture_tower_release_text);
		for(int tex : texture_tower_release_name)
			GLUtil.deleteTexture(gl, tex);
		
		GLUtil.deleteTexture(gl, texture_exp_bg);
		
		for(int tex : texture_down_icon)
			GLUtil.deleteTexture(gl, tex);
		
		GLUtil.deleteTexture(gl, texture_icon_gold);
		
		GLUtil.deleteTexture(gl, texture_text_wave);
		
		GLUtil.deleteTexture(gl, texture_menu_star);
		
		GLUtil.deleteTexture(gl, texture_public_bg);
		
		// The shared vertex buffer is released last, after every texture.
		GLUtil.deleteVerticesBufferObject(gl, globalVerticesBufferObject);
	}
	
	/**
	 * Loads the images for one button under the names button_<buttonName>_<i> for i from 0 up to
	 * texture_button_num - 1. For example, "retry" with 2 gives button_retry_0 in slot 0 and
	 * button_retry_1 in slot 1.
	 */
	public static class ButtonObject{
		public int[] texture_button_pool;
		public String buttonName;
		
		public ButtonObject(GL11 gl,Context context,String buttonName,int texture_button_num){
			this.buttonName = buttonName;
			// The array always has ten slots, whatever texture_button_num is. Only indices below
			// texture_button_num are loaded, and the rest keep Java's default 0. A
			// texture_button_num above 10 would throw ArrayIndexOutOfBoundsException.
			texture_button_pool = new int[10];
			
			for(int i=0; i < texture_button_num; i ++){
				StringBuffer resName = new StringBuffer();
				resName.append("button");
				resName.append("_");
				resName.append(buttonName);
				resName.append("_");
				resName.append(i);
				// getIdentifier resolves the built name as a drawable in this package, returning 0
				// when nothing matches; that id goes straight to loadTexture.
				int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
				texture_button_pool[i] =  GLUtil.loadTexture(gl, context, resId);
			}
		}

		/**
		 * Walks all ten slots of the array, not just the ones the constructor loaded.
		 */
		public void onDelete(GL11 gl){
			for(int tex : texture_button_pool){
				GLUtil.deleteTexture(gl, tex);
			}
		}
	}
	
	/**
	 * Holds ten digit textures named <fontName>_<i> for i from 0 to 9, so digit d sits at index d.
	 * For example, "dot_damage" loads dot_damage_0 through dot_damage_9, and drawing a 7 uses slot
	 * 7.
	 */
	public static class NumberObject{
		
		public int[] texture_number_pool;
		public String fontName;
		
		/**
		 * Unlike ButtonObject, the name comes first and gl and context follow.
		 */
		public NumberObject(String fontName,GL11 gl,Context context){
			this.fontName = fontName;
			texture_number_pool = new int[10];
			
			// The bound i <= 9 fills exactly the ten slots allocated above, one per decimal digit.
			for(int i=0; i<=9; i++){
				StringBuffer resName = new StringBuffer();
				resName.append(fontName);
				resName.append("_");
				resName.append(i);
				int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
				texture_number_pool[i] =  GLUtil.loadTexture(gl, context, resId);
			}
		}
		
		/**
		 * Releases all ten digit handles through GLUtil.deleteTexture.
		 */
		public void onDelete(GL11 gl){
			for(int tex : texture_number_pool){
				GLUtil.deleteTexture(gl, tex);
			}
		}
		
	}
}
