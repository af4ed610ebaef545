package a5game.motion;

/** Told when a sprite's animation started without looping has played to its end. */
public interface XAnimationSpriteDelegate {

	/**
	 * Called from the sprite's cycle, on whatever thread advances it.
	 */
	void onAnimationFinish(XAnimationSprite sprite);
}
