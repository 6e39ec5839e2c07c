/*
 * Checks that CronParser turns the cron model into a seven-field Quartz cron string and maps
 * engine trigger states to the model's TriggerState. Each modes() row pairs an expected string
 * with an edit applied to a fresh default trigger. The edits go through the helpers below, which
 * set model features reflectively. modelToCron compares the result and also has Quartz's
 * CronExpression parse it, so each expected string is one Quartz accepts.
 */
package com.torrimex.quartz.cron.parser;

import static com.torrimex.quartz.cron.BasicCronTypeMode.EVERY;
import static com.torrimex.quartz.cron.BasicCronTypeMode.RANGE;
import static com.torrimex.quartz.cron.BasicCronTypeMode.SELECTED;
import static com.torrimex.quartz.cron.DayCronTypeMode.DAY_OF_MONTH;
import static com.torrimex.quartz.cron.DayCronTypeMode.DAY_OF_WEEK;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torrimex.quartz.cron.BasicCronType;
import com.torrimex.quartz.cron.BasicCronTypeMode;
import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfMonth;
import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.CronFactory;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.Day;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DayCronTypeMode;
import com.torrimex.quartz.cron.DayOfMonthMode;
import com.torrimex.quartz.cron.DayOfWeekMode;
import com.torrimex.quartz.cron.Month;
import com.torrimex.quartz.cron.MonthCronTypeMode;
import com.torrimex.quartz.cron.TriggerState;
import com.torrimex.quartz.cron.util.CronUtils;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.Enumerator;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.quartz.CronExpression;

class CronParserTest {

	private static final CronPackage P = CronPackage.eINSTANCE;
	private static final CronFactory F = CronFactory.eINSTANCE;

	/**
	 * One row per mode (and step branch) of each field, applied to the default trigger "0 0 0 * * ? *".
	 */
	static Stream<Arguments> modes() {
		// Each row changes one field of "0 0 0 * * ? *"; for example, the year row sets SELECTED
		// with start 2030 and every 2 and expects "2030/2".
		return Stream.of(
				// default: LIST_VALUES of one value, EVERY / EVERY_DAY / EVERY_MONTH without a step
				row("0 0 0 * * ? *", t -> { }),
				row("*/15 0 0 * * ? *", t -> basic(t.getSecond(), EVERY, 15, 0, 0)),
				row("0 10-40 0 * * ? *", t -> basic(t.getMinute(), RANGE, 1, 10, 40)),
				row("0 0 8-18/2 * * ? *", t -> basic(t.getHour(), RANGE, 2, 8, 18)),
				row("0 0 0 * * ? 2030/2", t -> basic(t.getYear(), SELECTED, 2, 2030, 0)),
				row("0 5 0 * * ? *", t -> basic(t.getMinute(), SELECTED, 0, 5, 0)),
				row("0 0 0 */3 * ? *", t -> day(t, DAY_OF_MONTH, DayOfMonthMode.EVERY_DAY, 3)),
				row("0 0 0 1-15/2 * ? *", t -> day(t, DAY_OF_MONTH, DayOfMonthMode.RANGE, 2).eSet(P.getDayCronType_End(), 15)),
				row("0 0 0 1,15W * ? *", t -> { dom(t, CronDayOfMonth._1, false); dom(t, CronDayOfMonth._15, true); }),
				row("0 0 0 ? * */2 *", t -> day(t, DAY_OF_WEEK, DayOfWeekMode.EVERY_DAY, 2)),
				row("0 0 0 ? * 1,2,7 *", t -> { dow(t, Day.SUNDAY); dow(t, Day.MONDAY); dow(t, Day.SATURDAY); }),
				row("0 0 0 ? * 2#2 *", t -> dow(t, Day.MONDAY).setSecondDayOfMonth(true)),
				row("0 0 0 ? * 7L *", t -> dow(t, Day.SATURDAY).setLastDayOfMonth(true)),
				row("0 0 0 * */3 ? *", t -> month(t, MonthCronTypeMode.EVERY_MONTH, 3)),
				row("0 0 0 * 1,6,12 ? *", t -> month(t, MonthCronTypeMode.SELECTED_MONTH, 1, Month.JANUARY, Month.JUNE, Month.DECEMBER)));
	}

	@ParameterizedTest(name = "{0}")
	@MethodSource("modes")
	void modelToCron(String expected, Consumer<CronTrigger> edit) {
		// A new default trigger per row keeps the edits of one row out of the next.
		CronTrigger trigger = CronUtils.createDefaultCronTrigger();
		edit.accept(trigger);
		String cron = CronParser.modelToCron(trigger);
		assertEquals(expected, cron);
		assertDoesNotThrow(() -> new CronExpression(cron));
	}

	static Stream<Arguments> states() {
		// The engine state may arrive as Quartz's enum or as an int; here 1 gives PAUSED, and an
		// unknown int such as 42 or null gives UNKNOWN.
		return Stream.of(Arguments.of(org.quartz.Trigger.TriggerState.PAUSED, TriggerState.PAUSED),
				Arguments.of(1, TriggerState.PAUSED), Arguments.of(42, TriggerState.UNKNOWN),
				Arguments.of(null, TriggerState.UNKNOWN));
	}

	@ParameterizedTest(name = "{0} -> {1}")
	@MethodSource("states")
	void getQuartzTriggerState(Object engineState, TriggerState expected) {
		assertEquals(expected, CronParser.getQuartzTriggerState(engineState));
	}

	private static Arguments row(String expected, Consumer<CronTrigger> edit) {
		return Arguments.of(expected, edit);
	}

	/**
	 * All five features are set on each call, so a row states its whole field; with no list
	 * argument, ListValues is set to an empty list.
	 */
	private static void basic(BasicCronType part, BasicCronTypeMode mode, int every, int start, int end, Integer... list) {
		part.eSet(P.getBasicCronType_Mode(), mode);
		part.eSet(P.getBasicCronType_Every(), every);
		part.eSet(P.getBasicCronType_Start(), start);
		part.eSet(P.getBasicCronType_End(), end);
		part.eSet(P.getBasicCronType_ListValues(), List.of(list));
	}

	/**
	 * Sets the day type, its every, and the day-of-month or day-of-week mode.
	 */
	private static DayCronType day(CronTrigger t, DayCronTypeMode mode, Enumerator subMode, int every) {
		// The DayCronType is returned so a row can chain more settings, such as End 15 for the
		// "1-15/2" range.
		DayCronType day = t.getDay();
		day.eSet(P.getDayCronType_Mode(), mode);
		day.eSet(P.getDayCronType_Every(), every);
		if (mode == DAY_OF_MONTH) {
			day.getDayOfMonth().eSet(P.getDayOfMonth_Mode(), subMode);
		} else {
			day.getDayOfWeek().eSet(P.getDayOfWeek_Mode(), subMode);
		}
		return day;
	}

	/**
	 * A true nearestWeekday renders as a W suffix, as in "15W". Each call resets the day mode to
	 * SELECTED_DAY with every 1 and appends one day, so two calls build the list "1,15W".
	 */
	private static void dom(CronTrigger t, CronDayOfMonth value, boolean nearestWeekday) {
		CronDay d = F.createCronDay();
		d.setDayOfMonth(value);
		d.setWeeksday(nearestWeekday);
		day(t, DAY_OF_MONTH, DayOfMonthMode.SELECTED_DAY, 1).getDayOfMonth().getDay().add(d);
	}

	/**
	 * The day is returned so a row can set its flags: second-of-month renders MONDAY as "2#2", and
	 * last-of-month renders SATURDAY as "7L".
	 */
	private static CronDayOfWeek dow(CronTrigger t, Day value) {
		CronDayOfWeek d = F.createCronDayOfWeek();
		d.setDayOfWeek(value);
		day(t, DAY_OF_WEEK, DayOfWeekMode.SELECTED_DAY, 1).getDayOfWeek().getDay().add(d);
		return d;
	}

	private static void month(CronTrigger t, MonthCronTypeMode mode, int every, Month... months) {
		t.getMonth().eSet(P.getMonthCronType_Mode(), mode);
		t.getMonth().eSet(P.getMonthCronType_Every(), every);
		t.getMonth().getMonth().addAll(List.of(months));
	}
}
