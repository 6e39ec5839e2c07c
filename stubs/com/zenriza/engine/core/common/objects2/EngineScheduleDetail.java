// Stand-in for the product's engine schedule detail: the schedule values a page sends to the engine.
package com.zenriza.engine.core.common.objects2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EngineScheduleDetail implements IEngineScheduleDetail {

	private final Map<String, Object> values = new HashMap<>();

	/**
	 * The pages pass 1; the stand-in engine has no use for it.
	 */
	public EngineScheduleDetail(int version) {
		values.put("repeatInterval", 0L);
		values.put("repeatCount", 0);
	}

	@Override
	public void setCronExpression(String cronExpression) {
		values.put("cronExpression", cronExpression);
	}

	@Override
	public void setRepeatInterval(long repeatInterval) {
		values.put("repeatInterval", repeatInterval);
	}

	@Override
	public void setTriggerName(String triggerName) {
		values.put("triggerName", triggerName);
	}

	@Override
	public void setScheduleName(String scheduleName) {
		values.put("scheduleName", scheduleName);
	}

	@Override
	public void setStartTime(Date startTime) {
		values.put("startTime", startTime);
	}

	@Override
	public void setEndTime(Date endTime) {
		values.put("endTime", endTime);
	}

	@Override
	public void setConfiguration(String configuration) {
		values.put("configuration", configuration);
	}

	@Override
	public void setSessionName(String sessionName) {
		values.put("sessionName", sessionName);
	}

	@Override
	public void setDeliveryName(String deliveryName) {
		values.put("deliveryName", deliveryName);
	}

	@Override
	public void setJobName(String jobName) {
		values.put("jobName", jobName);
	}

	@Override
	public Map<String, Object> toMap() {
		return new HashMap<>(values);
	}
}
