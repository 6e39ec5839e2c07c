/*
 * Package-private base that DeliveryTypeImpl and PurgeTypeImpl extend, holding what both kinds of
 * schedule share: the trigger, a time window and execution times as XMLGregorianCalendar values,
 * the names and a TriggerState. Each is a getter and setter pair passing one feature name to the
 * inherited get and set.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.QuartzType;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.TriggerState;

import javax.xml.datatype.XMLGregorianCalendar;

abstract class QuartzTypeImpl extends CronObjectImpl implements QuartzType {

	public Trigger getTrigger() {
		return get("trigger");
	}

	public void setTrigger(Trigger value) {
		set("trigger", value);
	}

	public XMLGregorianCalendar getStart() {
		return get("start");
	}

	public void setStart(XMLGregorianCalendar value) {
		set("start", value);
	}

	public XMLGregorianCalendar getEnd() {
		return get("end");
	}

	public void setEnd(XMLGregorianCalendar value) {
		set("end", value);
	}

	public XMLGregorianCalendar getNextExecution() {
		return get("nextExecution");
	}

	public void setNextExecution(XMLGregorianCalendar value) {
		set("nextExecution", value);
	}

	public XMLGregorianCalendar getLastExecution() {
		return get("lastExecution");
	}

	public void setLastExecution(XMLGregorianCalendar value) {
		set("lastExecution", value);
	}

	public String getScheduleName() {
		return get("scheduleName");
	}

	public void setScheduleName(String value) {
		set("scheduleName", value);
	}

	/**
	 * CronEditorAdvisor treats a null or empty trigger name as a new schedule, and uses it as a
	 * file's label when the schedule name is null.
	 */
	public String getTriggerName() {
		return get("triggerName");
	}

	public void setTriggerName(String value) {
		set("triggerName", value);
	}

	public String getJobName() {
		return get("jobName");
	}

	public void setJobName(String value) {
		set("jobName", value);
	}

	public TriggerState getState() {
		return get("state");
	}

	public void setState(TriggerState value) {
		set("state", value);
	}
}
