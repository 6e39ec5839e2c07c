package com.torrimex.ui.tools.binding;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * One radio button per literal of an enum feature: selecting a radio sets the feature through the
 * domain, and a change of the model selects the matching radio.
 */
public class BindingRadioButtons {

	private final Composite parent;
	private final FormToolkit toolkit;
	private final EStructuralFeature feature;
	private final EditingDomain domain;
	private final List<Button> buttons = new ArrayList<Button>();
	private IObservableValue model;

	public BindingRadioButtons(Composite parent, FormToolkit toolkit, EStructuralFeature feature,
			EditingDomain domain) {
		this.parent = parent;
		this.toolkit = toolkit;
		this.feature = feature;
		this.domain = domain;
	}

	public Button addRadioButton(String text, Enumerator literal) {
		Button button = toolkit.createButton(parent, text, SWT.RADIO);
		button.setData(literal);
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			// Ignores the radio losing selection, clicks before any object is bound, and a literal
			// the model already holds. Because of this, the events select() fires cause no write
			// back.
			if (button.getSelection() && model != null && !literal.equals(model.getValue())) {
				model.setValue(literal);
			}
		}));
		buttons.add(button);
		return button;
	}

	/**
	 * Binds the radios to the feature of the given object instead of the previous one.
	 */
	public void setEObject(EObject eObject) {
		if (model != null) {
			// Disposing the old observable stops it selecting radios for the previous object.
			model.dispose();
		}
		model = EMFEditProperties.value(domain, feature).observe(eObject);
		model.addValueChangeListener(event -> select());
		// Selects at once, since the listener fires only on later changes.
		select();
	}

	/**
	 * Selects the radio of the model's literal and notifies its selection listeners as a click
	 * would, so that what hangs on the radios (e.g. the detail panel shown) follows the model too.
	 */
	private void select() {
		for (Button button : buttons) {
			// A null model value selects no radio.
			boolean selected = button.getData().equals(model.getValue());
			if (button.getSelection() != selected) {
				button.setSelection(selected);
				if (selected) {
					// Only the newly selected radio is notified; the one being cleared gets no
					// event.
					button.notifyListeners(SWT.Selection, new Event());
				}
			}
		}
	}
}
