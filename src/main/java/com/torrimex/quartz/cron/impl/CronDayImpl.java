/*
 * Stores a selected day of month and its weekday flag in EMF's dynamic storage; setters go through
 * eSet, so they notify adapters.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfMonth;

public class CronDayImpl extends CronObjectImpl implements CronDay {

	public CronDayOfMonth getDayOfMonth() {
		return get("dayOfMonth");
	}

	public void setDayOfMonth(CronDayOfMonth value) {
		set("dayOfMonth", value);
	}

	public boolean isWeeksday() {
		return get("weeksday");
	}

	public void setWeeksday(boolean value) {
		set("weeksday", value);
	}
}
