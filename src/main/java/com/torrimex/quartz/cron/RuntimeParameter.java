package com.torrimex.quartz.cron;

import org.eclipse.emf.ecore.EObject;

/**
 * The runtime that runs the delivery; port is unsettable.
 */
public interface RuntimeParameter extends EObject {
	String getHost();

	/**
	 * The port is unsettable, so check eIsSet to tell an unset port from 0.
	 */
	int getPort();
}
