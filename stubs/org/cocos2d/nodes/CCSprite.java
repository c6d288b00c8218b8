// Stand-in for the cocos2d-android engine, which no registry serves: a sprite is drawn by no one,
// it only reads its image from the app's assets to learn its size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {

    public static CCSprite sprite(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("No image " + file, e);
        }
        CCSprite sprite = new CCSprite();
        sprite.setContentSize(CGSize.make(options.outWidth, options.outHeight));
        sprite.setAnchorPoint(0.5f, 0.5f);
        return sprite;
    }
}
