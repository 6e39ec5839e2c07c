/*
 * Reads by feature name a mode, a step and a Month list; CronParser writes each Month as its value
 * plus one unless the mode is EVERY_MONTH.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.Month;
import com.torrimex.quartz.cron.MonthCronType;
import com.torrimex.quartz.cron.MonthCronTypeMode;

import org.eclipse.emf.common.util.EList;

public class MonthCronTypeImpl extends CronObjectImpl implements MonthCronType {

	public MonthCronTypeMode getMode() {
		return get("mode");
	}

	public int getEvery() {
		return get("every");
	}

	public EList<Month> getMonth() {
		return get("month");
	}
}
