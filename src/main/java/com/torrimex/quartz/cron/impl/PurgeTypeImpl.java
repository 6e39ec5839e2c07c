/*
 * Adds read-only purge fields to the shared schedule fields of QuartzTypeImpl, each fetched by
 * feature name through the inherited get; CronEditorAdvisor opens objects of this type with a
 * PurgeEditorInput.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.PurgeUnit;
import com.torrimex.quartz.cron.RuntimeStatus;

import org.eclipse.emf.common.util.EList;

public class PurgeTypeImpl extends QuartzTypeImpl implements PurgeType {

	public String getName() {
		return get("name");
	}

	public int getNumberToKeep() {
		return get("numberToKeep");
	}

	public PurgeUnit getPurgeUnit() {
		return get("purgeUnit");
	}

	public EList<RuntimeStatus> getStatus() {
		return get("status");
	}

	public EList<String> getSessions() {
		return get("sessions");
	}
}
