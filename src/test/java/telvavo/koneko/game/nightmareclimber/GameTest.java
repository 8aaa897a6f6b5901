/*
 * Robolectric tests that start MainActivity, take its OpenGL2View and call the renderer's surface
 * and frame callbacks directly on the test thread. Meanwhile ShadowNativeUtil's static fields
 * record what reaches the native engine and supply the event code each renderFrame returns. Each
 * test resets that shared state first, then checks the resource load order, frame pacing, the
 * sounds and save file tied to event codes, touch forwarding, and release on pause.
 */
package telvavo.koneko.game.nightmareclimber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the GL thread as the phone does, with ShadowNativeUtil as the engine. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * File in the app's private storage that a full load reads and event code 100 overwrites.
	 */
	private static final String SAVE_FILE = "game_main_data.dat";

	private ActivityController<MainActivity> controller;
	private OpenGL2View view;
	private MyRenderer renderer;

	@Before
	public void startActivity() {
		// The shadow's state is static and outlives each test, so it is cleared before the
		// activity is built.
		ShadowNativeUtil.reset();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// setup() runs create, start and resume, and the content frame must then hold only the
		// view passed to setContentView.
		assertEquals(1, content.getChildCount());
		view = (OpenGL2View) content.getChildAt(0);
		renderer = view.getRenderer();
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
		}
	}

	/**
	 * Surface creation, a 320 by 470 resize and two frames; the renderer loads its resources and
	 * calls start on the second frame, so this leaves the game fully loaded.
	 */
	private void fullLoad() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 320, 470);
		frames(2);
	}

	private byte[] raw(int id) throws IOException {
		try (InputStream in = controller.get().getResources().openRawResource(id)) {
			return in.readAllBytes();
		}
	}

	private byte[] saveFile() throws IOException {
		try (FileInputStream in = controller.get().openFileInput(SAVE_FILE)) {
			return in.readAllBytes();
		}
	}

	private ShadowSoundPool soundPool() {
		// The SoundPool sits in a private field of the renderer's sound player, and Robolectric's
		// shadow of it records each play by resource id.
		return shadowOf((SoundPool) ReflectionHelpers.getField(renderer._soundSE, "soundPool"));
	}

	/** Pointers with ids 0, 1, ... at the given x, y pairs. */
	private boolean touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Pointer ids equal their index, so the first x, y pair is pointer 0; the result says
		// whether the view took the event, and the tests expect true.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void startShowsTheViewWithItsEs2ContextAndConfig() {
		assertTrue(ReflectionHelpers.getField(view, "mEGLContextFactory") instanceof MyContextFactory);
		assertTrue(ReflectionHelpers.getField(view, "mEGLConfigChooser") instanceof MyEGLConfigChooser);
		assertEquals(renderer, ReflectionHelpers.getField(view, "mRenderer"));
	}

	@Test
	public void newSurfaceSendsTheBootImageThenInits() throws IOException {
		renderer.onSurfaceCreated(null, null);
		assertEquals(List.of("setResouce 10", "init 0"), ShadowNativeUtil.calls);
		// The shadow keeps only the first size bytes, so a full match also shows the size passed
		// is the resource's whole length.
		assertArrayEquals(raw(R.raw.boot_image), ShadowNativeUtil.slots.get(NativeUtil.TEX_BOOT_IMAGE));
	}

	@Test
	@Config(qualifiers = "w600dp-h960dp-mdpi")
	public void aSevenInchScreenIsATablet() {
		renderer.onSurfaceCreated(null, null);
		// On this 600 by 960 dp screen init gets 1, where the default screen gives 0.
		assertEquals("init 1", ShadowNativeUtil.calls.get(1));
	}

	@Test
	public void surfaceChangeResizes() {
		renderer.onSurfaceChanged(null, 800, 480);
		assertEquals(List.of("resize 800x480"), ShadowNativeUtil.calls);
	}

	@Test
	public void eachFrameRendersAndWaitsOutItsThirtyThreeMilliseconds() {
		ShadowNativeUtil.codes.addAll(List.of(1, 2));
		renderer.onDrawFrame(null);
		long start = System.nanoTime();
		renderer.onDrawFrame(null);
		assertTrue(System.nanoTime() - start > 30_000_000L);
		// Each renderFrame takes one queued code, so an empty queue shows both frames called it.
		assertTrue(ShadowNativeUtil.codes.isEmpty());
	}

	@Test
	public void theSecondFrameLoadsEverythingOnce() throws IOException {
		renderer.onSurfaceCreated(null, null);
		ShadowNativeUtil.calls.clear();
		frames(1);
		// The first frame after a new surface sends nothing but renderFrame, which the shadow does
		// not record.
		assertTrue(ShadowNativeUtil.calls.isEmpty());
		frames(3);
		List<String> expected = new ArrayList<>();
		// The expected order is the renderer's load order, not numeric order: 100, 105 and 110
		// come before 65 and 129. Frames three and four add nothing, so loading happens once.
		for (int slot : new int[] {0, 6, 8, 9, 64, 69, 71, 73, 89, 202, 204, 212, 214, 100, 105, 110, 65, 129}) {
			expected.add("setResouce " + slot);
		}
		expected.add("start");
		assertEquals(expected, ShadowNativeUtil.calls);
		assertArrayEquals(raw(R.raw.sample5), ShadowNativeUtil.slots.get(NativeUtil.TEX_SAMPLE_05));
		assertArrayEquals(raw(R.raw.scn_human), ShadowNativeUtil.slots.get(NativeUtil.SCENE_HUMAN));
		assertArrayEquals(raw(R.raw.help), ShadowNativeUtil.slots.get(NativeUtil.TEX_HELP));
	}

	@Test
	public void codesPlayTheirSounds() {
		fullLoad();
		int[] codes = {3, 4, 5, 6, 8, 9, 10, 11, 12};
		int[] sounds = {R.raw.box_move, R.raw.box_drop, R.raw.kucha, R.raw.swing, R.raw.game_clear,
				R.raw.game_over, R.raw.select, R.raw.voice_drop, R.raw.start};
		for (int i = 0; i < codes.length; i++) {
			ShadowNativeUtil.codes.add(codes[i]);
			frames(1);
			for (int j = 0; j < sounds.length; j++) {
				// Playbacks accumulate: after the i-th code, sounds 0 through i have each played
				// exactly once and later ones not at all; after code 5, for example, box_move,
				// box_drop and kucha.
				assertEquals(j <= i ? 1 : 0, soundPool().getResourcePlaybacks(sounds[j]).size());
			}
		}
	}

	@Test
	public void otherCodesPlayNothing() {
		fullLoad();
		// Codes 7 and 13 lie between and after the sound codes, and neither may play any id in
		// se_idno.
		ShadowNativeUtil.codes.addAll(List.of(7, 13));
		frames(2);
		for (int sound : renderer._soundSE.se_idno) {
			assertFalse(soundPool().wasResourcePlayed(sound));
		}
	}

	@Test
	public void code100ReplacesTheSaveFile() throws IOException {
		fullLoad();
		Arrays.fill(ShadowNativeUtil.save, (byte) 7);
		ShadowNativeUtil.codes.add(100);
		frames(1);
		assertArrayEquals(ShadowNativeUtil.save, saveFile());
		Arrays.fill(ShadowNativeUtil.save, (byte) 9);
		ShadowNativeUtil.codes.add(100);
		frames(1);
		// The second write with different bytes shows the file is replaced, not kept from the
		// first.
		assertArrayEquals(ShadowNativeUtil.save, saveFile());
	}

	@Test
	public void fullLoadReadsTheSaveFileIfThereIsOne() throws IOException {
		Arrays.fill(ShadowNativeUtil.save, (byte) 5);
		fullLoad();
		// With no save file the engine's own save is left alone: setSaveData is not called and the
		// 5s stay.
		assertFalse(ShadowNativeUtil.calls.contains("setSaveData"));
		byte[] kept = new byte[512];
		Arrays.fill(kept, (byte) 5);
		assertArrayEquals(kept, ShadowNativeUtil.save);
		byte[] stored = new byte[512];
		for (int i = 0; i < stored.length; i++) {
			stored[i] = (byte) i;
		}
		try (FileOutputStream out = controller.get().openFileOutput(SAVE_FILE, Context.MODE_PRIVATE)) {
			out.write(stored);
		}
		// Pausing releases the loaded resources, so the next fullLoad loads again and reads the
		// file just written.
		controller.pause().resume();
		fullLoad();
		assertArrayEquals(stored, ShadowNativeUtil.save);
	}

	@Test
	public void pointersZeroAndOneReachTheNextFrame() {
		assertTrue(touch(MotionEvent.ACTION_DOWN, 80, 117.5f));
		frames(1);
		// The expected values put x at -1 on the left and 1 on the right, and y at 1 on top and -1
		// at the bottom of a 320 by 470 area: 80 of 320 gives -0.5 and 117.5 of 470 gives 0.5.
		assertArrayEquals(new float[] {1, -0.5f, 0.5f, 0, 0, 0}, ShadowNativeUtil.touch, 1e-6f);
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		assertTrue(touch(secondDown, 80, 117.5f, 240, 352.5f));
		frames(1);
		assertArrayEquals(new float[] {1, -0.5f, 0.5f, 1, 0.5f, -0.5f}, ShadowNativeUtil.touch, 1e-6f);
		int thirdDown = MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		assertTrue(touch(thirdDown, 80, 117.5f, 240, 352.5f, 0, 0));
		frames(1);
		// A third pointer leaves the arguments unchanged, since only pointers 0 and 1 are passed
		// on.
		assertArrayEquals(new float[] {1, -0.5f, 0.5f, 1, 0.5f, -0.5f}, ShadowNativeUtil.touch, 1e-6f);
		assertTrue(touch(MotionEvent.ACTION_UP, 80, 117.5f));
		frames(1);
		// After the up, both finger flags are 0.
		assertEquals(0, ShadowNativeUtil.touch[0], 0);
		assertEquals(0, ShadowNativeUtil.touch[3], 0);
	}

	@Test
	public void pauseReleasesOnceAndANewSurfaceLoadsAgain() {
		fullLoad();
		ShadowNativeUtil.calls.clear();
		controller.pause();
		assertEquals(List.of("resetResouce", "exit"), ShadowNativeUtil.calls);
		assertNull(renderer._soundSE);
		controller.resume().pause();
		// A second pause with no new surface in between adds no calls, so release runs once per
		// load.
		assertEquals(2, ShadowNativeUtil.calls.size());
		controller.resume();
		fullLoad();
		// 19 slots: the boot image's slot 10 plus the 18 loaded on the second frame.
		assertEquals(19, ShadowNativeUtil.slots.size());
		assertEquals("start", ShadowNativeUtil.calls.get(ShadowNativeUtil.calls.size() - 1));
	}
}
