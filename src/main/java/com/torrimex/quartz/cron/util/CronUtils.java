package com.torrimex.quartz.cron.util;

import com.torrimex.quartz.cron.BasicCronTypeMode;
import com.torrimex.quartz.cron.CronFactory;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DailyIntervalTrigger;
import com.torrimex.quartz.cron.Day;
import com.torrimex.quartz.cron.DayCronTypeMode;
import com.torrimex.quartz.cron.DayOfMonthMode;
import com.torrimex.quartz.cron.DayOfWeekMode;
import com.torrimex.quartz.cron.IntervalUnit;
import com.torrimex.quartz.cron.MonthCronTypeMode;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;

/**
 * The complete triggers put in place when the user picks a trigger type.
 */
public class CronUtils {

	private CronUtils() {
	}

	/**
	 * Every day at midnight, "0 0 0 * * ? *"; each mode's fields hold valid values.
	 */
	public static CronTrigger createDefaultCronTrigger() {
		// Day-of-month mode EVERY_DAY gives "*" and with it "?" for day of week. Start 1 and end
		// 31 stand ready for a switch to RANGE.
		return create("CronTrigger", "second", atZero(59), "minute", atZero(59), "hour", atZero(23),
				"day", create("DayCronType", "mode", DayCronTypeMode.DAY_OF_MONTH, "every", 1, "start", 1, "end", 31,
						"dayOfWeek", create("DayOfWeek", "mode", DayOfWeekMode.EVERY_DAY),
						"dayOfMonth", create("DayOfMonth", "mode", DayOfMonthMode.EVERY_DAY)),
				"month", create("MonthCronType", "mode", MonthCronTypeMode.EVERY_MONTH, "every", 1),
				"year", create("BasicCronType", "mode", BasicCronTypeMode.EVERY, "every", 1, "start", 2000, "end", 2099));
	}

	/**
	 * Every hour, from 00:00:00 to 23:59:59, on all seven days.
	 */
	public static DailyIntervalTrigger createDefaultDailyIntervalTrigger() {
		// Every Day literal is listed, so no day is left out.
		return create("DailyIntervalTrigger", "interval", 1, "intervalUnit", IntervalUnit.HOUR,
				"startTimeOfDay", XMLTypeFactory.eINSTANCE.createDateTime("1970-01-01T00:00:00"),
				"endTimeOfDay", XMLTypeFactory.eINSTANCE.createDateTime("1970-01-01T23:59:59"),
				"dayOfWeek", List.of(Day.values()));
	}

	/**
	 * The list value 0, e.g. second 0; range 0 to max and step 1 for the other modes.
	 */
	private static EObject atZero(int max) {
		return create("BasicCronType", "mode", BasicCronTypeMode.LIST_VALUES, "listValues", List.of(0), "every", 1,
				"end", max);
	}

	/**
	 * An object of the named class with the given feature name and value pairs.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends EObject> T create(String eClass, Object... values) {
		// The class name must match a classifier of the package exactly.
		EObject object = CronFactory.eINSTANCE.create((EClass) CronPackage.eINSTANCE.getEClassifier(eClass));
		// Values must come in name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < values.length; i += 2) {
			object.eSet(object.eClass().getEStructuralFeature((String) values[i]), values[i + 1]);
		}
		// Unchecked: the caller's T must match the named class, or the cast fails at the caller.
		return (T) object;
	}
}
