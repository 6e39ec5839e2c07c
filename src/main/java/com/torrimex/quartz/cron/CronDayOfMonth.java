package com.torrimex.quartz.cron;

/**
 * Days of month: value 0 to 30 for the days "1" to "31", and L (value 31) for the last day.
 */
public enum CronDayOfMonth implements Literals {
	/**
	 * Each constant's ordinal is its value, so _1 is 0 and _31 is 30. L must stay last, at 31.
	 */
	_1, _2, _3, _4, _5, _6, _7, _8, _9, _10, _11, _12, _13, _14, _15, _16,
	_17, _18, _19, _20, _21, _22, _23, _24, _25, _26, _27, _28, _29, _30, _31, L;

	public static CronDayOfMonth get(int value) {
		return Literals.get(values(), value);
	}

	public static CronDayOfMonth get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String getLiteral() {
		// Drops the leading underscore, so _7 reads "7". L keeps its own name.
		return this == L ? name() : name().substring(1);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
