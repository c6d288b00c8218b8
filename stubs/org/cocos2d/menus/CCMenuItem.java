// Stand-in for the cocos2d-android engine, which no registry serves: an item that calls its
// target's method named by the selector.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private Object target;
    private String selector;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    /** Calls the target's public method named by the selector, with this item as the sender. */
    public void activate() {
        // No enabled check here; in cocos2d a disabled item does not call its target.
        try {
            Method method = target.getClass().getMethod(selector, Object.class);
            method.setAccessible(true);
            method.invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + selector, e);
        }
    }
}
