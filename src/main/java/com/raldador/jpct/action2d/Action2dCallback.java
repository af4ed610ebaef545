package com.raldador.jpct.action2d;

import android.os.Message;

/** Calls its callback once when reached; the message's obj is the argument given to create. */
public class Action2dCallback extends Action2dBase {

	public interface Callback {
		void action(Message msg);
	}

	private Callback _callback;
	private Object _arg;
	private boolean _called = false;

	public static Action2dCallback create(Callback callback, Object arg) {
		Action2dCallback a = new Action2dCallback();
		a._callback = callback;
		a._arg = arg;
		return a;
	}

	@Override
	public void update(float dt) {
		// Fires on the first update, whatever dt is, and never again.
		if (!_called) {
			_called = true;
			// A pooled Message; only obj is set.
			Message msg = Message.obtain();
			msg.obj = _arg;
			_callback.action(msg);
		}
	}

	@Override
	public boolean isFinish() {
		return _called;
	}

}
