package com.torrimex.quartz.cron.impl;

import org.eclipse.emf.common.util.EList;

import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.DayOfWeek;
import com.torrimex.quartz.cron.DayOfWeekMode;

public class DayOfWeekImpl extends CronObjectImpl implements DayOfWeek {

	public DayOfWeekMode getMode() {
		return get("mode");
	}

	public EList<CronDayOfWeek> getDay() {
		return get("day");
	}
}
