/*
 * Holds the schedule pages' texts as a lazily built singleton. The first call to get loads the
 * bundle for the default locale and copies into each public field the string stored under the key
 * spelled like the field's name. Later calls return the same filled object, and because get is
 * synchronized two threads cannot build it twice.
 */
package com.zenriza.ui.common.messages;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

/**
 * Messages of the schedule pages, read from the bundle {@code messages.properties} of this
 * package: each public field gets the text of the key with its name.
 */
public class CronMessages {

	/**
	 * Null until get succeeds; being private, it is skipped by getFields, so the reflective loop
	 * never tries to fill it.
	 */
	private static CronMessages instance;

	/**
	 * Adding a field here requires a key of the same name in the bundle; otherwise getString
	 * throws MissingResourceException and get fails for every caller.
	 */
	public String ScheduleEditorPage_1;
	public String ScheduleEditorPage_2;
	public String ScheduleEditorPage_3;
	public String ScheduleEditorPage_4;
	public String ScheduleEditorPage_5;
	public String QuartzPage_12;
	public String QuartzPage_14;
	public String QuartzPage_16;
	public String QuartzPage_17;
	public String QuartzPage_18;
	public String QuartzPage_19;
	public String QuartzPage_20;
	public String QuartzPage_22;
	public String QuartzPage_23;
	public String QuartzPage_24;
	public String QuartzPage_25;
	public String QuartzPage_27;
	public String DeliveryPage_0;
	public String DeliveryPage_1;
	public String DeliveryPage_2;
	public String DeliveryPage_3;
	public String DeliveryPage_18;
	public String DeliveryPage_19;
	public String DeliveryPage_20;
	public String DeliveryPage_21;
	public String DeliveryPage_22;
	public String DeliveryPage_24;
	public String DeliveryPage_31;
	public String DeliveryPage_36;
	public String DeliveryPage_37;
	public String DeliveryPage_41;
	public String DeliveryPage_42;
	public String DeliveryPage_43;
	public String DeliveryPage_54;
	public String DeliveryPage_57;
	public String DeliveryPage_58;
	public String DeliveryPage_59;
	public String LogLevelValidator_1;
	public String LogLevelValidator_2;
	public String PurgeEditorPage_1;
	public String PurgeEditorPage_2;
	public String PurgeEditorPage_3;
	public String PurgeEditorPage_4;
	public String PurgeEditorPage_6;
	public String PurgeEditorPage_7;
	public String PurgeEditorPage_8;
	public String PurgeEditorPage_22;
	public String PurgeEditorPage_25;
	public String Succes;
	public String Error;

	public static synchronized CronMessages get() {
		if (instance == null) {
			CronMessages messages = new CronMessages();
			// If the bundle is absent, getBundle throws MissingResourceException; instance then
			// stays null and the next call tries again.
			ResourceBundle bundle = ResourceBundle.getBundle("com.zenriza.ui.common.messages.messages");
			try {
				for (Field field : CronMessages.class.getFields()) {
					field.set(messages, bundle.getString(field.getName()));
				}
			} catch (IllegalAccessException e) {
				// The fields are public, so this is not expected; it is rethrown unchecked and
				// instance stays null.
				throw new IllegalStateException(e);
			}
			// Stored only after every field is set, so no caller ever gets a partly filled object.
			instance = messages;
		}
		return instance;
	}
}
