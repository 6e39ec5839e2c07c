package com.zenriza.ui.common.listener;

import com.zenriza.ui.common.resource.IResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the program that hosts the editors that a schedule was created or renamed.
 */
public class NotificationManager {

	/**
	 * Registered by the host program.
	 */
	public interface Listener {
		/**
		 * Returns the new schedule's resource, or null when this listener does not handle it.
		 */
		IResource scheduleCreated(IResource delivery, String scheduleId);

		void scheduleUpdated(IResource schedule, String triggerName, String label);
	}

	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static final NotificationManager INSTANCE = new NotificationManager();

	/**
	 * Copy-on-write: a listener added during a notification does not disturb the running loop,
	 * which works on a snapshot.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public static NotificationManager getInstance() {
		return INSTANCE;
	}

	public void addListener(Listener l) {
		listeners.add(l);
	}

	/**
	 * Returns the first non-null answer of the listeners.
	 */
	public IResource notifyScheduleCreationListeners(IResource delivery, String scheduleId) {
		// Listeners are asked in order of registration; after the first non-null answer the rest
		// are not called.
		for (Listener l : listeners) {
			IResource r = l.scheduleCreated(delivery, scheduleId);
			if (r != null) return r;
		}
		return null;
	}

	public void notifyScheduleUpdateListeners(IResource schedule, String triggerName, String label) {
		// Unlike creation, every listener is told.
		for (Listener l : listeners) {
			l.scheduleUpdated(schedule, triggerName, label);
		}
	}
}
