/*
 * Draws a non-negative integer as `digit` digit sprites taken from a named font's texture pool.
 * Every overload first splits the value into digits, lowest first. Some overloads draw every
 * digit, leading zeros included. Others stop at the first leading zero, and the last one can also
 * draw a critical marker. Textures and the vertex buffer are read from ResourceManager when the
 * object is built or the font changes.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class NumberDrawingObject {
	
	public String fontName;
	public float scale, x, y;
	public int digit;
	
	private int[] vbo;
	
	private int[] texture_pool;
	private int texture_critical;
	
	public NumberDrawingObject(GL11 gl, String fontName, int digit, float x, float y, float scale){
		this.fontName = fontName;
		this.scale = scale;
		this.x = x;
		this.y = y;
		this.digit = digit;
		//描画に必要なステータスをセット
		texture_pool = ResourceManager.texture_number_pool.get(fontName).texture_number_pool;
		texture_critical = ResourceManager.texture_critical;
		vbo = ResourceManager.globalVerticesBufferObject;
	}
	
	/**
	 * 依存する描画に使うフォントを変更する
	 */
	public void setFont(String fontName){
		texture_pool = ResourceManager.texture_number_pool.get(fontName).texture_number_pool;
	}
	
	/**
	 * 数値を２次元描画する
	 */
	public void onDraw(GL11 gl, int drawNum){
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        // num[0] is the ones digit. Digits past the value become 0, and digits beyond `digit`
	        // are dropped: 1234 with digit 3 gives [4,3,2]. A negative drawNum yields negative
	        // remainders, which cannot index texture_pool.
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		for(int i = 0; i < digit; i++){
			// Digit i is drawn scale*i to the left of x, so the ones digit sits at x. With digit
			// 3, 42 shows as 0, 4, 2.
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					x - scale * i, y,
					scale, scale);
		}
	}
	
	/**
	 * 数値を２次元描画する
	 * @param _x : 描画座標から見て桁のｘ座標の差
	 */
	public void onDraw(GL11 gl, int drawNum, float _x){
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		for(int i = 0; i < digit; i++){
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					x - _x * i, y,
					scale, scale);
		}
	}


	/**
	 * 数値を２次元描画する
	 */
	public void onDraw(GL11 gl, int drawNum,float x, float y){
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		for(int i = 0; i < digit; i++){
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					x - scale * i, y,
					scale, scale);
		}
	}
	
	/**
	 * 数値を２次元描画する
	 */
	public void onDraw(GL11 gl, int drawNum,float x, float y, float regulation, float alpha){
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		for(int i = 0; i < digit; i++){
			float drawX = x;
			// The net step between digits is scale minus regulation leftward. For example, scale
			// 0.1 with regulation 0.05 places each digit 0.05 further left.
			drawX += (i * regulation); 
			
			//上位の桁の値が0ならば表示しない
			if(i != 0){
				// A zero above the ones digit stops the drawing when the next five places are all
				// zero or past the end. A zero with a nonzero digit above it, as in 105, is still
				// drawn. The ones digit is always drawn, so 0 shows as one 0.
				if(num[i] == 0){
					if(num.length >= (i + 2)){
						if(num[i+1] == 0){
							if(num.length >= (i + 3)){
								if(num[i+2] == 0){
									if(num.length >= (i + 4)){
										if(num[i+3] == 0){
											if(num.length >= (i + 5)){
												if(num[i+4] == 0){
													if(num.length >= (i + 6)){
														if(num[i+5] == 0){
															return;
														}
													}else{
														return;
													}
												}
											}else{
												return;
											}
										}
									}else{
										return;
									}
								}
							}else{
								return;
							}
						}
					}else{
						return;
					}
				}
			}
			
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					drawX - (scale * i), y,
					scale, scale,
					alpha);
		}
	}
	
	/**
	 * 数値を２次元描画する
	 */
	public void onDraw(GL11 gl, int drawNum,float x, float y, float alpha){
		
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		for(int i = 0; i < digit; i++){
			float drawX = x;
			// This is the same as the regulation overload with regulation fixed at 0.05.
			drawX += (i * 0.05f); 
			
			//上位の桁の値が0ならば表示しない
			if(i != 0){
				if(num[i] == 0){
					if(num.length >= (i + 2)){
						if(num[i+1] == 0){
							if(num.length >= (i + 3)){
								if(num[i+2] == 0){
									if(num.length >= (i + 4)){
										if(num[i+3] == 0){
											if(num.length >= (i + 5)){
												if(num[i+4] == 0){
													if(num.length >= (i + 6)){
														if(num[i+5] == 0){
															return;
														}
													}else{
														return;
													}
												}
											}else{
												return;
											}
										}
									}else{
										return;
									}
								}
							}else{
								return;
							}
						}
					}else{
						return;
					}
				}
			}
			
			
			
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					drawX - (scale * i), y,
					scale, scale,
					alpha);
		}
	}
	
	public void onDraw(GL11 gl, boolean isCritical, int drawNum, float x, float y, float scale, float alpha){
		
		int[] num = new int[digit];
		    
		for(int i = 0; i < digit; i++){
	        num[i] = drawNum % 10;
	        drawNum = drawNum / 10;
		}
		if(isCritical){
			// The marker is drawn first, so the digits are layered over it.
			GLUtil.draw2D(gl,
					texture_critical, vbo,
					x + 0.05f, y + 0.05f,
					0.2f, 0.2f,
					alpha);
		}
		
		for(int i = 0; i < digit; i++){
			float drawX = x;
			drawX += (i * 0.05f); 
			
			//上位の桁の値が0ならば表示しない
			if(i != 0){
				// This test looks only one place ahead. With digit 4, 1005 gives [5,0,0,1] and
				// stops at i=1, showing only 5. With 105 the middle zero is kept.
				if(num[i] == 0){
					if(num.length >= (i + 2)){
						if(num[i+1] == 0){
							return;
						}
					}else{
						return;
					}
				}
			}
			
			
			
			GLUtil.draw2D(gl,
					texture_pool[num[i]], vbo,
					drawX - (i * scale), y,
					scale, scale,
					alpha);
		}
	}
}
