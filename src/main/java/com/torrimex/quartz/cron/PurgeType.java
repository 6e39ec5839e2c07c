package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;

/**
 * The schedule of a log purge and its rules.
 */
public interface PurgeType extends QuartzType {
	String getName();

	int getNumberToKeep();

	PurgeUnit getPurgeUnit();

	/**
	 * Both lists are the model's own, so editing them changes this object.
	 */
	EList<RuntimeStatus> getStatus();

	EList<String> getSessions();
}
