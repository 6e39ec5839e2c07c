/*
 * Describes a schedule's trigger and its Quartz identity: schedule, trigger and job names, start
 * and end dates, last and next execution times, and the trigger's state in the engine, each with a
 * getter and setter.
 */
package com.torrimex.quartz.cron;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.ecore.EObject;

/**
 * A schedule: its trigger, its Quartz names and dates, and the trigger's state in the engine.
 */
public interface QuartzType extends EObject {
	Trigger getTrigger();

	void setTrigger(Trigger value);

	XMLGregorianCalendar getStart();

	void setStart(XMLGregorianCalendar value);

	XMLGregorianCalendar getEnd();

	void setEnd(XMLGregorianCalendar value);

	XMLGregorianCalendar getNextExecution();

	void setNextExecution(XMLGregorianCalendar value);

	XMLGregorianCalendar getLastExecution();

	void setLastExecution(XMLGregorianCalendar value);

	String getScheduleName();

	void setScheduleName(String value);

	String getTriggerName();

	void setTriggerName(String value);

	String getJobName();

	void setJobName(String value);

	/**
	 * UNKNOWN stands for any state outside Quartz's own.
	 */
	TriggerState getState();

	void setState(TriggerState value);
}
