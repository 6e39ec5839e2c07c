/*
 * Declares the schedule model's package: its namespace URI, its shared instance and its feature
 * accessors. Each accessor resolves its feature by name in CronPackageImpl, and
 * CronFactory.eINSTANCE is taken from this package, so touching either one loads the model first.
 */
package com.torrimex.quartz.cron;

import com.torrimex.quartz.cron.impl.CronPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The schedule model, loaded from model/cron.ecore. The accessors give the features that the pages bind;
 * an EClass is had with {@code getEClassifier("CronTrigger")} or from an object's {@code eClass()}.
 */
public interface CronPackage extends EPackage {

	/**
	 * The URI under which init registers the package and names its resource.
	 */
	String eNS_URI = "http://www.torrimex.com/quartz/cron";

	/**
	 * Initialising this field runs CronPackageImpl.init, which loads model/cron.ecore; a failure
	 * there surfaces as an error initialising CronPackage.
	 */
	CronPackage eINSTANCE = CronPackageImpl.init();

	EAttribute getQuartzType_Start();

	EAttribute getQuartzType_End();

	EAttribute getQuartzType_LastExecution();

	EAttribute getQuartzType_NextExecution();

	EAttribute getQuartzType_State();

	EAttribute getQuartzType_ScheduleName();

	EAttribute getQuartzType_TriggerName();

	EAttribute getQuartzType_JobName();

	EAttribute getDeliveryType_Name();

	EAttribute getDeliveryType_ExecutionType();

	EAttribute getDeliveryType_SessionName();

	EAttribute getDeliveryType_LogLevel();

	EAttribute getDeliveryType_SelectedConfiguration();

	EAttribute getPurgeType_NumberToKeep();

	EAttribute getPurgeType_PurgeUnit();

	EAttribute getPurgeType_Sessions();

	EAttribute getPurgeType_Status();

	EAttribute getScheduleParameter_IsEnabled();

	EAttribute getScheduleParameter_Value();

	EAttribute getRuntimeParameter_Host();

	EAttribute getRuntimeParameter_Port();

	EAttribute getDailyIntervalTrigger_StartTimeOfDay();

	EAttribute getDailyIntervalTrigger_EndTimeOfDay();

	EAttribute getDailyIntervalTrigger_Interval();

	EAttribute getDailyIntervalTrigger_IntervalUnit();

	EAttribute getDailyIntervalTrigger_DayOfWeek();

	EAttribute getBasicCronType_Mode();

	EAttribute getBasicCronType_Every();

	EAttribute getBasicCronType_Start();

	EAttribute getBasicCronType_End();

	EAttribute getBasicCronType_ListValues();

	EAttribute getMonthCronType_Mode();

	EAttribute getMonthCronType_Every();

	EAttribute getMonthCronType_Month();

	EAttribute getDayCronType_Mode();

	EAttribute getDayCronType_Every();

	EAttribute getDayCronType_Start();

	EAttribute getDayCronType_End();

	EAttribute getDayOfWeek_Mode();

	/**
	 * Unlike the other accessors this gives an EReference, because the days are CronDayOfWeek
	 * objects rather than plain values.
	 */
	EReference getDayOfWeek_Day();

	EAttribute getDayOfMonth_Mode();

	EReference getDayOfMonth_Day();
}
