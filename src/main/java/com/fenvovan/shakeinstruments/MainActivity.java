/*
 * Starts the game: a surface view fills the activity, the shared director is attached to it and
 * runs the instrument scene, and the director is ended when the activity is destroyed.
 */
package com.fenvovan.shakeinstruments;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CCGLSurfaceView surfaceView = new CCGLSurfaceView(this);
		setContentView(surfaceView);
		CCDirector.sharedDirector().attachInView(surfaceView);
		CCDirector.sharedDirector().runWithScene(new ShakeInstrumentsScene());
	}

	@Override
	protected void onDestroy() {
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
