package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The days of week of a day part, and how they are given.
 */
public interface DayOfWeek extends EObject {
	DayOfWeekMode getMode();

	/**
	 * The model's own list of days, so editing it changes this object.
	 */
	EList<CronDayOfWeek> getDay();
}
