/*
 * Draws a tower as two overlaid sprites, each cycling on its own through a randomly chosen one of
 * four keyframed animations, and marks the eight grid cells around it as upgraded. onUpdate first
 * plays a summon effect, then on each tick advances both layers through updateAnimation and
 * getAnimationTypeUpdate, calls updateAttackProcess, mirrors its own cell's upgrade flag, cycles
 * the upgrade effect and refreshes environChips. onDelete clears the flag on the cells last stored
 * in environChips.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;

/**
 * 妖精（２つのアニメーションを合成）
 * 
 */
public class TowerPixie extends BaseTowerDrawingObjectAbstract {

	/**
	 * Frame array of the type picked for the first layer; only its length is read, to time the
	 * cycle.
	 */
	private int[] texture_pool_first;
	private int texture_second;
	private int[] texture_pool_second;
	private Random random;
	/**
	 * The eight cells around this tower's cell, refilled on each tick after summoning, with null
	 * where an offset falls outside the grid.
	 */
	GameMainCollisionChip.CollisionChip[] environChips;

	/**
	 * True when a layer's cycle has ended, so the next updateAnimation picks a new random type for
	 * it.
	 */
	private boolean finishFirstAnimation;
	private boolean finishSecondAnimation;
	
	private int firstAnimationCounter;
	private int secondAnimationCounter;
	private int firstPixieAnimation;
	private int secondePixieAnimation;
	
	public TowerPixie(GameMainCollisionChip.CollisionChip cellChipReference) {
		super(cellChipReference,5);
	}
	
	@Override
	public void onInitialize() {
		super.onInitialize();
		random = new Random();
		// Starting true makes the first updateAnimation call load texture_pool_first and
		// texture_pool_second before their lengths are read.
		finishFirstAnimation = true;
		finishSecondAnimation = true;

		firstPixieAnimation = random.nextInt(4);
		secondePixieAnimation = random.nextInt(4);
		
		this.animationSpeed = 9;
		
		width = 0.4f;
		height = 0.4f;
		
		// Allocated only once, so a repeated initialise keeps the array that onDelete walks.
		if(environChips == null)environChips = new GameMainCollisionChip.CollisionChip[8];
		
		upgreadPrice = status.price;
	}

	@Override
	public void onDraw(GL11 gl) {
		// One shadow under each sprite, drawn first so the sprites cover them.
		GLUtil.draw2D(gl, texture_shadow, vbo, x + 0.04f, y+ 0.01f, width/2 - 0.05f, height/2-0.1f, 0.5f, GLUtil.BLEND_ALPHA);								//影
		GLUtil.draw2D(gl, texture_shadow, vbo, x -0.04f , y - 0.08f, width/2 - 0.05f, height/2-0.1f, 0.5f, GLUtil.BLEND_ALPHA);	
		
		GLUtil.draw2D(gl,texture_second , vbo, x + 0.04f, y + 0.1f, width, height,1f, GLUtil.BLEND_ADD_ALPHA);
		GLUtil.draw2D(gl, texture,vbo ,x - 0.04f, y, width, height,1f, GLUtil.BLEND_ADD_ALPHA);


	}

	@Override
	public void onUpdate() {
		
		if(onSummon == false){
			// Summon lasts 32 ticks: counter/4 shows frames 0 to 7, four ticks each, on both
			// layers; at 32 both switch to the default texture at full size.
			if(effectSummonAnimationCounter >= 32){
				blend = GLUtil.BLEND_ADD_ALPHA;
				width = 0.4f;
				height = 0.4f;
				onSummon = true;
				texture = texture_default;
				texture_second = texture_default;
			}else{
				blend = GLUtil.BLEND_EMISSION;
				width = 0.25f;
				height = 0.25f;
				texture = texture_effect_summon[effectSummonAnimationCounter/4];
				texture_second = texture_effect_summon[effectSummonAnimationCounter/4];
				effectSummonAnimationCounter++;
			}
		}else{
			updateAnimation();
			updateAttackProcess();
		
			//アップグレード時
			if(cellChipReference.onUpgread){
				this.isUpgread = true;
			}else{
				this.isUpgread = false;
			}
			
			// Upgrade effect: counter/6 shows frames 0 to 6 over ticks 0 to 41, then wraps to
			// frame 0.
			if(upgreadAnimationCounter >= 42){
				upgreadAnimationCounter = 0;
				texture_upgread = texture_upgread_pool[0];
			}else{
				texture_upgread = texture_upgread_pool[upgreadAnimationCounter/6];
				upgreadAnimationCounter++;
			}
			
			// The offsets imply rows of 12 cells and 96 cells in all. For example, cell 20 gives
			// 7, 8, 9, 19, 21, 31, 32, 33. Lower neighbours are kept only from 0, upper ones only
			// below 96.
			int getCellNum = cellChipReference.cellNumber - 13;
			if(getCellNum >= 0){
				environChips[0] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[0] = null;
			}
			
			getCellNum = cellChipReference.cellNumber - 12;
			if(getCellNum >= 0){
				environChips[1] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[1] = null;
			}
			
			getCellNum = cellChipReference.cellNumber - 11;
			if(getCellNum >= 0){
				environChips[2] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[2] = null;
			}
			
			getCellNum = cellChipReference.cellNumber - 1;
			if(getCellNum >= 0){
				environChips[3] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[3] = null;
			}
			
			getCellNum = cellChipReference.cellNumber + 1;
			if(getCellNum < 96){
				environChips[4] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[4] = null;
			}
			
			getCellNum = cellChipReference.cellNumber + 11;
			if(getCellNum < 96){
				environChips[5] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[5] = null;
			}
			
			getCellNum = cellChipReference.cellNumber + 12;
			if(getCellNum < 96){
				environChips[6] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[6] = null;
			}
			
			getCellNum = cellChipReference.cellNumber + 13;
			if(getCellNum < 96){
				environChips[7] = this.allCellChipReference.get(getCellNum);
			}else{
				environChips[7] = null;
			}
			
			// Marks every neighbour found as upgraded; the flag stays set until onDelete clears
			// it.
			for(GameMainCollisionChip.CollisionChip cc:environChips){
				if(cc != null){
					cc.onUpgread = true;
				}
			}
		}
		
	}

	/**
	 * Maps an animation type (0 to 3) and a tick count to the texture of the frame that starts on
	 * that tick, or -1 on any other tick or type, so callers keep the current frame between
	 * keyframes. For example, type 2 gives frame 1 at tick 9 and -1 at tick 10.
	 */
	public int getAnimationTypeUpdate(int pixeAnimationType,int animationCounter){
			int result = -1;
			switch (pixeAnimationType) {
			case 0:
				switch (animationCounter) {
				case 0:
					result = texture_animation_pool.get(0)[0];
					break;
				case 6:
					result = texture_animation_pool.get(0)[1];
					break;
				case 18:
					result = texture_animation_pool.get(0)[2];
					break;
				case 24:
					result = texture_animation_pool.get(0)[3];
					break;
				}	
				break;
				
			case 1:
				switch(animationCounter){
				case 0:
					result = texture_animation_pool.get(1)[0];
					break;
				case 18:
					result = texture_animation_pool.get(1)[1];
					break;
				case 23:
					result = texture_animation_pool.get(1)[2];
					break;
				case 28:
					result = texture_animation_pool.get(1)[3];
					break;
				case 33:
					result = texture_animation_pool.get(1)[4];
					break;
				case 38:
					result = texture_animation_pool.get(1)[5];
					break;
				case 54:
					result = texture_animation_pool.get(1)[6];
					break;
				case 63:
					result = texture_animation_pool.get(1)[7];
					break;
					
				}
				
				break;
			case 2:
				switch(animationCounter){
				case 0:
					result = texture_animation_pool.get(2)[0];
					break;
				case 9:
					result = texture_animation_pool.get(2)[1];
					break;
				case 18:
					result = texture_animation_pool.get(2)[2];
					break;
				case 27:
					result = texture_animation_pool.get(2)[3];
					break;
				case 36:
					result = texture_animation_pool.get(2)[4];
					break;
				case 45:
					result = texture_animation_pool.get(2)[5];
					break;
				case 54:
					result = texture_animation_pool.get(2)[6];
					break;
				case 63:
					result = texture_animation_pool.get(2)[7];
					break;
				
				}
				break;
				
			case 3:
				switch(animationCounter){
				case 0:
					result = texture_animation_pool.get(3)[0];
					break;
				case 7:
					result = texture_animation_pool.get(3)[1];
					break;
				case 14:
					result = texture_animation_pool.get(3)[2];
					break;
				case 21:
					result = texture_animation_pool.get(3)[3];
					break;
				case 28:
					result = texture_animation_pool.get(3)[4];
					break;
				case 42:
					result = texture_animation_pool.get(3)[5];
					break;
				case 49:
					result = texture_animation_pool.get(3)[6];
					break;
				}
				break;
	
			}
			return result;
		}

	
		/**
		 * Runs the same cycle for both layers: a finished layer draws a new type from 0 to 3,
		 * possibly the same one, and its counter runs up to frame count times animationSpeed. With
		 * 8 frames and speed 9 the cycle is 72 ticks, so a keyframe at 63 shows for 9 ticks. On
		 * the tick the limit is reached, the counter resets without changing the texture.
		 */
		@Override
		public void updateAnimation(){

			if(finishFirstAnimation){
				firstPixieAnimation = random.nextInt(4);
				this.texture_pool_first = texture_animation_pool.get(firstPixieAnimation);
				finishFirstAnimation = false;
			}
			if(this.texture_pool_first.length * animationSpeed <= firstAnimationCounter){
				finishFirstAnimation = true;
				firstAnimationCounter = 0;
			}else{
				int getTexture = getAnimationTypeUpdate(firstPixieAnimation, firstAnimationCounter);
				if(getTexture != -1)texture = getTexture;
				firstAnimationCounter++;
			}
			if(finishSecondAnimation){
				secondePixieAnimation = random.nextInt(4);
				this.texture_pool_second = texture_animation_pool.get(secondePixieAnimation);
				finishSecondAnimation = false;
			}
			
			if(this.texture_pool_second.length * animationSpeed <= secondAnimationCounter){
				finishSecondAnimation = true;
				secondAnimationCounter = 0;
			}else{
				int getTexture = getAnimationTypeUpdate(secondePixieAnimation, secondAnimationCounter);
				if(getTexture != -1)texture_second = getTexture;
				secondAnimationCounter++;
			}

		}

		/**
		 * Clears the flag on the neighbours recorded by the last onUpdate; if summoning never
		 * finished, the array holds only nulls and nothing changes.
		 */
		@Override
		public void onDelete(GL11 gl) {
			
			for(GameMainCollisionChip.CollisionChip cc:environChips){
				if(cc != null){
					cc.onUpgread = false;
				}
			}
		}

		/**
		 * This tower has no upgrade levels, so it always reports that no upgrade took place.
		 */
		@Override
		public boolean towerUpgrade() {
			return false;
		}	
	
}
