/*
 * Reads the six parts of a cron expression, second through year, each a nested model object
 * fetched by feature name from dynamic storage; no setters are offered here.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.BasicCronType;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.MonthCronType;

public class CronTriggerImpl extends CronObjectImpl implements CronTrigger {

	public BasicCronType getSecond() {
		return get("second");
	}

	public BasicCronType getMinute() {
		return get("minute");
	}

	public BasicCronType getHour() {
		return get("hour");
	}

	public DayCronType getDay() {
		return get("day");
	}

	public MonthCronType getMonth() {
		return get("month");
	}

	public BasicCronType getYear() {
		return get("year");
	}
}
