package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.databinding.EMFUpdateValueStrategy;
import org.eclipse.emf.databinding.edit.EMFEditObservables;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Binds one widget value to one feature of an EObject through the editing domain: every edit is a
 * command on the stack, and the widget follows the model (undo, refresh).
 */
public class BindingValue {

	private final DataBindingContext ctx;
	private final IObservableValue target;
	private final EStructuralFeature feature;
	private final EditingDomain domain;
	private final UpdateValueStrategy targetToModel;
	private final UpdateValueStrategy modelToTarget;
	private Binding binding;

	/**
	 * The caller must call bind; the constructor alone binds nothing.
	 */
	BindingValue(DataBindingContext ctx, IObservableValue target, EStructuralFeature feature, EditingDomain domain,
			UpdateValueStrategy targetToModel, UpdateValueStrategy modelToTarget) {
		this.ctx = ctx;
		this.target = target;
		this.feature = feature;
		this.domain = domain;
		this.targetToModel = targetToModel;
		this.modelToTarget = modelToTarget;
	}

	/**
	 * Binds the widget to the feature of the given object instead of the previous one; null only
	 * unbinds.
	 */
	public void bind(EObject eObject) {
		// The old model is released first, so the widget never follows two objects.
		if (binding != null) {
			// disposing the model observable disposes the binding and removes its adapter
			binding.getModel().dispose();
			binding = null;
		}
		if (eObject != null) {
			// A many-valued feature keeps the same list instance, which a property observable does
			// not report as a change; the plain observable reports every notification.
			IObservableValue model = feature.isMany() ? EMFEditObservables.observeValue(domain, eObject, feature)
					: EMFEditProperties.value(domain, feature).observe(eObject);
			// The strategies are reused for every object bound in turn.
			binding = ctx.bindValue(target, model, targetToModel, modelToTarget);
		}
	}

	/**
	 * An EMF strategy, whatever the context, so that values are converted with the feature's type.
	 */
	static UpdateValueStrategy strategy(IConverter converter) {
		// A null converter keeps the strategy's own conversion.
		UpdateValueStrategy strategy = new EMFUpdateValueStrategy();
		if (converter != null) {
			strategy.setConverter(converter);
		}
		return strategy;
	}
}
