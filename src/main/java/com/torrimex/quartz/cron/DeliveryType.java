/*
 * Adds to a schedule what a delivery runs: its name, how it executes, its session, log level,
 * configuration, parameters and runtime.
 */
package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.EList;

/**
 * The schedule of a delivery.
 */
public interface DeliveryType extends QuartzType {
	String getName();

	ExecType getExecutionType();

	String getSessionName();

	void setSessionName(String value);

	String getLogLevel();

	void setLogLevel(String value);

	String getSelectedConfiguration();

	EList<ScheduleParameter> getParameter();

	RuntimeParameter getRuntimeParameter();
}
