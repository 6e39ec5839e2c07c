package com.torrimex.quartz.cron.parser;

import com.torrimex.quartz.cron.BasicCronType;
import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DayCronTypeMode;
import com.torrimex.quartz.cron.DayOfMonthMode;
import com.torrimex.quartz.cron.DayOfWeekMode;
import com.torrimex.quartz.cron.Month;
import com.torrimex.quartz.cron.MonthCronType;
import com.torrimex.quartz.cron.MonthCronTypeMode;
import com.torrimex.quartz.cron.TriggerState;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Turns the cron trigger model into Quartz's text, and the engine's trigger states into the model's.
 */
public class CronParser {

	private CronParser() {
	}

	/**
	 * The Quartz cron expression "sec min hour day-of-month month day-of-week year" of the trigger.
	 * A step of 1 or less is left out of EVERY ("*") and RANGE ("start-end"), where it changes
	 * nothing; SELECTED is "start/every", or "start" alone when every is not above 0.
	 */
	public static String modelToCron(CronTrigger trigger) {
		DayCronType day = trigger.getDay();
		// Quartz takes only one of day-of-month and day-of-week, so the unused one must be "?".
		boolean byMonth = day.getMode() == DayCronTypeMode.DAY_OF_MONTH;
		return String.join(" ", basic(trigger.getSecond()), basic(trigger.getMinute()), basic(trigger.getHour()),
				byMonth ? dayOfMonth(day) : "?", month(trigger.getMonth()), byMonth ? "?" : dayOfWeek(day),
				basic(trigger.getYear()));
	}

	private static String basic(BasicCronType part) {
		switch (part.getMode()) {
		case RANGE:
			return part.getStart() + "-" + part.getEnd() + step(part.getEvery());
		case SELECTED:
			return part.getStart() + (part.getEvery() > 0 ? "/" + part.getEvery() : "");
		case LIST_VALUES:
			return join(part.getListValues());
		default:
			return "*" + step(part.getEvery());
		}
	}

	private static String dayOfMonth(DayCronType day) {
		DayOfMonthMode mode = day.getDayOfMonth().getMode();
		if (mode == DayOfMonthMode.RANGE) {
			return day.getStart() + "-" + day.getEnd() + step(day.getEvery());
		}
		if (mode == DayOfMonthMode.EVERY_DAY) {
			return "*" + step(day.getEvery());
		}
		List<String> days = new ArrayList<>();
		for (CronDay d : day.getDayOfMonth().getDay()) {
			// W asks Quartz for the weekday nearest that day.
			days.add(d.getDayOfMonth().getLiteral() + (d.isWeeksday() ? "W" : ""));
		}
		return join(days);
	}

	/**
	 * Quartz counts days of week from Sunday = 1 to Saturday = 7; Day from Monday = 0 to Sunday = 6.
	 */
	private static String dayOfWeek(DayCronType day) {
		if (day.getDayOfWeek().getMode() == DayOfWeekMode.EVERY_DAY) {
			return "*" + step(day.getEvery());
		}
		List<String> days = new ArrayList<>();
		for (CronDayOfWeek d : day.getDayOfWeek().getDay()) {
			// Monday 0 gives (0+1)%7+1 = 2, Saturday 5 gives 7, and Sunday 6 gives (6+1)%7+1 = 1.
			String q = String.valueOf((d.getDayOfWeek().getValue() + 1) % 7 + 1);
			boolean[] nth = { d.isFirstDayOfMonth(), d.isSecondDayOfMonth(), d.isThirdDayOfMonth(),
					d.isFourthDayOfMonth(), d.isFifthDayOfMonth() };
			// Size before this day's entries. A day with neither an nth nor a last flag is added
			// plain. One with several flags gives several entries, e.g. 2#1,2L.
			int size = days.size();
			for (int i = 0; i < nth.length; i++) {
				if (nth[i]) {
					days.add(q + "#" + (i + 1));
				}
			}
			if (d.isLastDayOfMonth()) {
				days.add(q + "L");
			}
			if (days.size() == size) {
				days.add(q);
			}
		}
		return join(days);
	}

	private static String month(MonthCronType month) {
		if (month.getMode() == MonthCronTypeMode.EVERY_MONTH) {
			return "*" + step(month.getEvery());
		}
		List<Integer> months = new ArrayList<>();
		for (Month m : month.getMonth()) {
			// Quartz months run 1 to 12, so each value is shifted up by one.
			months.add(m.getValue() + 1);
		}
		return join(months);
	}

	private static String step(int every) {
		return every > 1 ? "/" + every : "";
	}

	/**
	 * An empty list yields an empty string, which leaves a blank field in the expression.
	 */
	private static String join(List<?> values) {
		return values.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	/**
	 * The model's state for the engine's answer: a Quartz 2 state (the enum or its name) or a
	 * Quartz 1 code (-1 none, 0 normal, 1 paused, 2 complete, 3 error, 4 blocked); UNKNOWN otherwise.
	 */
	public static TriggerState getQuartzTriggerState(Object state) {
		if (state instanceof Number) {
			// Quartz 1 codes start at -1, so the model value is code + 1: -1 none is 0 and 4
			// blocked is 5. Any other number is UNKNOWN.
			TriggerState s = TriggerState.get(((Number) state).intValue() + 1);
			return s == null ? TriggerState.UNKNOWN : s;
		}
		// String.valueOf of a Quartz 2 enum or of its name string is that name. A null state never
		// matches and ends as UNKNOWN.
		for (TriggerState s : TriggerState.values()) {
			if (s.name().equals(String.valueOf(state))) {
				return s;
			}
		}
		return TriggerState.UNKNOWN;
	}
}
