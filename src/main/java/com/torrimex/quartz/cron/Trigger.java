package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * When a schedule fires: a {@link CronTrigger} or a {@link DailyIntervalTrigger}.
 */
public interface Trigger extends EObject {
}
