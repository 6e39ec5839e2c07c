package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * A selected day of month, or its nearest weekday.
 */
public interface CronDay extends EObject {
	CronDayOfMonth getDayOfMonth();

	void setDayOfMonth(CronDayOfMonth value);

	/**
	 * Keeps the model's feature name "weeksday", and reads false while unset.
	 */
	boolean isWeeksday();

	void setWeeksday(boolean value);
}
