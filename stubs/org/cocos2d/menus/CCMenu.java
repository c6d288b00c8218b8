// Stand-in for the cocos2d-android engine, which no registry serves: a touch-enabled layer that
// activates the item under a touch's end.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private static final float PADDING = 5;

    public static CCMenu menu(CCMenuItem... items) {
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item);
        }
        menu.setIsTouchEnabled(true);
        return menu;
    }

    /** Stacks the items from top to bottom, centred on the menu's position. */
    public void alignItemsVertically() {
        float height = -PADDING;
        for (CCNode item : getChildren()) {
            height += item.getContentSize().height + PADDING;
        }
        float top = height / 2;
        for (CCNode item : getChildren()) {
            float itemHeight = item.getContentSize().height;
            item.setPosition(0, top - itemHeight / 2);
            top -= itemHeight + PADDING;
        }
    }

    /**
     * Only the end point is tested here; cocos2d activates the item chosen when the touch began
     * and tracked while it moved.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // The view's y runs down from the top; the scene's runs up from the bottom.
        CGSize winSize = CCDirector.sharedDirector().winSize();
        CGPoint scenePoint = CGPoint.ccp(event.getX(), winSize.height - event.getY());
        for (CCNode child : getChildren()) {
            CGPoint p = child.convertToNodeSpace(scenePoint);
            CGSize size = child.getContentSize();
            if (p.x >= 0 && p.x <= size.width && p.y >= 0 && p.y <= size.height) {
                ((CCMenuItem) child).activate();
                return true;
            }
        }
        return false;
    }
}
