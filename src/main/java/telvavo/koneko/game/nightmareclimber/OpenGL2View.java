/*
 * A GLSurfaceView that creates and owns a MyRenderer and sets up a translucent surface with custom
 * EGL context and config choosers. Touch events are converted to positions from -1 to 1 for
 * pointer IDs 0 and 1 and pushed to the renderer. The screen size used for that conversion is read
 * once, in the constructor.
 */
package telvavo.koneko.game.nightmareclimber;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

public class OpenGL2View extends GLSurfaceView {
	
	private static String TAG = "GL2View";
	public OpenGL2View(Context context) {
		super(context);
		Log.i(TAG,"OpenGL2View");
		
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		// 使用コンテキストファクトリを設定
		setEGLContextFactory(new MyContextFactory());
		// GLSurfaceView requires the context factory and config chooser to be set before
		// setRenderer, which starts the render thread.
		setEGLConfigChooser(new MyEGLConfigChooser());
		
		renderer = new MyRenderer(context);
		setRenderer(renderer);
		
		Display disp = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		screen_width = disp.getWidth();
		screen_height = disp.getHeight();
		
	}

	public MyRenderer getRenderer() {
		return this.renderer;
	}

	public void onPause(){
		
		super.onPause();
		// The render thread is paused first, then the renderer releases sound and native
		// resources.
		renderer.onPause();
	}

	
	public boolean onTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		
		int count = event.getPointerCount();

		int finger0 = 0;
		float finger0_x = 0;
		float finger0_y = 0;
		int finger1 = 0;
		float finger1_x = 0;
		float finger1_y = 0;
		// Only pointer IDs 0 and 1 are tracked, so a third finger is ignored, and an absent
		// pointer keeps flag 0.
		for(int i=0; i<count; i++){
			int finger = event.getPointerId(i);
			if(finger == 0){
				finger0 = 1;
				// With a width of 1080, x of 810 gives 0.75 * 2 - 1 = 0.5; y is flipped, so the
				// top edge maps to +1 and the bottom to -1.
				finger0_x = event.getX(i)/screen_width * 2.0f - 1.0f;
				finger0_y = event.getY(i)/screen_height * -2.0f + 1.0f;
			} 
			if(finger ==1){
				finger1 = 1;
				finger1_x = event.getX(i)/screen_width * 2.0f - 1.0f;
				finger1_y = event.getY(i)/screen_height * -2.0f + 1.0f;
			}
		}
		
		// An up event still lists the lifting pointer, so both flags are cleared when the last
		// finger lifts, or when the system cancels the gesture.
		if((action == MotionEvent.ACTION_UP && count == 1) || action == MotionEvent.ACTION_CANCEL){
			finger0 = finger1 = 0;
		}
	    if (renderer != null) {
	    	renderer.setMultiTouch(finger0,finger0_x,finger0_y,finger1,finger1_x,finger1_y);
	    }
	    // Consuming every event keeps MOVE and UP events for the gesture coming to this view.
	    return true;	
	}

	private MyRenderer renderer;
	private int screen_width;
	private int screen_height;
	

	
}
