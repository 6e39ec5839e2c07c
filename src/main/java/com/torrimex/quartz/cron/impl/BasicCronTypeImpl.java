/*
 * Each getter reads its value from EMF's dynamic storage by feature name; the interface declares
 * no setters, so changes go through eSet.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.BasicCronType;
import com.torrimex.quartz.cron.BasicCronTypeMode;

import org.eclipse.emf.common.util.EList;

public class BasicCronTypeImpl extends CronObjectImpl implements BasicCronType {

	public BasicCronTypeMode getMode() {
		return get("mode");
	}

	public int getEvery() {
		return get("every");
	}

	public int getStart() {
		return get("start");
	}

	public int getEnd() {
		return get("end");
	}

	public EList<Integer> getListValues() {
		return get("listValues");
	}
}
