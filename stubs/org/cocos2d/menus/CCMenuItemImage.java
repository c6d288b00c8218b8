// Stand-in for the cocos2d-android engine, which no registry serves: nothing is drawn, so an item
// takes only the size of its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {

    private CCMenuItemImage(String normalImage, Object target, String selector) {
        super(target, selector);
        setContentSize(CCSprite.sprite(normalImage).getContentSize());
    }

    /**
     * Here the selected image is ignored; cocos2d shows it while pressed.
     */
    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, target, selector);
    }
}
