/*
 * Binds an SWT Text to one EMF feature through the editing domain, so each edit becomes a command.
 */
package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/**
 * Binds a text field to a feature; each modification sets the feature.
 */
public class BindingText extends BindingValue {

	public BindingText(DataBindingContext ctx, Text text, EObject eObject, EStructuralFeature feature,
			EditingDomain domain) {
		// Without converters the EMF strategies convert by the feature's own data type.
		this(ctx, text, eObject, feature, domain, null, null);
	}

	public BindingText(DataBindingContext ctx, Text text, EObject eObject, EStructuralFeature feature,
			EditingDomain domain, IConverter targetToModel, IConverter modelToTarget) {
		// Observing SWT.Modify pushes every keystroke to the model, not only the loss of focus.
		super(ctx, WidgetProperties.text(SWT.Modify).observe(text), feature, domain, strategy(targetToModel),
				strategy(modelToTarget));
		// Bound at once; a null object leaves the field unbound.
		bind(eObject);
	}
}
