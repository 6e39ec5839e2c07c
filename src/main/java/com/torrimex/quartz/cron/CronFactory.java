package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EFactory;

/** Creates the model's objects. */
public interface CronFactory extends EFactory {

	CronFactory eINSTANCE = (CronFactory) CronPackage.eINSTANCE.getEFactoryInstance();

	DocumentRoot createDocumentRoot();

	DeliveryType createDeliveryType();

	PurgeType createPurgeType();

	CronTrigger createCronTrigger();

	DailyIntervalTrigger createDailyIntervalTrigger();

	BasicCronType createBasicCronType();

	MonthCronType createMonthCronType();

	DayCronType createDayCronType();

	DayOfWeek createDayOfWeek();

	DayOfMonth createDayOfMonth();

	CronDay createCronDay();

	CronDayOfWeek createCronDayOfWeek();

	ScheduleParameter createScheduleParameter();

	RuntimeParameter createRuntimeParameter();
}
