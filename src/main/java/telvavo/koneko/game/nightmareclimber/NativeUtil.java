/*
 * Java side of the native library "nativeutil", which the static initializer loads the first time
 * the class is used. It declares the native entry points and the integer IDs passed across the
 * boundary. MyRenderer calls them in a fixed order: init and setResouce for the boot image,
 * resize, the remaining setResouce calls and start, then renderFrame once per frame, and finally
 * resetResouce and exit on pause. getSaveData and setSaveData move save state in caller-supplied
 * arrays.
 */
package telvavo.koneko.game.nightmareclimber;

public class NativeUtil {

	public static final int DOWN = 0;
	public static final int UP = 1;
	public static final int MOVE = 2;

	///////////////////////////////////////
	// texture values
	///////////////////////////////////////
	public static final int TEX_BUTTON_00 = 0;
	/**
	 * Texture slot indexes are passed as the index argument of setResouce; the values are not
	 * contiguous and are not declared in numeric order, so new ones must be checked against every
	 * existing value.
	 */
	public static final int TEX_SAMPLE_05 = 6;
	public static final int TEX_SAMPLE_07 = 8;
	public static final int TEX_SAMPLE_08 = 9;
	public static final int TEX_BOOT_IMAGE = 10;
	public static final int TEX_TITLE_00 = 58;
	public static final int TEX_HUMAN = 64;
	public static final int TEX_FLAG = 65;
	public static final int TEX_BAT = 66;
	public static final int TEX_DANBO = 63;
	public static final int TEX_ROOM = 67;
	
	public static final int TEX_TITLE = 69;
	public static final int TEX_HIGHTLIGHT = 70;
	public static final int TEX_PARTICLE_01 = 71;
	public static final int TEX_PARTICLE_02 = 72;
	public static final int TEX_PARTICLE_03 = 73;

	
	public static final int TEX_MENU = 100;
	public static final int TEX_MENU_BACK_TO_GAME = 101;
	public static final int TEX_MENU_RETRY_GAME = 102;
	public static final int TEX_MENU_SELECT_STAGE = 103;
	
	public static final int TEX_MENU2= 105;
	public static final int TEX_GAME_OVER = 106;
	public static final int TEX_GAME_CLEAR = 107;

	public static final int TEX_STAGE_SELECTION= 110;
	public static final int TEX_STAGE_SELECTION_PREV= 111;
	public static final int TEX_STAGE_SELECTION_NEXT= 112;
	public static final int TEX_STAGE_SELECTION_STAGE= 113;
	public static final int TEX_STAGE_SELECTION_FIGURE= 114;
	public static final int TEX_STAGE_SELECTION_GO= 115;
	public static final int TEX_STAGE_SELECTION_STAR= 116;
	public static final int TEX_STAGE_SELECTION_STAR_IS= 117;
	public static final int TEX_STAGE_SELECTION_STAR_INH= 118;

	
	public static final int TEX_HELP= 129;

	public static final int TEX_DOWN = 95;
	public static final int TEX_UP = 94;
	public static final int TEX_LEFT = 96;
	public static final int TEX_RIGHT = 97;
	public static final int TEX_ACTION = 98;
	public static final int TEX_TITLE_START = 99;
	
	public static final int TEX_PAUSE = 93;
	public static final int TEX_USER0 =150;
	public static final int TEX_USER1 =151;
	public static final int TEX_DEPTH0=152;
	public static final int TEX_CAMERA=153;
	public static final int TEX_LIGHT = 88;
	public static final int TEX_FONT = 89;
	public static final int TEX_NORMAL_MAP_01 = 40;
	public static final int TEX_NORMAL_MAP_02 = 41;




	///////////////////////////////////////
	// scene value 
	///////////////////////////////////////

	public static final int SCENE_SINGLE_TO_INDEX=200;
	/**
	 * Scene indexes share the setResouce index space with textures; they start at 200, clear of
	 * the texture values, whose highest is 153.
	 */
	public static final int SCENE_SINGLE = 201;
	public static final int SCENE_HUMAN = 202;
	public static final int SCENE_GROUND = 203;
	public static final int SCENE_BOX = 204;
	public static final int SCENE_SPHERE = 205;
	public static final int SCENE_PLANE = 206;
	public static final int SCENE_SIMPLE = 207;
	public static final int SCENE_SKY= 208;
	public static final int SCENE_BAT= 210;
	public static final int SCENE_ROOM= 211;
	public static final int SCENE_TITLE= 212;
	public static final int SCENE_GAME_CLEAR = 213;
	public static final int SCENE_FLAG = 214;
	public static final int SCENE_DANBO = 209;
	
	
	public static final int RECORD_MAX = 250;
	/////////////////////////////////////////////
	public static native void init(int device_type);
	public static native void resize(int width, int height);
	public static native void start();
	/**
	 * The two finger flags are 1 while that pointer is down and 0 otherwise. The returned int is
	 * read by MyRenderer as a sound cue (3 to 6, 8 to 12) or a save request (100).
	 */
	public static native int renderFrame(
			int finger0, float finger0_x, float finger0_y,
			int finger1, float finger1_x, float finger1_y);

	public static native void exit();
	public static native void destroy();
	public static native void onKey(int keycode, int action);
	public static native void onTouch(int fingerId, int action, float x, float y);
	/**
	 * size is passed separately from the array; MyRenderer always passes data.length.
	 */
	public static native void setResouce(int index, byte[] data, int size);
	public static native void resetResouce();
	/**
	 * Fills the caller's array; MyRenderer passes a 512-byte buffer and writes all of it to disk.
	 */
	public static native void getSaveData(byte[] data);
	public static native void setSaveData(byte[] data);
	
	/**
	 * Key codes run from 0 to 9, each value used once, in the keycode space of onKey.
	 */
	public static final int KEY_RIGHT=3;
	public static final int KEY_UP=0;
	public static final int KEY_DOWN=1;
	public static final int KEY_LEFT=2;
	public static final int KEY_ENTER=4;
	public static final int KEY_WHEEL_LEFT=5;
	public static final int KEY_WHEEL_RIGHT=6;
	public static final int KEY_MENU=7;
	public static final int KEY_PLAY=8;
	public static final int KEY_DELETE=9;	
	
	static{
		// Runs once on class initialization; if the library cannot be found, the first use of
		// NativeUtil fails with an UnsatisfiedLinkError.
		System.loadLibrary("nativeutil");
	}

}
