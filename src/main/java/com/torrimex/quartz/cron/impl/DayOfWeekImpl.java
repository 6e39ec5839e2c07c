/*
 * Reads by feature name a mode and a CronDayOfWeek list; CronParser renders the list unless the
 * mode is EVERY_DAY.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.DayOfWeek;
import com.torrimex.quartz.cron.DayOfWeekMode;

import org.eclipse.emf.common.util.EList;

public class DayOfWeekImpl extends CronObjectImpl implements DayOfWeek {

	public DayOfWeekMode getMode() {
		return get("mode");
	}

	public EList<CronDayOfWeek> getDay() {
		return get("day");
	}
}
