package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Keeps a target list in step with a many-valued feature: the target is filled from the model and
 * follows it, and each change of the target runs as Add/Remove commands on the domain.
 */
public class CustomBindingList {

	/**
	 * This class owns its context, unlike BindingValue, which uses the caller's.
	 */
	private final DataBindingContext ctx = new DataBindingContext();
	private final IObservableList target;
	private final EStructuralFeature feature;
	private final EditingDomain domain;
	private Binding binding;

	public CustomBindingList(IObservableList target, EStructuralFeature feature, EditingDomain domain) {
		this.target = target;
		this.feature = feature;
		this.domain = domain;
	}

	/**
	 * Binds the target to the feature of the given object instead of the previous one.
	 */
	public void setEObject(EObject eObject) {
		// The binding field is overwritten just below, so only the newest binding stays
		// referenced.
		if (binding != null) {
			// disposing the model observable disposes the binding and removes its adapter
			binding.getModel().dispose();
		}
		// With default strategies the target list is refilled from the model on each bind. Its
		// later changes become Add/Remove commands through the domain.
		binding = ctx.bindList(target, EMFEditProperties.list(domain, feature).observe(eObject));
	}

	public IObservableList getTargetObservableList() {
		return target;
	}
}
