package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The days of month of a day part, and how they are given.
 */
public interface DayOfMonth extends EObject {
	DayOfMonthMode getMode();

	/**
	 * The model's own list, so editing it changes this object.
	 */
	EList<CronDay> getDay();
}
