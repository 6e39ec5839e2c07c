/*
 * Reads by feature name a mode and a CronDay list; CronParser joins the list when the mode is
 * neither RANGE nor EVERY_DAY.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.DayOfMonth;
import com.torrimex.quartz.cron.DayOfMonthMode;

import org.eclipse.emf.common.util.EList;

public class DayOfMonthImpl extends CronObjectImpl implements DayOfMonth {

	public DayOfMonthMode getMode() {
		return get("mode");
	}

	public EList<CronDay> getDay() {
		return get("day");
	}
}
