// Stand-in for the cocos2d-android engine, which no registry serves: a node tree with no drawing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<>();
    private CCNode parent;
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0, 0);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scale = 1;

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    /** Nothing is drawn, so z only keeps the engine's signature. */
    public void addChild(CCNode child, int z) {
        // Children keep the order added here; cocos2d keeps them sorted by z.
        children.add(child);
        child.parent = this;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void setPosition(CGPoint point) {
        setPosition(point.x, point.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        return position;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    protected void setContentSize(CGSize size) {
        contentSize = size;
    }

    /**
     * Turns a point of the scene into this node's coordinates. A point p of a node lies at
     * position + (p - anchorPoint * contentSize) * scale in its parent.
     */
    public CGPoint convertToNodeSpace(CGPoint scenePoint) {
        CGPoint p = parent == null ? scenePoint : parent.convertToNodeSpace(scenePoint);
        return CGPoint.ccp((p.x - position.x) / scale + anchorPoint.x * contentSize.width,
                (p.y - position.y) / scale + anchorPoint.y * contentSize.height);
    }

    /**
     * Here onEnter only recurses; cocos2d also marks the node running and resumes its scheduled
     * actions.
     */
    public void onEnter() {
        for (CCNode child : children) {
            child.onEnter();
        }
    }

    public void onExit() {
        for (CCNode child : children) {
            child.onExit();
        }
    }
}
