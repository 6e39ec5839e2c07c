package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.emf.databinding.EMFUpdateValueStrategy;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.widgets.Label;

/**
 * Shows a feature in a label, bound at once to the given object.
 */
public class BindedLabel extends BindingValue {

	public BindedLabel(DataBindingContext ctx, Label label, EObject eObject, EStructuralFeature feature,
			EditingDomain domain) {
		// By default the label only shows the model: no converters, and nothing flows back.
		this(ctx, label, eObject, feature, domain, null, null, false);
	}

	/**
	 * @param updateModel
	 *            true sends the label's text back to the model through targetToModel; false never
	 */
	public BindedLabel(DataBindingContext ctx, Label label, EObject eObject, EStructuralFeature feature,
			EditingDomain domain, IConverter targetToModel, IConverter modelToTarget, boolean updateModel) {
		// With updateModel false, POLICY_NEVER keeps the label text out of the model whatever
		// targetToModel is.
		super(ctx, WidgetProperties.text().observe(label), feature, domain,
				updateModel ? strategy(targetToModel) : new EMFUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
				strategy(modelToTarget));
		// Binds at once, so no separate call is needed.
		bind(eObject);
	}
}
