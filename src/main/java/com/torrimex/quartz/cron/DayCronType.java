package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * The day part of a cron trigger: days of month or days of week.
 */
public interface DayCronType extends EObject {
	DayCronTypeMode getMode();

	int getEvery();

	int getStart();

	int getEnd();

	/**
	 * Null while unset. getMode says which of the two the days are chosen by.
	 */
	DayOfWeek getDayOfWeek();

	DayOfMonth getDayOfMonth();
}
