// Stand-in for the product's engine schedule detail: the schedule values a page sends to the engine.
package com.zenriza.engine.core.common.objects2;

import java.util.Date;
import java.util.Map;

public interface IEngineScheduleDetail {

	void setCronExpression(String cronExpression);

	/**
	 * Milliseconds between two runs of a simple (non-cron) trigger.
	 */
	void setRepeatInterval(long repeatInterval);

	void setTriggerName(String triggerName);

	void setScheduleName(String scheduleName);

	void setStartTime(Date startTime);

	void setEndTime(Date endTime);

	void setConfiguration(String configuration);

	void setSessionName(String sessionName);

	void setDeliveryName(String deliveryName);

	void setJobName(String jobName);

	/**
	 * The values set, under their property names, plus "repeatCount" (0).
	 */
	Map<String, Object> toMap();
}
