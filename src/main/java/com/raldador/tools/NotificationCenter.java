/*
 * Keeps a list of Android Handlers for each notification name and delivers a post by sending each
 * handler a Message on its own queue, so observers run later on the handler's thread. Adding,
 * removing and posting are synchronized on the shared instance.
 */
package com.raldador.tools;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/** Posts named notifications to the handlers observing that name. */
public class NotificationCenter {

	private static NotificationCenter instance = null;

	private final HashMap<String, ArrayList<Handler>> observers = new HashMap<String, ArrayList<Handler>>();

	public static synchronized NotificationCenter sharedNotificationCenter() {
		if (instance == null) {
			instance = new NotificationCenter();
		}
		return instance;
	}

	public synchronized void addObserver(String name, Handler handler) {
		ArrayList<Handler> list = observers.get(name);
		if (list == null) {
			list = new ArrayList<Handler>();
			observers.put(name, list);
		}
		// A handler is listed at most once per name, so it gets one copy per post.
		if (!list.contains(handler)) {
			list.add(handler);
		}
	}

	public synchronized void removeObserver(String name, Handler handler) {
		ArrayList<Handler> list = observers.get(name);
		if (list != null) {
			list.remove(handler);
		}
	}

	public void post(String name) {
		post(name, Message.obtain());
	}

	/** Each observer gets its own copy of msg. */
	public synchronized void post(String name, Message msg) {
		ArrayList<Handler> list = observers.get(name);
		if (list != null) {
			for (Handler handler : list) {
				// Each handler gets its own copy because every sent Message carries its own
				// target.
				Message copy = Message.obtain(msg);
				copy.setTarget(handler);
				copy.sendToTarget();
			}
		}
	}
}
