package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * Root of a schedule file; it holds one delivery or one purge.
 */
public interface DocumentRoot extends EObject {
	/**
	 * Null when the file holds a purge instead of a delivery.
	 */
	DeliveryType getDelivery();
}
