// Stand-in for the product's engine parameter names: the keys of the delivery scheduling call.
package com.zenriza.engine.core.common;

public enum ParameterType {
	jobName, scheduleParameters, deliveryName, listSchedules, executionType, logLevel, host, port
}
