// Stand-in for the phone's screen and GL thread: Robolectric's GLSurfaceView never gets a
// surface, so this calls the view's renderer as the GL thread would. Run it with
// `mvn -q test -Dtest=Phone`.
package telvavo.koneko.game.nightmareclimber;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		OpenGL2View view = (OpenGL2View) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		MyRenderer renderer = view.getRenderer();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float x = metrics.widthPixels / 2f;
		float y = metrics.heightPixels / 2f;

		// The renderer's callbacks run here on the test thread with null arguments, unlike
		// GLSurfaceView, which calls them on its own GL thread with real GL objects.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
		long down = SystemClock.uptimeMillis();
		for (int frame = 0; frame < 90; frame++) {
			if (frame == 30) {
				view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			}
			if (frame == 60) {
				view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
			}
			renderer.onDrawFrame(null);
		}
		for (Map.Entry<Integer, byte[]> slot : ShadowNativeUtil.slots.entrySet()) {
			System.out.println("slot " + slot.getKey() + ": " + slot.getValue().length + " bytes");
		}
		controller.pause();

		System.out.println("engine calls: " + ShadowNativeUtil.calls);
		System.out.println("last touch: " + Arrays.toString(ShadowNativeUtil.touch));
	}
}
