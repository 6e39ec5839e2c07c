package com.torrimex.ui.tools.binding;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ListViewer;

import static org.eclipse.swt.events.SelectionListener.widgetSelectedAdapter;

/**
 * Edits a many-valued String feature with an {@link UnboundedListCtrl}: the add button adds the
 * field's text (once), the remove button removes the selected strings, both as commands.
 */
public class UnboundedList {

	private final CustomBindingList binding;

	/**
	 * @param itemDelegator
	 *            not needed for strings, which the label provider shows
	 */
	public UnboundedList(UnboundedListCtrl ctrl, EStructuralFeature feature, ILabelProvider labelProvider,
			AdapterFactoryItemDelegator itemDelegator, EditingDomain domain) {
		// The viewer shows this list, so changes coming from the model or from undo appear in the
		// widget.
		IObservableList items = new WritableList();
		binding = new CustomBindingList(items, feature, domain);
		ListViewer viewer = new ListViewer(ctrl.list);
		viewer.setContentProvider(new ObservableListContentProvider());
		viewer.setLabelProvider(labelProvider);
		viewer.setInput(items);
		// Adding is a change of the target list, which the binding turns into a command.
		ctrl.addButton.addSelectionListener(widgetSelectedAdapter(e -> {
			String value = ctrl.text.getText().trim();
			// Text is trimmed; empty text and a string already present add nothing.
			if (!value.isEmpty() && !items.contains(value)) {
				items.add(value);
			}
			// The field is cleared even when nothing was added.
			ctrl.text.setText("");
		}));
		// The selection holds elements of the list itself, so removeAll removes exactly them.
		ctrl.removeButton.addSelectionListener(
				widgetSelectedAdapter(e -> items.removeAll(viewer.getStructuredSelection().toList())));
	}

	public void bind(EObject eObject) {
		binding.setEObject(eObject);
	}
}
