/*
 * Reads one parameter's name, value and enabled flag by feature name; no setters are declared.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.ScheduleParameter;

public class ScheduleParameterImpl extends CronObjectImpl implements ScheduleParameter {

	public String getName() {
		return get("name");
	}

	public String getValue() {
		return get("value");
	}

	public boolean isIsEnabled() {
		return get("isEnabled");
	}
}
