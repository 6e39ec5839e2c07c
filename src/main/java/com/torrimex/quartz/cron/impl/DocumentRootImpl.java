package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.DocumentRoot;
import com.torrimex.quartz.cron.PurgeType;

public class DocumentRootImpl extends CronObjectImpl implements DocumentRoot {

	public DeliveryType getDelivery() {
		return get("delivery");
	}

	public void setDelivery(DeliveryType value) {
		set("delivery", value);
	}

	public PurgeType getPurge() {
		return get("purge");
	}

	public void setPurge(PurgeType value) {
		set("purge", value);
	}
}
