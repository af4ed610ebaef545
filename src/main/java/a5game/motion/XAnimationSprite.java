package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A node playing an .am animation, drawn from its position (the frames place their parts). Its
 * owner advances it with cycle(dt); when an animation started without looping ends there, the
 * delegate is told.
 */
public class XAnimationSprite extends XNode {

	private AnimationElement element;
	private XAnimationSpriteDelegate delegate = null;

	public XAnimationSprite(String amPath, String imagePath) {
		// The single image becomes image number 0 of the file.
		this(amPath, new String[] { imagePath });
	}

	public XAnimationSprite(String amPath, String[] imagePaths) {
		element = new AnimationElement(amPath, imagePaths);
	}

	public XAnimationSprite(AnimationFile file, Bitmap[] images) {
		element = new AnimationElement(file, images);
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	public void setDelegate(XAnimationSpriteDelegate delegate) {
		this.delegate = delegate;
	}

	public void cycle(float dt) {
		// The element reports an end only on the step that reaches it, so the delegate is told
		// once per play.
		if (element.cycle(dt) && delegate != null) {
			delegate.onAnimationFinish(this);
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The element's own position, 0 unless set, adds to where the frames are drawn.
		element.draw(canvas, paint);
	}
}
