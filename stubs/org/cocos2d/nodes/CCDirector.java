// Stand-in for the cocos2d-android engine, which no registry serves: it runs one scene in an
// activity and hands it the touches of the view; it renders nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector sharedDirector = new CCDirector();

    private Activity activity;
    private CCScene runningScene;
    private final List<CCLayer> touchLayers = new ArrayList<>();

    public static CCDirector sharedDirector() {
        return sharedDirector;
    }

    public void attachInView(View view) {
        activity = (Activity) view.getContext();
    }

    public Activity getActivity() {
        return activity;
    }

    /** The screen in pixels. */
    public CGSize winSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void runWithScene(CCScene scene) {
        runningScene = scene;
        scene.onEnter();
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void end() {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene = null;
        }
    }

    public void addTouchLayer(CCLayer layer) {
        touchLayers.add(layer);
    }

    public void removeTouchLayer(CCLayer layer) {
        touchLayers.remove(layer);
    }

    /** A touch's end goes to every touch-enabled layer, whatever each one answers. */
    public void onTouchEvent(MotionEvent event) {
        // Only a touch's end reaches layers here; cocos2d also delivers touch starts and moves.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (CCLayer layer : new ArrayList<>(touchLayers)) {
                layer.ccTouchesEnded(event);
            }
        }
    }
}
