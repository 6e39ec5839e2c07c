/*
 * Keeps a day of week and six occurrence flags, each read and written by feature name in EMF's
 * dynamic storage. Nothing here relates the flags to each other, so several can be true together,
 * such as first and last.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.Day;

public class CronDayOfWeekImpl extends CronObjectImpl implements CronDayOfWeek {

	/**
	 * The string must equal the feature's name in the loaded model, because get resolves it
	 * through the object's EClass.
	 */
	public Day getDayOfWeek() {
		return get("dayOfWeek");
	}

	public void setDayOfWeek(Day value) {
		set("dayOfWeek", value);
	}

	public boolean isFirstDayOfMonth() {
		return get("firstDayOfMonth");
	}

	public void setFirstDayOfMonth(boolean value) {
		set("firstDayOfMonth", value);
	}

	public boolean isSecondDayOfMonth() {
		return get("secondDayOfMonth");
	}

	public void setSecondDayOfMonth(boolean value) {
		set("secondDayOfMonth", value);
	}

	public boolean isThirdDayOfMonth() {
		return get("thirdDayOfMonth");
	}

	public void setThirdDayOfMonth(boolean value) {
		set("thirdDayOfMonth", value);
	}

	public boolean isFourthDayOfMonth() {
		return get("fourthDayOfMonth");
	}

	public void setFourthDayOfMonth(boolean value) {
		set("fourthDayOfMonth", value);
	}

	public boolean isFifthDayOfMonth() {
		return get("fifthDayOfMonth");
	}

	public void setFifthDayOfMonth(boolean value) {
		set("fifthDayOfMonth", value);
	}

	public boolean isLastDayOfMonth() {
		return get("lastDayOfMonth");
	}

	public void setLastDayOfMonth(boolean value) {
		set("lastDayOfMonth", value);
	}
}
