// Stand-in for EMF's UI label provider (bundle org.eclipse.emf.edit.ui, not served by any registry).
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels an object with the text of its item label provider from the adapter factory.
 * A plain value without one (a String, say) is shown as its text.
 */
public class AdapterFactoryLabelProvider extends LabelProvider {

	private final AdapterFactory adapterFactory;

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	/**
	 * No getImage override, so every image is null, unlike EMF, which takes it from the item label
	 * provider.
	 */
	@Override
	public String getText(Object object) {
		IItemLabelProvider provider = itemLabelProvider(object);
		return provider != null ? provider.getText(object) : object == null ? "" : object.toString();
	}

	private IItemLabelProvider itemLabelProvider(Object object) {
		return (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
	}
}
