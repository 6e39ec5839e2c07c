/*
 * Read-only day section of a cron trigger: each getter hands a feature name, such as "mode" or
 * "dayOfWeek", to the inherited get and returns its answer, and no setters are declared.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DayCronTypeMode;
import com.torrimex.quartz.cron.DayOfMonth;
import com.torrimex.quartz.cron.DayOfWeek;

public class DayCronTypeImpl extends CronObjectImpl implements DayCronType {

	public DayCronTypeMode getMode() {
		return get("mode");
	}

	public int getEvery() {
		return get("every");
	}

	public int getStart() {
		return get("start");
	}

	public int getEnd() {
		return get("end");
	}

	public DayOfWeek getDayOfWeek() {
		return get("dayOfWeek");
	}

	public DayOfMonth getDayOfMonth() {
		return get("dayOfMonth");
	}
}
