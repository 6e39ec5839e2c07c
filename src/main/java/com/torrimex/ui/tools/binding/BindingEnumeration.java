/*
 * Mirrors a many-valued enum feature as check boxes: the WritableList given to CustomBindingList
 * holds the checked literals, each box adds or removes its literal when clicked, and a listener on
 * that list resets the boxes when the list changes.
 */
package com.torrimex.ui.tools.binding;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * One check box per literal of a many-valued enum feature. The target list holds the checked
 * literals.
 */
public class BindingEnumeration extends CustomBindingList {

	private final Composite parent;
	private final FormToolkit toolkit;
	private final List<Button> buttons = new ArrayList<Button>();

	public BindingEnumeration(Composite parent, FormToolkit toolkit, EStructuralFeature feature,
			EditingDomain domain) {
		super(new WritableList(), feature, domain);
		this.parent = parent;
		this.toolkit = toolkit;
		// Fires on any change of the list, including those made by clicks, and sets each box by
		// whether the list holds the literal stored as its data.
		getTargetObservableList().addListChangeListener(event -> {
			for (Button button : buttons) {
				button.setSelection(getTargetObservableList().contains(button.getData()));
			}
		});
	}

	public void addBindedCheckButton(String text, Enumerator literal) {
		Button button = toolkit.createButton(parent, text, SWT.CHECK);
		button.setData(literal);
		// The box starts in step with the list, since the listener only reacts to later changes.
		button.setSelection(getTargetObservableList().contains(literal));
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			if (button.getSelection()) {
				getTargetObservableList().add(literal);
			} else {
				getTargetObservableList().remove(literal);
			}
		}));
		buttons.add(button);
	}
}
