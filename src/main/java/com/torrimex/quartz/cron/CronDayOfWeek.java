package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * A selected day of week; the flags restrict it to its 1st to 5th or last occurrence in the month.
 */
public interface CronDayOfWeek extends EObject {
	Day getDayOfWeek();

	void setDayOfWeek(Day value);

	/**
	 * The six flags are separate booleans, and nothing here stops several being set at once.
	 */
	boolean isFirstDayOfMonth();

	void setFirstDayOfMonth(boolean value);

	boolean isSecondDayOfMonth();

	void setSecondDayOfMonth(boolean value);

	boolean isThirdDayOfMonth();

	void setThirdDayOfMonth(boolean value);

	boolean isFourthDayOfMonth();

	void setFourthDayOfMonth(boolean value);

	boolean isFifthDayOfMonth();

	void setFifthDayOfMonth(boolean value);

	boolean isLastDayOfMonth();

	void setLastDayOfMonth(boolean value);
}
