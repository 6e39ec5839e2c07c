package com.torrimex.quartz.cron;

/**
 * Fires every interval between two times of day, on the chosen days of week.
 */
public interface DailyIntervalTrigger extends Trigger {
}
