/*
 * Ties a check box's selection to one feature of a given object, passing both update strategies
 * and the editing domain to BindingValue.
 */
package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.widgets.Button;

/**
 * Binds the selection of a check box to a feature, a boolean one unless the strategies say
 * otherwise.
 */
public class BindingButton extends BindingValue {

	public BindingButton(DataBindingContext ctx, Button button, EObject eObject, EStructuralFeature feature,
			EditingDomain domain) {
		// Both directions are built by BindingValue.strategy with a null argument instead of
		// caller-made strategies.
		this(ctx, button, eObject, feature, domain, strategy(null), strategy(null));
	}

	public BindingButton(DataBindingContext ctx, Button button, EObject eObject, EStructuralFeature feature,
			EditingDomain domain, UpdateValueStrategy targetToModel, UpdateValueStrategy modelToTarget) {
		super(ctx, WidgetProperties.buttonSelection().observe(button), feature, domain, targetToModel, modelToTarget);
		// Binding happens in the constructor, so the object must be known when the check box is
		// built.
		bind(eObject);
	}
}
