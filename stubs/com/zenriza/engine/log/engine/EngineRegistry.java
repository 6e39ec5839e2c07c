// Stand-in for the product's remote scheduling engine: an in-process engine on Quartz, one per host:port.
package com.zenriza.engine.log.engine;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.SchedulerException;

/**
 * The engines, one per host:port, each created on first use. No socket is opened: the host and port
 * only name an engine, and the user and password are not checked.
 */
public class EngineRegistry {

	/**
	 * The runtime version this stand-in engine declares itself as.
	 */
	public static final int[] RUNTIME_VERSION = { 17, 2, 16 };

	/**
	 * The Quartz major version the engine runs on.
	 */
	public static final int QUARTZ_VERSION = 2;

	private static final EngineRegistry DEFAULT = new EngineRegistry();

	private final Map<String, AnalyticsEngineWrapper> engines = new ConcurrentHashMap<>();

	public static EngineRegistry getDefault() {
		return DEFAULT;
	}

	public AnalyticsEngineWrapper getEngine(String host, int port, String user, String pwd) {
		return engines.computeIfAbsent(host + ":" + port, AnalyticsEngineWrapper::new);
	}

	public List<Map<String, Object>> getLstSchedules(String host, int port, String user, String pwd, String deliveryName) {
		return getEngine(host, port, user, pwd).getLstSchedules(deliveryName);
	}

	public Map<String, Object> getTriggerDetails(String host, int port, String user, String pwd, String triggerName,
			String group) {
		return getEngine(host, port, user, pwd).getTriggerDetails(triggerName, group);
	}

	public void pauseTrigger(String host, int port, String user, String pwd, String triggerName, String group)
			throws SchedulerException {
		getEngine(host, port, user, pwd).pauseTrigger(triggerName, group);
	}

	public void resumeTrigger(String host, int port, String user, String pwd, String triggerName, String group)
			throws SchedulerException {
		getEngine(host, port, user, pwd).resumeTrigger(triggerName, group);
	}

	public boolean isRuntimes17_1_14(String host, int port, String user, String pwd) {
		return Arrays.compare(RUNTIME_VERSION, new int[] { 17, 1, 14 }) >= 0;
	}

	public boolean isRuntimes17_1_16(String host, int port) {
		return Arrays.compare(RUNTIME_VERSION, new int[] { 17, 1, 16 }) >= 0;
	}

	public boolean isRuntimes17_2_16(String host, int port, String user, String pwd) {
		return Arrays.compare(RUNTIME_VERSION, new int[] { 17, 2, 16 }) >= 0;
	}

	public boolean isQuartz2(String host, int port, String user, String pwd) {
		return QUARTZ_VERSION >= 2;
	}

	/**
	 * A delivery is externalized when it has at least one configuration (see getDeliveryConfiguration).
	 */
	public boolean isExternalizedDelivery(String host, int port, String user, String pwd, String deliveryName,
			String repoDir, String logLevel) {
		return getDeliveryConfiguration(host, port, user, pwd, deliveryName, repoDir, logLevel).length > 0;
	}

	/**
	 * The configurations of a delivery: the names of the sub-folders of repoDir/deliveryName.
	 */
	public String[] getDeliveryConfiguration(String host, int port, String user, String pwd, String deliveryName,
			String repoDir, String logLevel) {
		File[] folders = repoDir == null || deliveryName == null ? null
				: new File(repoDir, deliveryName).listFiles(File::isDirectory);
		return folders == null ? new String[0] : Arrays.stream(folders).map(File::getName).toArray(String[]::new);
	}
}
