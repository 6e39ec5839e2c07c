/*
 * Declares nothing itself; everything DailyIntervalTrigger asks for comes from CronObjectImpl.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.DailyIntervalTrigger;

public class DailyIntervalTriggerImpl extends CronObjectImpl implements DailyIntervalTrigger {
}
