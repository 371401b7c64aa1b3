/*
 * Shows a stage-select panel holding a 2x2 grid of buttons for the four stages of one area, out of
 * 20 stages in total. onCreateObject must run first: it loads the shared textures, fills the
 * "stage_button_N" resource map, and builds one StageSelectionInfo per stage, each of which reads
 * that map. The caller then picks an area with setParam and sets isActive, after which onDraw
 * shows the panel. Touches go through onStageSelectionTouchEvent, which records the tapped slot
 * for SelectStage to return. Lock state, scores and required counts come from StageManager,
 * indexed from zero by stage.
 */
package jp.milazo.android.towerdefence.drawingobject.stageselect;

import android.content.Context;
import android.view.MotionEvent;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.NumberDrawingObject;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class StageSelection extends BaseDrawingObjectAbstract
{
	
	/**
	 * Not read anywhere in this class.
	 */
	private static final int AREA_MAX = 5;
	private static final int STAGE_BUTTON_NUM = 5;
	private static final int STAGE_MAX         = 20;
	
	/**
	 * These slot indexes double as indexes into texture_stageselect: 0 is the lock image, 1 the
	 * frame and 2 the star window.
	 */
	private static final int	STAGE_ONE		= 0;
	private static final int	STAGE_TWO		= 1;
	private static final int	STAGE_THREE	= 2;
	private static final int	STAGE_FOUR		= 3;

	/**
	 * One-based area, or -1 until setParam is called; area N covers stage indexes (N-1)*4 to
	 * (N-1)*4+3.
	 */
	public int areaNumber;
	public NumberDrawingObject mAreaNumberCount;

	public boolean isActive;
	/**
	 * Slot 0 to 3 of the last stage released inside its button, or -1 if none has been since
	 * onInitialize.
	 */
	private int onTouchSelect;

	public StageSelectResources resources;
	public int texture_area_text;
	public NumberDrawingObject mStageRequiredCount;
	/**
	 * Sum of the current area's stage scores, computed in setParam.
	 */
	private int star_count;



	/**
	 * Loads the per-stage button texture from the drawable named "stageselect_activeimage_" plus
	 * the stage number. Android's getIdentifier resolves that name to a resource id at run time
	 * and returns 0 if no such drawable exists.
	 */
	public class StageSelectResources
	{
		public int texture_activeImage;
		public StageSelectResources(GL11 gl, Context context, int stageNum)
		{
			texture_activeImage = 0;

			StringBuffer resName = new StringBuffer();
			resName.append("stageselect_activeimage_");
			resName.append(stageNum);
			int resId = context.getResources().getIdentifier(
			        resName.toString(), "drawable", context.getPackageName());
			texture_activeImage = GLUtil.loadTexture(gl, context, resId);
		}
	}

	/**
	 * One stage button: a hit box centred on x,y, the textures it draws, and a press state used to
	 * detect a tap.
	 */
	public class StageSelectionInfo
	{
		public float x = 0;
		public float y = 0;
		public float width = 0;
		public float height = 0;

		/**
		 * One-based stage number, so StageManager is always queried with stage - 1.
		 */
		public int stage;

		public int texture_active;
		public int texture_lock;
		public int texture_frame;
		public int texture_score;
		public int texture_score_window;

		public static final int STATE_DEFAULT = 0;
		public static final int STATE_PUSH = 1;
		public static final int STATE_SELECT = 2;
		private int state;

		public StageSelectionInfo(float width, float height, int stageNum, int[] texture)
		{
			this.width      = width;
			this.height     = height;
			this.stage      = stageNum;

			StringBuffer resName;

			resName = new StringBuffer();
			resName.append("stage_button_");
			resName.append(stageNum);

			// Requires the map to be filled already; a missing key yields null here and throws
			// when its texture is read.
			texture_active = stageSelectResources.get(resName.toString()).texture_activeImage;

			texture_lock = texture[0];
			texture_frame = texture[1];
			texture_score = ResourceManager.texture_gameend_window[7];
			texture_score_window = texture[2];
		}

		/**
		 * Returns true only on ACTION_UP inside the box after an ACTION_DOWN inside it, and never
		 * for a locked stage. Example: x=-0.8, width=0.8 gives a left edge of -1.2 and a right
		 * edge of -0.4; y=0.33, height=0.53 gives a top of 0.595 and a bottom of 0.065.
		 */
		public boolean isTouched(int act, float i_pos_x, float i_pos_y)
		{
			boolean rtn = false;

			if (!StageManager.getInfo(stage - 1).unlock) return rtn;

			float l_x = this.x - this.width / 2;
			float r_x = l_x + this.width;

			float u_y = this.y + this.height / 2;
			float d_y = u_y - this.height;

			switch (act)
			{
				case MotionEvent.ACTION_DOWN:
				{
					if (l_x <= i_pos_x && i_pos_x <= r_x && 
						i_pos_y <= u_y && d_y <= i_pos_y )
					{
						if (state == STATE_DEFAULT)
						{
							state = STATE_PUSH;
						}
					}
					break;
				}

				case MotionEvent.ACTION_UP:
				{
					if (l_x <= i_pos_x && i_pos_x <= r_x && 
						i_pos_y <= u_y && d_y <= i_pos_y )
					{
						if (state == STATE_PUSH)
						{
							state = STATE_DEFAULT;
							rtn = true;
						}
					}
					break;
				}

				default:
				{
					break;
				}
			}

			return rtn;
		}

		public void onDraw(GL11 gl)
		{
			// The button image is drawn 0.1 smaller than the frame so the frame's border stays
			// visible around it.
			GLUtil.draw2D(gl, texture_active, vbo, x, y, width - 0.1f, height - 0.1f, 1.0f);
			GLUtil.draw2D(gl, texture_frame, vbo, x, y, width, height, 1.0f);

			// A locked stage gets the lock overlay and a single star icon; an unlocked one gets
			// three empty star slots 0.1 apart, over which the filled stars for its score are
			// drawn.
			if (!StageManager.getInfo(stage - 1).unlock)
			{
				GLUtil.draw2D(gl, texture_lock, vbo, x, y, width, height, 1.0f);
				GLUtil.draw2D(gl, texture_score, vbo, x + 0.35f, y - height / 2 + 0.1f, 0.1f, 0.1f, 1.0f);
			}

			if (StageManager.getInfo(stage - 1).unlock)
			{
				for(int i = 0; i < 3; i++){
					GLUtil.draw2D(gl, texture_score_window, vbo, x + 0.1f + i * 0.1f, y - height / 2 + 0.1f, 0.1f, 0.1f, 1.0f);
				}
			}

			for(int i = 0; i < StageManager.getInfo(stage - 1).score; i++){
				GLUtil.draw2D(gl, texture_score, vbo, x + 0.1f + i * 0.1f,y - height / 2 + 0.1f, 0.1f, 0.1f, 1.0f);
			}
		}
	};

	public StageSelectionInfo[] mStageSelectionInfo = new StageSelectionInfo[STAGE_MAX];

	private HashMap<String, StageSelectResources> stageSelectResources = new HashMap<String, StageSelectResources>();

	private BaseButtonDrawingObjectAbstract mStageCanselButton = new BaseButtonDrawingObjectAbstract(
	        "return", 0, 0, 0.6f, 0.3f);

	private int[] texture_stageselect = new int[3];



	@Override
	public void onInitialize()
	{
		width = 3;
		height = 1.4f;

		isActive = false;
		onTouchSelect = -1;
		areaNumber = -1;
		mStageCanselButton.onInitialize();

	}

	/**
	 * Must be called with a value from 1 to 5 before the panel is drawn or touched; every index
	 * computed from areaNumber would otherwise be out of range.
	 */
	public void setParam(int i_area_number)
	{
		areaNumber = i_area_number;
		star_count = 0;
		// each area holds four stages
		for(int i = 0; i < STAGE_BUTTON_NUM - 1; i++){
			// Example: area 2 sums the scores of stage indexes 4 to 7.
			star_count += StageManager.getInfo((areaNumber - 1) * 4 + i).score;
		}
	}

	@Override
	public void onCreateObject(GL11 gl, Context context)
	{
		this.vbo = ResourceManager.globalVerticesBufferObject;

		texture_stageselect[STAGE_ONE]   = GLUtil.loadTexture(gl, context, R.drawable.stageselect_lock);
		texture_stageselect[STAGE_TWO]   = GLUtil.loadTexture(gl, context, R.drawable.stage_frame);
		texture_stageselect[STAGE_THREE] = GLUtil.loadTexture(gl, context, R.drawable.stageselect_star_window);
		texture_area_text = GLUtil.loadTexture(gl, context, R.drawable.area_text);

		// リソース生成
		if (stageSelectResources != null)
		{
			stageSelectResources.clear();
		}

		// The map has to be filled before the StageSelectionInfo objects are built below, because
		// each constructor looks up its texture by this same key.
		for(int i = 1; i < STAGE_MAX + 1; i++)
		{
			StringBuffer resName = new StringBuffer();
			resName.append("stage_button_");
			resName.append(i);
			stageSelectResources.put(resName.toString(),
									new StageSelectResources(gl, context, i));
		}


		for (int i= 0; i < STAGE_MAX; i++)
		{
			mStageSelectionInfo[i] = new StageSelectionInfo(0.8f,0.53f,i + 1, texture_stageselect);
		}

		// Lays out all 20 buttons so that every area uses the same four positions: left x -0.8,
		// right x 0.1, top y 0.33, bottom y -0.295.
		for (int i= 0; i < STAGE_BUTTON_NUM; i++)
		{
			mStageSelectionInfo[i * 4 + STAGE_ONE].x = -0.8f;
			mStageSelectionInfo[i * 4 + STAGE_TWO].x = 0.1f;
			mStageSelectionInfo[i * 4 + STAGE_THREE].x = -0.8f;
			mStageSelectionInfo[i * 4 + STAGE_FOUR].x = 0.1f;

			mStageSelectionInfo[i * 4 + STAGE_ONE].y = 0.33f;
			mStageSelectionInfo[i * 4 + STAGE_TWO].y = 0.33f;
			mStageSelectionInfo[i * 4 + STAGE_THREE].y = -0.295f;
			mStageSelectionInfo[i * 4 + STAGE_FOUR].y = -0.295f;
		}

		mStageCanselButton.onCreateObject(gl, context);


		mStageRequiredCount =
				new NumberDrawingObject(gl, "test_font", 2, 0.93f, 0.88f, 0.11f);

		mAreaNumberCount =
			new NumberDrawingObject(gl, "test_font", 1, 1.16f, 0.4f, 0.14f);

		texture = GLUtil.loadTexture(gl, context, R.drawable.stageselect_backimage);
	}

	@Override
	public void onDraw(GL11 gl)
	{
		if (isActive)
		{
			GLUtil.draw2D(gl, texture, vbo, x, y + 0.025f, width, height, 1.0f);

			mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_ONE].onDraw(gl);
			mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_TWO].onDraw(gl);
			mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_THREE].onDraw(gl);
			mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_FOUR].onDraw(gl);
			// For each locked stage of the area, draws the number it requires next to that button.
			if(!StageManager.getInfo((areaNumber - 1) *4 + 0).unlock){mStageRequiredCount.onDraw(gl,StageManager.getInfo((areaNumber - 1) *4 + 0).required, -0.55f,  0.16000001f, -0.0f, 1.0f);}
			if(!StageManager.getInfo((areaNumber - 1) *4 + 1).unlock){mStageRequiredCount.onDraw(gl,StageManager.getInfo((areaNumber - 1) *4 + 1).required,	 0.35f,  0.16000001f, -0.0f, 1.0f);}
			if(!StageManager.getInfo((areaNumber - 1) *4 + 2).unlock){mStageRequiredCount.onDraw(gl,StageManager.getInfo((areaNumber - 1) *4 + 2).required, -0.55f, -0.46499997f, -0.0f, 1.0f);}
			if(!StageManager.getInfo((areaNumber - 1) *4 + 3).unlock){mStageRequiredCount.onDraw(gl,StageManager.getInfo((areaNumber - 1) *4 + 3).required,   0.35f, -0.46499997f, -0.0f, 1.0f);}
			mStageCanselButton.onDraw(gl, 0.9f, -0.4f);

			GLUtil.draw2D(gl, texture_area_text, vbo, 0.85f, 0.4f, 0.5f, 0.3f);

			GLUtil.draw2D(gl, ResourceManager.texture_slash, vbo, 0.83f, 0.2f, 0.11f, 0.11f);
			// A fixed 12 is drawn after the slash, with the area's star_count before it.
			mStageRequiredCount.onDraw(gl, 12, 1.03f, 0.2f);
			mStageRequiredCount.onDraw(gl, star_count, 0.73f, 0.2f, 0.0f, 1.0f);
			GLUtil.draw2D(gl, ResourceManager.texture_gameend_window[7], vbo, 1.15f, 0.215f, 0.15f, 0.15f);

			mAreaNumberCount.onDraw(gl, areaNumber);
		}
	}

	/**
	 * Does no per-frame work; all input goes through onStageSelectionTouchEvent.
	 */
	@Override
	@Deprecated
	public void onUpdate()
	{
		if (!isActive)
		{
			return;
		}
	}

	@Override
	public void onDelete(GL11 gl)
	{
		for (int i : texture_stageselect)
		{
			GLUtil.deleteTexture(gl, i);
		}

		GLUtil.deleteTexture(gl, texture_area_text);

		// Frees each per-stage texture through the same keys that onCreateObject used to build the
		// map.
		for (int i = 1; i < STAGE_MAX + 1; i++)
		{
			StringBuffer resName = new StringBuffer();
			resName.append("stage_button_");
			resName.append(i);

			GLUtil.deleteTexture(gl, stageSelectResources.get(resName.toString()).texture_activeImage);
		}

		for (int i= 0; i < STAGE_MAX; i++)
		{
			mStageSelectionInfo[i] = new StageSelectionInfo(0.8f,0.53f,i + 1, texture_stageselect);
		}

		mStageCanselButton.onDelete(gl);
		GLUtil.deleteTexture(gl, texture);
}

	/**
	 * Returns the info for the last released slot in the current area, or null when the panel is
	 * inactive or no slot has been selected. onTouchSelect is not cleared here, so repeated calls
	 * return the same stage. Example: area 3 with slot STAGE_FOUR gives index 11.
	 */
	public StageSelectionInfo SelectStage()
	{
		StageSelectionInfo rtn = null;

		if (isActive)
		{
			switch (onTouchSelect)
			{
				case STAGE_ONE:
				{
					rtn = mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_ONE];
					break;
				}

				case STAGE_TWO:
				{
					rtn = mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_TWO];
					break;
				}

				case STAGE_THREE:
				{
					rtn = mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_THREE];
					break;
				}

				case STAGE_FOUR:
				{
					rtn = mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_FOUR];
					break;
				}

				default:
				{
					break;
				}
			}
		}

		return rtn;
	}

	/**
	 * Returns 1 when a stage is tapped, 2 when the return button closes the panel, and -1
	 * otherwise.
	 */
	public int onStageSelectionTouchEvent(int act, float i_pos_x, float i_pos_y)
	{
		int rtn = -1;

		if (!isActive)
		{
			return rtn;
		}

		// The first button that reports a tap wins. On ACTION_DOWN no button returns true, so all
		// four still update their press state.
		if ( mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_ONE].isTouched(act, i_pos_x, i_pos_y) )
		{
			onTouchSelect = STAGE_ONE;
			rtn = 1;
		}
		else if (mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_TWO].isTouched(act, i_pos_x, i_pos_y))
		{
			onTouchSelect = STAGE_TWO;
			rtn = 1;
		}
		else if (mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_THREE].isTouched(act, i_pos_x, i_pos_y))
		{
			onTouchSelect = STAGE_THREE;
			rtn = 1;
		}
		else if (mStageSelectionInfo[(areaNumber - 1) * 4 + STAGE_FOUR].isTouched(act, i_pos_x, i_pos_y))
		{
			onTouchSelect = STAGE_FOUR;
			rtn = 1;
		}
		else if ((Boolean) mStageCanselButton.onTouchEvent(act, i_pos_x, i_pos_y))
		{
			isActive = false;
			rtn = 2;
		}
		return rtn;
	}
}
