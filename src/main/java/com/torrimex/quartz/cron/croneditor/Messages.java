/*
 * Loads the editor titles and error texts from the package's NLS messages bundle into these static
 * fields when the class is initialized.
 */
package com.torrimex.quartz.cron.croneditor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.torrimex.quartz.cron.croneditor.messages"; //$NON-NLS-1$
    public static String CronEditor_5;
    public static String DeliveryScheduleEditor_0;
    public static String DeliveryScheduleEditor_1;
    public static String DeliveryScheduleEditor_2;
    public static String PurgeEditor_0;
    public static String PurgeEditor_1;
    public static String PurgeEditor_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}

}
