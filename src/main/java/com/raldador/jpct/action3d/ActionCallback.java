package com.raldador.jpct.action3d;

import android.os.Message;

/**
 * Calls its callback when reached; the message's obj is the argument given to create.
 */
public class ActionCallback extends ActionFinite {

	public interface Callback {
		void action(Message msg);
	}

	private Callback _callback;
	private Object _arg;
	private boolean _called = false;

	public static ActionCallback create(Callback callback, Object arg) {
		ActionCallback a = new ActionCallback();
		a._callback = callback;
		a._arg = arg;
		return a;
	}

	@Override
	public boolean isFinish() {
		return _called;
	}

	@Override
	public void reset() {
		// Only clears the flag, so the callback runs again on the next step.
		_called = false;
	}

	/** The callback runs once per play; reset lets a forever container run it again. */
	@Override
	protected void step(float dt) {
		if (!_called) {
			_called = true;
			// A fresh pooled Message on every call; only obj is set.
			Message msg = Message.obtain();
			msg.obj = _arg;
			_callback.action(msg);
		}
	}

}
