/*
 * Holds the value bounds and labels of the cron fields, a check that a text is an integer within
 * given bounds, and the BasicUnit enum that packages min, max and label for the four fields edited
 * by BasicCronComposite.
 */
package com.zenriza.quartz.cron.editor.composite;

public class CronUnitConstante {

	// Plage de valeurs
	public static int SECOND_MIN = 0;
	public static int SECOND_MAX = 59;
	public static String SECOND_LABEL = "Second";

	public static int MINUTE_MIN = 0;
	public static int MINUTE_MAX = 59;
	public static String MINUTE_LABEL = "Minute";

	public static int HOUR_MIN = 0;
	public static int HOUR_MAX = 23;
	public static String HOUR_LABEL = "Hour";

	public static int YEAR_MIN = 1970;
	public static int YEAR_MAX = 2099;
	public static String YEAR_LABEL = "Year";

	public static int DAY_OF_WEEK_MIN = 1;
	public static int DAY_OF_WEEK_MAX = 7;
	public static String DAY_OF_WEEK_LABEL = "Day of week";

	public static int DAY_OF_MONTH_MIN = 1;
	public static int DAY_OF_MONTH_MAX = 31;
	public static String DAY_OF_MONTH_LABEL = "Day of month";

	public static int MONTH_MIN = 0;
	public static int MONTH_MAX = 12;
	public static String MONTH_LABEL = "Month";

	/**
	 * Tells whether the text is a whole number from min to max. Empty text and text that is not a
	 * number are out of bounds.
	 */
	public static boolean inBounds(String value, int min, int max) {
		try {
			// parseInt accepts a leading sign, so "+5" passes for 0..59, while "-1" parses and
			// then fails the range; spaces or decimals throw and give false. For example, "24"
			// with 0..23 fails since 24 > 23.
			int number = Integer.parseInt(value);
			return number >= min && number <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public static enum BasicUnit {

		/**
		 * Each constant copies the matching static values when the enum is initialized, so later
		 * changes to the public static fields do not reach it; YEAR, for instance, allows
		 * 1970..2099.
		 */
		SECOND(SECOND_MIN, SECOND_MAX, SECOND_LABEL), MINUTE(MINUTE_MIN,
				MINUTE_MAX, MINUTE_LABEL), HOUR(HOUR_MIN, HOUR_MAX, HOUR_LABEL), YEAR(
				YEAR_MIN, YEAR_MAX, YEAR_LABEL);

		private int min;
		private int max;
		private String unit;

		private BasicUnit(int min, int max, String unit) {
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		public int min() {
			return min;
		}

		public int max() {
			return max;
		}

		public String unit() {
			return this.unit;
		}
	}
}
