// Stand-in for EMF's UI image registry (bundle org.eclipse.emf.edit.ui, not served by any registry).
package org.eclipse.emf.edit.ui.provider;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Turns the image keys EMF answers (URLs) into JFace descriptors and cached SWT images.
 */
public class ExtendedImageRegistry {

	public static final ExtendedImageRegistry INSTANCE = new ExtendedImageRegistry();

	private final Map<Object, Image> images = new HashMap<>();

	/**
	 * The descriptor for a URL key; null for any other key.
	 */
	public ImageDescriptor getImageDescriptor(Object key) {
		// Only URL keys give a descriptor here; EMF also takes a key that already is an Image or
		// ImageDescriptor.
		return key instanceof URL ? ImageDescriptor.createFromURL((URL) key) : null;
	}

	/**
	 * The image for a key, created once and kept for later calls; null for an unknown key.
	 */
	public Image getImage(Object key) {
		ImageDescriptor descriptor = getImageDescriptor(key);
		return descriptor == null ? null : images.computeIfAbsent(key, k -> descriptor.createImage());
	}
}
