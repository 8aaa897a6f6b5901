package telvavo.koneko.game.nightmareclimber;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an OpenGL ES 2 config with 8 bits of red, green, blue and alpha, for the translucent
 * surface, and a depth buffer.
 */
public class MyEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] attribs = {
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		if (!egl.eglChooseConfig(display, attribs, configs, 1, num_config) || num_config[0] == 0) {
			throw new IllegalArgumentException("No OpenGL ES 2 config with RGBA 8888 and depth");
		}
		return configs[0];
	}
}
