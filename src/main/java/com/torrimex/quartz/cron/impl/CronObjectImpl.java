package com.torrimex.quartz.cron.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the model's classes: values live in EMF's dynamic feature storage, so notifications,
 * eIsSet/eUnset and containment work as for generated code. The factory sets the EClass.
 */
abstract class CronObjectImpl extends DynamicEObjectImpl {

	@SuppressWarnings("unchecked")
	<T> T get(String feature) {
		// The cast is unchecked, so a wrong target type fails at the caller. An unset primitive
		// attribute reads as its default.
		return (T) eGet(eClass().getEStructuralFeature(feature));
	}

	void set(String feature, Object value) {
		// eSet notifies adapters. The name must exist in the EClass.
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
