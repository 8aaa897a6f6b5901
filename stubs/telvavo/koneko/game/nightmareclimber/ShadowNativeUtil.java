// Stand-in for the native engine "nativeutil", which is not in the sources and is not rebuilt:
// a Robolectric shadow of NativeUtil that keeps what the Java side hands it and gives it back.
package telvavo.koneko.game.nightmareclimber;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

@Implements(NativeUtil.class)
public class ShadowNativeUtil {

	/** Every call but renderFrame, in order. */
	public static final List<String> calls = new ArrayList<>();
	/** Resources by slot index. */
	public static final Map<Integer, byte[]> slots = new LinkedHashMap<>();
	/** The engine's own save. */
	public static final byte[] save = new byte[512];
	/** The last renderFrame's arguments. */
	public static final float[] touch = new float[6];
	/** Codes for renderFrame to return, standing in for the game's events. */
	public static final Queue<Integer> codes = new ArrayDeque<>();

	public static void reset() {
		calls.clear();
		slots.clear();
		Arrays.fill(save, (byte) 0);
		Arrays.fill(touch, 0);
		codes.clear();
	}

	private static void call(String call) {
		calls.add(call);
		Log.i("nativeutil", call);
	}

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void init(int device_type) {
		call("init " + device_type);
	}

	@Implementation
	protected static void resize(int width, int height) {
		call("resize " + width + "x" + height);
	}

	@Implementation
	protected static void start() {
		call("start");
	}

	@Implementation
	protected static int renderFrame(int finger0, float finger0_x, float finger0_y,
			int finger1, float finger1_x, float finger1_y) {
		float[] args = {finger0, finger0_x, finger0_y, finger1, finger1_x, finger1_y};
		System.arraycopy(args, 0, touch, 0, 6);
		Integer code = codes.poll();
		return code == null ? 0 : code;
	}

	@Implementation
	protected static void exit() {
		call("exit");
	}

	@Implementation
	protected static void setResouce(int index, byte[] data, int size) {
		call("setResouce " + index);
		slots.put(index, Arrays.copyOf(data, size));
	}

	@Implementation
	protected static void resetResouce() {
		call("resetResouce");
		slots.clear();
	}

	@Implementation
	protected static void getSaveData(byte[] data) {
		call("getSaveData");
		System.arraycopy(save, 0, data, 0, save.length);
	}

	@Implementation
	protected static void setSaveData(byte[] data) {
		call("setSaveData");
		System.arraycopy(data, 0, save, 0, save.length);
	}
}
