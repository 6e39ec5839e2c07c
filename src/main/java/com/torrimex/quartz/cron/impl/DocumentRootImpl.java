/*
 * Reads the single "delivery" feature as a DeliveryType through the inherited get.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.DocumentRoot;

public class DocumentRootImpl extends CronObjectImpl implements DocumentRoot {

	public DeliveryType getDelivery() {
		return get("delivery");
	}
}
