package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The month part of a cron trigger.
 */
public interface MonthCronType extends EObject {
	MonthCronTypeMode getMode();

	int getEvery();

	/**
	 * The model's own list, so editing it changes this object.
	 */
	EList<Month> getMonth();
}
