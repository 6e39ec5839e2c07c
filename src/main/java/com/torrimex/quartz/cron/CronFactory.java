/*
 * Gives the shared factory, taken from the loaded package, and typed creators for day selections.
 */
package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the model's objects.
 */
public interface CronFactory extends EFactory {

	CronFactory eINSTANCE = (CronFactory) CronPackage.eINSTANCE.getEFactoryInstance();

	CronDay createCronDay();

	CronDayOfWeek createCronDayOfWeek();
}
