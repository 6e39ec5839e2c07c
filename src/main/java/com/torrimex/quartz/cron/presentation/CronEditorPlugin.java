package com.torrimex.quartz.cron.presentation;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.common.util.WrappedException;

/**
 * The plug-in of the schedule editors. {@code getImage(key)} resolves {@code icons/<key>} in the
 * bundle, or outside OSGi next to the classes.
 */
public final class CronEditorPlugin extends EMFPlugin {

	public static final CronEditorPlugin INSTANCE = new CronEditorPlugin();

	private static Implementation plugin;

	public CronEditorPlugin() {
		// No delegate resource locators.
		super(new ResourceLocator[] {});
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		// Null until the bundle activator runs, so always null outside OSGi.
		return plugin;
	}

	/**
	 * Outside OSGi, the root of the jar or class folder holding this class (EMF would look for a
	 * manifest or plugin.properties there, which a class folder lacks).
	 */
	@Override
	public URL getBaseURL() {
		// Computed once, and only when no activator has run.
		if (plugin == null && baseURL == null) {
			try {
				// The package com/torrimex/quartz/cron/presentation is five folders deep, so five
				// steps up reach the root.
				baseURL = new URL(CronEditorPlugin.class.getResource("CronEditorPlugin.class"), "../../../../../");
			} catch (MalformedURLException e) {
				throw new WrappedException(e);
			}
		}
		return super.getBaseURL();
	}

	/**
	 * The bundle activator.
	 */
	public static class Implementation extends EclipsePlugin {
		public Implementation() {
			plugin = this;
		}
	}
}
