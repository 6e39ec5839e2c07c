// Stand-in for the product's remote scheduling engine: an in-process engine on Quartz (RAM job store).
package com.zenriza.engine.log.engine;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.simpl.RAMJobStore;

/**
 * The engine of one host:port: a started Quartz scheduler. Each trigger has its own durable job of
 * the same name and group, whose JobDataMap keeps what the page sent. Deliveries are scheduled in
 * the group "Deliveries" and purges in "Purge", the groups the pages read them back with.
 */
public class AnalyticsEngineWrapper {

	private static final Logger LOGGER = LogManager.getLogger(AnalyticsEngineWrapper.class);

	private final Scheduler scheduler;

	AnalyticsEngineWrapper(String hostPort) {
		Properties p = new Properties();
		p.setProperty("org.quartz.scheduler.instanceName", "engine-" + hostPort);
		p.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		p.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
		p.setProperty("org.quartz.threadPool.threadCount", "2");
		p.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
		p.setProperty("org.quartz.jobStore.class", RAMJobStore.class.getName());
		try {
			scheduler = new StdSchedulerFactory(p).getScheduler();
			scheduler.start();
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The run of a delivery or a purge is the product's and is not rebuilt here: a firing only logs.
	 */
	public static class Run implements Job {
		@Override
		public void execute(JobExecutionContext context) {
			LOGGER.info("Trigger {} fired", context.getTrigger().getKey());
		}
	}

	/**
	 * One map per trigger ("triggerName", "jobName", "deliveryName", "scheduleName"); all when deliveryName is null.
	 */
	public List<Map<String, Object>> getLstSchedules(String deliveryName) {
		List<Map<String, Object>> schedules = new ArrayList<>();
		try {
			for (TriggerKey key : scheduler.getTriggerKeys(GroupMatcher.anyGroup())) {
				JobDataMap data = scheduler.getJobDetail(jobKey(key)).getJobDataMap();
				if (deliveryName == null || deliveryName.equals(data.get("deliveryName"))) {
					schedules.add(answer("triggerName", key.getName(), "jobName", data.get("jobName"),
							"deliveryName", data.get("deliveryName"), "scheduleName", data.get("scheduleName")));
				}
			}
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
		return schedules;
	}

	/**
	 * Schedules a delivery; answers "triggerName", "sessionName" and "nextExecution".
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> scheduleDeliv(Map<String, Object> parameters) throws RemoteException {
		Map<String, Object> detail = ((List<Map<String, Object>>) parameters.get("listSchedules")).get(0);
		String triggerName = name((String) detail.get("triggerName"));
		Map<String, Object> data = new HashMap<>(detail);
		data.put("jobName", parameters.get("jobName"));
		data.put("deliveryName", parameters.get("deliveryName"));
		data.put("parameters", parameters);
		String session = (String) detail.get("sessionName");
		data.put("sessionName", session == null || session.isEmpty() ? parameters.get("jobName") + "_" + triggerName : session);
		Map<String, Object> answer = schedule(triggerName, "Deliveries", detail, data);
		answer.put("sessionName", data.get("sessionName"));
		return answer;
	}

	/**
	 * Schedules a log purge with its rules; answers "triggerName" and "nextExecution".
	 */
	public Map<String, Object> scheduleLogsPurge(String triggerName, List<Map<String, Object>> details,
			Map<String, Object> rules) throws RemoteException {
		Map<String, Object> data = new HashMap<>(details.get(0));
		data.put("rules", rules);
		return schedule(name(triggerName), "Purge", details.get(0), data);
	}

	/**
	 * The older purge call: same effect, no answer.
	 */
	public void schedulePurgeLog(String triggerName, List<Map<String, Object>> details, Map<String, Object> rules)
			throws RemoteException {
		scheduleLogsPurge(triggerName, details, rules);
	}

	/**
	 * "scheduleName", "nextExecution", "lastExecution", "startTime", "endTime", "triggerState"; empty when unknown.
	 */
	Map<String, Object> getTriggerDetails(String triggerName, String group) {
		try {
			Trigger trigger = triggerName == null ? null : scheduler.getTrigger(TriggerKey.triggerKey(triggerName, group));
			if (trigger == null) {
				return new HashMap<>();
			}
			return answer("scheduleName", scheduler.getJobDetail(jobKey(trigger.getKey())).getJobDataMap().get("scheduleName"),
					"nextExecution", trigger.getNextFireTime(), "lastExecution", trigger.getPreviousFireTime(),
					"startTime", trigger.getStartTime(), "endTime", trigger.getEndTime(),
					"triggerState", scheduler.getTriggerState(trigger.getKey()));
		} catch (SchedulerException e) {
			throw new IllegalStateException(e);
		}
	}

	void pauseTrigger(String triggerName, String group) throws SchedulerException {
		scheduler.pauseTrigger(TriggerKey.triggerKey(triggerName, group));
	}

	void resumeTrigger(String triggerName, String group) throws SchedulerException {
		scheduler.resumeTrigger(TriggerKey.triggerKey(triggerName, group));
	}

	/**
	 * Creates the trigger and its job, or replaces both when the trigger exists: a cron trigger for a
	 * cron expression, otherwise a simple trigger from the repeat interval (ms) and count. Quartz's
	 * errors (a bad expression's ParseException among them) become the cause of a RemoteException.
	 */
	private Map<String, Object> schedule(String triggerName, String group, Map<String, Object> detail,
			Map<String, Object> data) throws RemoteException {
		try {
			String cron = (String) detail.get("cronExpression");
			ScheduleBuilder<?> when = cron != null ? CronScheduleBuilder.cronSchedule(new CronExpression(cron))
					: SimpleScheduleBuilder.simpleSchedule()
							.withIntervalInMilliseconds(((Number) detail.get("repeatInterval")).longValue())
							.withRepeatCount(((Number) detail.get("repeatCount")).intValue());
			Date start = (Date) detail.get("startTime");
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerName, group).withSchedule(when)
					.startAt(start != null ? start : new Date()).endAt((Date) detail.get("endTime")).build();
			scheduler.scheduleJob(JobBuilder.newJob(Run.class).withIdentity(jobKey(trigger.getKey()))
					.usingJobData(new JobDataMap(data)).storeDurably().build(), Set.of(trigger), true);
			return answer("triggerName", triggerName, "nextExecution", trigger.getNextFireTime());
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	private static JobKey jobKey(TriggerKey key) {
		return JobKey.jobKey(key.getName(), key.getGroup());
	}

	/**
	 * An empty trigger name asks for a new one; engine-made names start with "CRON".
	 */
	private static String name(String triggerName) {
		return triggerName == null || triggerName.isEmpty() ? "CRON" + UUID.randomUUID() : triggerName;
	}

	/**
	 * A map of the given key/value pairs, leaving out null values.
	 */
	private static Map<String, Object> answer(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				map.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return map;
	}
}
