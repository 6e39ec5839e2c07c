package com.torrimex.quartz.cron;

/**
 * How a second, minute, hour or year field is given.
 */
public enum BasicCronTypeMode implements Literals {
	/**
	 * The order must match the values in model/cron.ecore. LIST_VALUES reads "List values".
	 */
	EVERY, RANGE, SELECTED, LIST_VALUES;

	public static BasicCronTypeMode get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
