/*
 * Reads a host string and an int port by feature name through the inherited get.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.RuntimeParameter;

public class RuntimeParameterImpl extends CronObjectImpl implements RuntimeParameter {

	public String getHost() {
		return get("host");
	}

	public int getPort() {
		return get("port");
	}
}
