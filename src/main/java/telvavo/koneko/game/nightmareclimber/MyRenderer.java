/*
 * Runs a native game engine from the GLSurfaceView render thread. onSurfaceCreated loads the boot
 * image and calls NativeUtil.init. onDrawFrame then caps the frame rate, passes the latest
 * two-finger touch state to NativeUtil.renderFrame, and acts on the code it returns. On the second
 * frame it creates the sound player, loads every other resource, restores the save file and calls
 * NativeUtil.start. Later return codes either play a sound effect or write the save file. Touch
 * fields are written by setMultiTouch and read during rendering under this object's monitor, and
 * onPause undoes setup only while active is set.
 */
package telvavo.koneko.game.nightmareclimber;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer{

	public static final String TAG = "MyRenderer";

	SoundSE _soundSE;
	/**
	 * Boot sequence counter: 0 lets one frame render before heavy loading, 1 runs the loading, and
	 * 2 or more dispatches renderFrame results; onSurfaceCreated resets it to 0.
	 */
	int boot_step=0;
	
	public MyRenderer(Context context) {
		_context = context;
		mSaveData = new byte[512]; 
		Log.i(TAG,"MyRenderer");
		active = false;
		
	}

	@Override
	public void onDrawFrame(GL10 gl) 
	{
		// Integer division gives 33 ms, so a frame that took 20 ms sleeps 13 ms, while one that
		// took 40 ms does not sleep.
		final int INTERVAL = 1000 / 30; // 約30fpsに制限

		long endTime = System.currentTimeMillis();
		long dt = endTime - startTime;
		if (dt < INTERVAL) {
			try {
				Thread.sleep(INTERVAL - dt); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Measured after the sleep, so the next frame's dt counts only its own work plus the
		// render thread's time outside this method.
		startTime = System.currentTimeMillis();

		
		int ret;
		// Holding the monitor stops setMultiTouch from changing the six touch values halfway
		// through being passed.
		synchronized (this) {
			ret = NativeUtil.renderFrame(m_finger0, m_finger0_x, m_finger0_y,
					m_finger1, m_finger1_x, m_finger1_y );
		}
		switch(boot_step){
		case 0:
			// Nothing is loaded here, so this first renderFrame only has the boot texture and the
			// init call to work with.
			boot_step++;
			break;
		case 1:
			Log.i(TAG,"onSurfaceCreated");
			// The sound player is created on the render thread during boot, so _soundSE stays null
			// until the second frame; return codes are only acted on afterwards.
			_soundSE = new SoundSE(_context);

			
			Log.i(TAG,"before loadResources");
			loadResouces();
			Log.i(TAG,"before readSaveData");
			readSaveData();
			// start is called only after every resource and the save data have been handed to
			// native code.
			NativeUtil.start();
			boot_step++;
			break;
		default:
			// Codes 3 to 6 map to sound slots 0 to 3, and codes 8 to 12 map to slots 4 to 8; code
			// 7 and any other unlisted value do nothing.
			switch (ret) {
			case 3:
				_soundSE.playSE(0);
				break;
			case 4:
				_soundSE.playSE(1);
				break;
			case 5:
				_soundSE.playSE(2);
				break;
			case 6:
				
				_soundSE.playSE(3);
				break;
			case 8:
				_soundSE.playSE(4);
				break;
			case 9:
				_soundSE.playSE(5);
				break;
			case 10:
				_soundSE.playSE(6);
				break;
			case 11:
				_soundSE.playSE(7);
				break;
			case 12:
				_soundSE.playSE(8);
				break;
				
			case 100:
				// Code 100 is a request from native code to store its save state on disk.
				writeSaveData();
				break;
				
			}
		}
	}
	public void onPause() {
		Log.i(TAG,"onPause");
		// Guards against doing the cleanup twice, for example when onPause is called before a
		// surface was created or twice in a row.
		if(active == false){
			Log.i(TAG,"onPause return because active is false");
			return;
		}

		if(_soundSE != null){
			_soundSE.release();
			_soundSE  = null;
		}
		
		NativeUtil.resetResouce(); 
		NativeUtil.exit();
		active = false;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i(TAG,"onSurfaceChanged");
			NativeUtil.resize(width, height);
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// Marks setup as live so a later onPause will release sound and native state.
		active = true;
		boot_step = 0;

		Log.i(TAG,"before loadBootResources");
		loadBootResouces();
		Log.i(TAG,"before NativeUtil.init");
		int device_type = 0;
		if(isTabletDevice()){
			device_type = 1;
		}
		NativeUtil.init(device_type);
		Log.i(TAG,"end of onSurfaceCreated");

		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Called from the UI thread on each touch event; a flag of 0 means that finger is not down,
	 * and coordinates are in the -1 to 1 range.
	 */
	public synchronized void setMultiTouch(int f0,float f0x,float f0y, int f1, float f1x, float f1y){
		m_finger0 = f0;
		m_finger0_x = f0x;
		m_finger0_y = f0y;
		m_finger1 = f1;
		m_finger1_x = f1x;
		m_finger1_y = f1y;
	}
	
	private boolean isTabletDevice(){
		Display display = 
          ((WindowManager)_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
          DisplayMetrics metrics = new DisplayMetrics();
          display.getMetrics(metrics);
          // Dividing pixels by dots per inch gives inches; 1200 px at 160 dpi is 7.5 in, and 1920
          // px at 160 dpi is 12 in, so the diagonal is about 14.2 in and the device counts as a
          // tablet.
          double x = metrics.widthPixels/metrics.xdpi;
          double y = metrics.heightPixels/metrics.ydpi;
          double diagonal = Math.sqrt((x*x)+(y*y));
          if(6.9 < diagonal && diagonal  <20){// 対角6.9〜20インチをタブレットとみなす
        	  return true;
          }
          return false;
	}

	private void writeSaveData(){
		// Native code fills the whole 512-byte buffer, and all of it overwrites the private file,
		// so the file is always that size.
		NativeUtil.getSaveData(mSaveData);
		try
		{
			FileOutputStream out = _context.openFileOutput("game_main_data.dat", Context.MODE_PRIVATE);
			try {
				out.write(mSaveData);
			} finally {
				out.close();
			}
		}
		catch(FileNotFoundException e)
		{
			// Write failures are dropped silently, and the previous file may be left truncated or
			// unchanged.
			return;
		}
		catch(IOException e)
		{
			return;
		} 	
	}
	private void readSaveData(){
		try
		{
			FileInputStream in = _context.openFileInput("game_main_data.dat");
			try {
				// A single read fills at most the 512-byte buffer; bytes beyond that are not read.
				in.read(mSaveData);
			} finally {
				in.close();
			}
			// Reached only if the file opened and was read, so on first run with no file the
			// native side never receives save data.
			NativeUtil.setSaveData(mSaveData); 
		}
		catch(FileNotFoundException e)
		{
			return;
		}
		catch(IOException e)
		{
			return;
		} 
	}
	private void loadBootResouces() {
		byte[] b=null;
		// Only the boot image is loaded before init, which keeps surface creation short; the rest
		// waits for boot_step 1.
		b = loadResBinary(_context, R.raw.boot_image);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_BOOT_IMAGE , b, b.length);
		}
	}

	private void loadResouces() {
		byte[] b=null;
		
		// Each raw resource is read whole and handed to native code under the slot or scene index
		// from NativeUtil; a null result skips that slot.
		b = loadResBinary(_context, R.raw.parts);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_BUTTON_00 , b, b.length);
		}
		
		b = loadResBinary(_context, R.raw.sample5);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_SAMPLE_05 , b, b.length);
		}
		b = loadResBinary(_context, R.raw.sample7);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_SAMPLE_07 , b, b.length);
		}
		b = loadResBinary(_context, R.raw.sample8);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_SAMPLE_08 , b, b.length);
		}
		
		b = loadResBinary(_context, R.raw.human);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_HUMAN , b, b.length);
		}
		b = loadResBinary(_context, R.raw.title);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_TITLE , b, b.length);
		}
		b = loadResBinary(_context, R.raw.particle1);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_PARTICLE_01 , b, b.length);
		}
		b = loadResBinary(_context, R.raw.particle3);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_PARTICLE_03 , b, b.length);
		}
		b = loadResBinary(_context, R.raw.font);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_FONT , b, b.length);
		}
		b = loadResBinary(_context, R.raw.scn_human);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.SCENE_HUMAN , b, b.length);
		}
		b = loadResBinary(_context, R.raw.scn_box);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.SCENE_BOX , b, b.length);
		}
		b = loadResBinary(_context, R.raw.scn_title);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.SCENE_TITLE, b, b.length);
		}
		b = loadResBinary(_context, R.raw.scn_flag);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.SCENE_FLAG, b, b.length);
		}
		
		b = loadResBinary(_context, R.raw.menu);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_MENU, b, b.length);
		}
		b = loadResBinary(_context, R.raw.menu2);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_MENU2, b, b.length);
		}
		b = loadResBinary(_context, R.raw.stage_selection);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_STAGE_SELECTION, b, b.length);
		}
		
		b = loadResBinary(_context, R.raw.flag);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_FLAG, b, b.length);
		}
		
		b = loadResBinary(_context, R.raw.help);
		if(b != null){
			NativeUtil.setResouce(NativeUtil.TEX_HELP, b, b.length);
		}
	}
	private static byte[] loadResBinary(Context context, int ID) {

		Resources res = context.getResources();
		InputStream is = res.openRawResource(ID);
		if(is != null){
			return getBytes(is);
		}
		return null;

	}

	/**
	 * Reads the stream in 4096-byte chunks until read returns -1; on an IOException the bytes read
	 * so far are still returned.
	 */
	private static byte[] getBytes(InputStream is) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputStream os = new BufferedOutputStream(b);
		byte[] buff = new byte[4096];

		try {
			for (;;) {
				int n = is.read(buff);
				if (-1 == n) {
					break;
				}
				os.write(buff, 0, n);
			}
		} catch (IOException e) {

		} finally {
			if (os != null) {
				try {
					// The flush must come before toByteArray, because BufferedOutputStream can
					// still hold up to its buffer size of unwritten data.
					os.flush();
					os.close();
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return b.toByteArray();
	}

	private long mTime = 0;
	private int mCount = 0;
	public static final int INTERVAL = 500;
	
	/**
	 * Finger state shared between threads; always accessed while holding this renderer's monitor.
	 */
	int m_finger0 =0;
	float m_finger0_x =0;
	float m_finger0_y =0;
	
	int m_finger1 =0;
	float m_finger1_x =0;
	float m_finger1_y =0;
	
	long startTime = 0;
	
	Context _context;
	/**
	 * One 512-byte buffer shared by readSaveData and writeSaveData, both of which run on the
	 * render thread.
	 */
	byte[] mSaveData;
	/**
	 * True from onSurfaceCreated until onPause has released sound and native resources.
	 */
	boolean active;
}
