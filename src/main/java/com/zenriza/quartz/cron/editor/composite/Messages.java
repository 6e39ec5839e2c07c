/*
 * Holds the localized UI strings for the cron editor composites as public static fields that NLS
 * fills from a properties bundle. When the class initializes, the static block passes BUNDLE_NAME
 * and this class to NLS.initializeMessages, which assigns each field the bundle value whose key
 * equals the field's name. Callers read the fields directly, as DailyIntervalTriggerComposite
 * does, and that first read triggers the loading. The field names are the lookup keys, so renaming
 * a field without renaming its key leaves that field holding the missing-message text NLS
 * substitutes.
 */
package com.zenriza.quartz.cron.editor.composite;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Names the properties resource messages in this package, which NLS resolves with the usual
	 * locale suffixes for translated variants.
	 */
	private static final String BUNDLE_NAME = "com.zenriza.quartz.cron.editor.composite.messages"; //$NON-NLS-1$
	/**
	 * Grouped by the prefix of the composite class that reads them. The gaps in the numbering are
	 * harmless, because each field is looked up by its own name and not by position.
	 */
	public static String BasicCronComposite_0;
	public static String BasicCronComposite_1;
	public static String BasicCronComposite_10;
	public static String BasicCronComposite_12;
	public static String BasicCronComposite_14;
	public static String BasicCronComposite_16;
	public static String BasicCronComposite_2;
	public static String BasicCronComposite_22;
	public static String BasicCronComposite_24;
	public static String BasicCronComposite_25;
	public static String BasicCronComposite_26;
	public static String BasicCronComposite_28;
	public static String BasicCronComposite_29;
	public static String BasicCronComposite_3;
	public static String BasicCronComposite_34;
	public static String BasicCronComposite_35;
	public static String BasicCronComposite_37;
	public static String BasicCronComposite_38;
	public static String BasicCronComposite_4;
	public static String BasicCronComposite_6;
	public static String BasicCronComposite_8;
	public static String CronTriggerComposite_0;
	public static String CronTriggerComposite_1;
	public static String CronTriggerComposite_2;
	public static String CronTriggerComposite_3;
	public static String CronTriggerComposite_4;
	public static String CronTriggerComposite_5;
	/**
	 * For DailyIntervalTriggerComposite, entry 1 serves as the mmng message key rather than
	 * visible text, so translating it changes the key under which interval errors are added and
	 * removed. Entries 0 and 2 are the interval error texts, 3 to 5 the field labels, 7 to 9 the
	 * radio labels, 20 the day message and 22 the decoration text.
	 */
	public static String DailyIntervalTriggerComposite_0;
	public static String DailyIntervalTriggerComposite_1;
	public static String DailyIntervalTriggerComposite_2;
	public static String DailyIntervalTriggerComposite_20;
	public static String DailyIntervalTriggerComposite_22;
	public static String DailyIntervalTriggerComposite_3;
	public static String DailyIntervalTriggerComposite_4;
	public static String DailyIntervalTriggerComposite_5;
	public static String DailyIntervalTriggerComposite_7;
	public static String DailyIntervalTriggerComposite_8;
	public static String DailyIntervalTriggerComposite_9;
	public static String DayCronComposite_0;
	public static String DayCronComposite_11;
	public static String DayCronComposite_12;
	public static String DayCronComposite_13;
	public static String DayCronComposite_14;
	public static String DayCronComposite_15;
	public static String DayCronComposite_16;
	public static String DayCronComposite_17;
	public static String DayCronComposite_18;
	public static String DayCronComposite_20;
	public static String DayCronComposite_22;
	public static String DayCronComposite_24;
	public static String DayCronComposite_26;
	public static String DayCronComposite_32;
	public static String DayCronComposite_34;
	public static String DayCronComposite_35;
	public static String DayCronComposite_36;
	public static String DayCronComposite_38;
	public static String DayCronComposite_39;
	public static String DayCronComposite_42;
	public static String DayCronComposite_43;
	public static String DayCronComposite_45;
	public static String DayCronComposite_46;
	public static String DayCronComposite_52;
	public static String DayCronComposite_55;
	public static String DayCronComposite_56;
	public static String DayCronComposite_58;
	public static String DayCronComposite_59;
	public static String DayCronComposite_62;
	public static String DayCronComposite_63;
	public static String DayCronComposite_65;
	public static String DayCronComposite_66;
	public static String DayCronComposite_72;
	public static String DayCronComposite_74;
	public static String DayCronComposite_79;
	public static String DayCronComposite_81;
	public static String DayCronComposite_82;
	public static String DayCronComposite_83;
	public static String DayCronComposite_84;
	public static String DayCronComposite_85;
	public static String MonthCronComposite_0;
	public static String MonthCronComposite_1;
	public static String MonthCronComposite_10;
	public static String MonthCronComposite_11;
	public static String MonthCronComposite_12;
	public static String MonthCronComposite_13;
	public static String MonthCronComposite_14;
	public static String MonthCronComposite_15;
	public static String MonthCronComposite_16;
	public static String MonthCronComposite_2;
	public static String MonthCronComposite_21;
	public static String MonthCronComposite_23;
	public static String MonthCronComposite_24;
	public static String MonthCronComposite_25;
	public static String MonthCronComposite_27;
	public static String MonthCronComposite_28;
	public static String MonthCronComposite_31;
	public static String MonthCronComposite_32;
	public static String MonthCronComposite_34;
	public static String MonthCronComposite_35;
	public static String MonthCronComposite_4;
	public static String MonthCronComposite_41;
	public static String MonthCronComposite_43;
	public static String MonthCronComposite_5;
	public static String MonthCronComposite_6;
	public static String MonthCronComposite_7;
	public static String MonthCronComposite_8;
	public static String MonthCronComposite_9;
	public static String RuntimeParameterComposite_11;
	public static String RuntimeParameterComposite_8;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static strings and is never instantiated.
	 */
	private Messages() {
	}
}
