package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * A parameter passed to the delivery when the schedule runs.
 */
public interface ScheduleParameter extends EObject {
	String getName();

	String getValue();

	/**
	 * Keeps the model's feature name "isEnabled", hence the doubled prefix.
	 */
	boolean isIsEnabled();
}
