/*
 * Shows one OpenGL2View as the whole screen and passes the activity's pause and resume on to it,
 * so rendering follows the activity's lifecycle.
 */
package telvavo.koneko.game.nightmareclimber;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	private OpenGL2View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new OpenGL2View(this);
		setContentView(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}
}
