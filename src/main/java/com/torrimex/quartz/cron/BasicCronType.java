package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The second, minute, hour or year part of a cron trigger.
 */
public interface BasicCronType extends EObject {
	BasicCronTypeMode getMode();

	int getEvery();

	int getStart();

	int getEnd();

	/**
	 * The list is the model's own, so edits to it change this object.
	 */
	EList<Integer> getListValues();
}
