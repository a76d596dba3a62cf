/*
 * Shows the about layout as its whole screen; Main's fourth menu row opens it.
 */
package ir.syderia.amoozesh3;

import android.app.Activity;
import android.os.Bundle;

/** A page about the app. */
public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
