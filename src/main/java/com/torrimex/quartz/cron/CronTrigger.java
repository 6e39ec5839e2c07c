package com.torrimex.quartz.cron;

/**
 * A cron expression, one part per field.
 */
public interface CronTrigger extends Trigger {
	/**
	 * Each part is null while unset in the file.
	 */
	BasicCronType getSecond();

	BasicCronType getMinute();

	BasicCronType getHour();

	DayCronType getDay();

	MonthCronType getMonth();

	BasicCronType getYear();
}
