package a5game.motion;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

/**
 * A node of the 2D scene: it holds children ordered by z (children below 0 are drawn under the
 * node's own content, the others over it; equal z keep the order they were added in).
 *
 * Coordinates: a node's local space has its origin at the node's position in the parent's space,
 * turned by the rotation (degrees, clockwise) and scaled about that origin. Children are placed
 * in that space, and so is the clip rectangle. The node's own content (a bitmap, text, a
 * rectangle) spans (0, 0) to (width, height) shifted back by anchor * size, so with the anchor
 * (0.5, 0.5) the content is centred on the position; without a relative anchor point the anchor
 * is not applied. y grows downwards. Alpha multiplies down the tree; an invisible node hides its
 * children. A node added to a second parent stays in the first, and is drawn under each; its
 * parent (for localToWorld) is the last one it was added to.
 */
public class XNode extends XMotionNode {

	protected XNode parent = null;
	protected Vector<XNode> children = new Vector<XNode>();
	/** Whether the node has children. */
	protected boolean bHasChild = false;
	protected int zOrder = 0;
	protected int tag = -1;
	protected float width = 0;
	protected float height = 0;
	protected float anchorX = 0;
	protected float anchorY = 0;
	/**
	 * When false, the content starts at the position whatever the anchor is.
	 */
	protected boolean isRelativeAnchorPoint = true;
	protected Rect clipRect = null;

	public XNode() {
	}

	/** Builds the node's content; subclasses override it and call super.init(). */
	public void init() {
	}

	/** Stops the motions of this node and of its children. */
	public void cleanup() {
		stopAllMotions();
		// Iterates a copy, so the loop holds even if the list changes meanwhile.
		for (Object child : children.toArray()) {
			((XNode) child).cleanup();
		}
	}

	public void addChild(XNode child) {
		// Keeps the child's own z and tag.
		addChild(child, child.zOrder);
	}

	public void addChild(XNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(XNode child, int z, int tag) {
		// Removing first keeps a child from being listed twice in this node; re-adding it moves it
		// to the place for its new z.
		removeChild(child);
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		insertChild(child);
	}

	private void insertChild(XNode child) {
		synchronized (children) {
			int i = children.size();
			// Walks back only past greater z, so a new child goes after others of equal z; z [-1,
			// 0, 0, 2] with a new z of 0 inserts at index 3.
			while (i > 0 && children.get(i - 1).zOrder > child.zOrder) {
				i--;
			}
			children.add(i, child);
			bHasChild = true;
		}
	}

	public void removeChild(XNode child) {
		synchronized (children) {
			// parent is cleared only if it still points here; a node since added to another parent
			// keeps that one.
			if (children.remove(child) && child.parent == this) {
				child.parent = null;
			}
			bHasChild = !children.isEmpty();
		}
	}

	public void removeAllChild() {
		synchronized (children) {
			for (XNode child : children) {
				if (child.parent == this) {
					child.parent = null;
				}
			}
			children.removeAllElements();
			bHasChild = false;
		}
	}

	public void removeFromParent() {
		XNode p = parent;
		if (p != null) {
			p.removeChild(this);
		}
	}

	public XNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	/** Sets the z order; a node already in a parent moves to its new place there. */
	public void setzOrder(int z) {
		zOrder = z;
		XNode p = parent;
		if (p != null) {
			// Removed and reinserted under one lock, so a drawing pass's copy never sees the node
			// missing or twice.
			synchronized (p.children) {
				p.children.remove(this);
				p.insertChild(this);
			}
		}
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public int getWidth() {
		// Truncates; a width of 10.9 gives 10.
		return (int) width;
	}

	public int getHeight() {
		return (int) height;
	}

	public void setAnchorPoint(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		isRelativeAnchorPoint = relative;
	}

	/** Clips this node's content and its children to a rectangle of its local space. */
	public void setClipRect(Rect rect) {
		clipRect = rect;
	}

	public void runMotion(XMotion motion) {
		XMotionManager.sharedActionManager().addMotion(motion, this);
	}

	public void stopAllMotions() {
		XMotionManager.sharedActionManager().removeAllMotionsWithTarget(this);
	}

	/** Offers a touch to the node; the base node takes none. */
	public boolean handleEvent(XMotionEvent event) {
		return false;
	}

	/** Draws the node and its children, if visible. */
	public void visit(Canvas canvas, Paint paint) {
		if (!visible) {
			return;
		}
		int oldAlpha = paint.getAlpha();
		// The clamped alpha multiplies the inherited paint alpha; paint alpha 200 and alpha 0.5
		// give 100.
		int a = Math.round(oldAlpha * Math.max(0, Math.min(1, alpha)));
		// A fully transparent node skips its children too and leaves the canvas untouched.
		if (a <= 0) {
			return;
		}
		int saved = canvas.save();
		// Translate, then rotate, then scale: a point is scaled, turned, then moved, as in
		// localToWorld.
		canvas.translate(posX, posY);
		if (rotation != 0) {
			canvas.rotate(rotation);
		}
		if (scaleX != 1 || scaleY != 1) {
			canvas.scale(scaleX, scaleY);
		}
		if (clipRect != null) {
			// Clipped after the transform, so clipRect is in local space and clips the children as
			// well.
			canvas.clipRect(clipRect);
		}
		paint.setAlpha(a);
		// Draws from a copy, so children added or removed while drawing don't disturb this pass.
		Object[] kids = children.toArray();
		int i = 0;
		// Children are sorted by z, so those below 0 come first and go under the content.
		for (; i < kids.length && ((XNode) kids[i]).zOrder < 0; i++) {
			((XNode) kids[i]).visit(canvas, paint);
		}
		// A separate save, so the anchor shift moves only the content, not the children drawn
		// after it.
		int content = canvas.save();
		if (isRelativeAnchorPoint) {
			canvas.translate(-anchorX * width, -anchorY * height);
		}
		draw(canvas, paint);
		canvas.restoreToCount(content);
		for (; i < kids.length; i++) {
			((XNode) kids[i]).visit(canvas, paint);
		}
		// Restores the alpha so siblings start from the parent's value.
		paint.setAlpha(oldAlpha);
		canvas.restoreToCount(saved);
	}

	/**
	 * Draws the node's own content from (0, 0) to (width, height), with the paint's alpha; the
	 * base node has none. Subclasses leave the paint as they found it.
	 */
	public void draw(Canvas canvas, Paint paint) {
	}

	/**
	 * Maps a point of this node's local space to the space of its topmost parent (the screen's
	 * design space for a node in a screen's tree). Returns {x, y}.
	 */
	public float[] localToWorld(float x, float y) {
		// The anchor shift is not included: local (0, 0) is the node's position. With scale 2,
		// rotation 90 and position (100, 0), local (1, 0) becomes (2, 0), then (0, 2), then (100,
		// 2).
		for (XNode n = this; n != null; n = n.parent) {
			float sx = x * n.scaleX;
			float sy = y * n.scaleY;
			if (n.rotation != 0) {
				double r = Math.toRadians(n.rotation);
				float c = (float) Math.cos(r);
				float s = (float) Math.sin(r);
				float rx = sx * c - sy * s;
				sy = sx * s + sy * c;
				sx = rx;
			}
			x = n.posX + sx;
			y = n.posY + sy;
		}
		return new float[] { x, y };
	}
}
