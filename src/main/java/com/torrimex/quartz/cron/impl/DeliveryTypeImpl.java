/*
 * Adds delivery fields to the shared schedule fields of QuartzTypeImpl, each read by feature name
 * through the inherited get; of the fields added here only the session name and log level have
 * setters, which pass the same names to set. CronEditorAdvisor reads the name and log level when
 * it opens a schedule file.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.ExecType;
import com.torrimex.quartz.cron.RuntimeParameter;
import com.torrimex.quartz.cron.ScheduleParameter;

import org.eclipse.emf.common.util.EList;

public class DeliveryTypeImpl extends QuartzTypeImpl implements DeliveryType {

	public String getName() {
		return get("name");
	}

	public ExecType getExecutionType() {
		return get("executionType");
	}

	public String getSessionName() {
		return get("sessionName");
	}

	public void setSessionName(String value) {
		set("sessionName", value);
	}

	public String getLogLevel() {
		return get("logLevel");
	}

	public void setLogLevel(String value) {
		set("logLevel", value);
	}

	public String getSelectedConfiguration() {
		return get("selectedConfiguration");
	}

	public EList<ScheduleParameter> getParameter() {
		return get("parameter");
	}

	public RuntimeParameter getRuntimeParameter() {
		return get("runtimeParameter");
	}
}
