package com.torrimex.quartz.cron.croneditor;

import com.torrimex.quartz.cron.CronPackage;
import com.zenriza.quartz.cron.editor.editor.input.PurgeEditorInput;
import com.zenriza.quartz.cron.editor.editor.input.ScheduleEditorInput;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Base of the schedule editors, in the manner of an EMF generated editor: it loads the schedule
 * file named by the editor input into an editing domain, whose command stack makes the editor
 * dirty, and saves it back.
 */
public abstract class CronEditor extends FormEditor {

	protected ComposedAdapterFactory adapterFactory;

	protected AdapterFactoryEditingDomain editingDomain;

	/**
	 * The problems met loading or saving the file, shown by updateProblemIndication.
	 */
	private IStatus problems;

	protected CronEditor() {
		// The registry supplies providers for registered packages. The resource and reflective
		// factories cover whatever the registry leaves.
		adapterFactory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		adapterFactory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
		adapterFactory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		BasicCommandStack commandStack = new BasicCommandStack();
		// firePropertyChange must run on the UI thread. asyncExec moves it there whichever thread
		// runs the command.
		commandStack.addCommandStackListener(
				event -> Display.getDefault().asyncExec(() -> firePropertyChange(PROP_DIRTY)));
		editingDomain = new AdapterFactoryEditingDomain(adapterFactory, commandStack);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		if (input.getName() != null && !input.getName().isEmpty()) {
			setPartName(input.getName()); // else the editor's registered name (a new schedule)
		}
	}

	/**
	 * Loads the schedule file named by the input's URI. A file that cannot be read is left out of
	 * the resource set, so the editor builds no page; the problem is shown by
	 * updateProblemIndication.
	 */
	public void createModel() {
		CronPackage.eINSTANCE.eClass(); // registers the model and its file type outside OSGi
		IEditorInput input = getEditorInput();
		// Any other input type throws ClassCastException here.
		URI uri = input instanceof PurgeEditorInput ? ((PurgeEditorInput) input).getUri()
				: ((ScheduleEditorInput) input).getUri();
		Exception exception = null;
		try {
			// Loading adds the resource to the set before reading it, so the resource is still
			// there when this throws.
			editingDomain.getResourceSet().getResource(uri, true);
		} catch (RuntimeException e) {
			exception = e;
		}
		// Fetched again without loading, because the call above returns nothing when it fails.
		Resource resource = editingDomain.getResourceSet().getResource(uri, false);
		// A resource read with recorded errors is kept and reported. One whose load threw is
		// dropped.
		if (exception != null || resource != null && !resource.getErrors().isEmpty()) {
			addProblem(uri, exception, resource);
			if (exception != null) {
				// With the resource removed the set is empty, so no page is built.
				editingDomain.getResourceSet().getResources().remove(resource);
			}
		}
	}

	/**
	 * Replaces any earlier problem, so only the latest one is shown.
	 */
	private void addProblem(URI uri, Exception exception, Resource resource) {
		BasicDiagnostic diagnostic = new BasicDiagnostic(Diagnostic.ERROR, "com.torrimex.quartz.cron.editor", 0,
				NLS.bind(Messages.CronEditor_5, uri), new Object[] { exception });
		if (resource != null && !resource.getErrors().isEmpty()) {
			// Adds the resource's recorded errors as children of the diagnostic.
			diagnostic.merge(EcoreUtil.computeDiagnostic(resource, true));
		}
		problems = BasicDiagnostic.toIStatus(diagnostic);
	}

	/**
	 * Shows, once, the problems met loading or saving the file.
	 */
	protected void updateProblemIndication() {
		if (problems != null) {
			ErrorDialog.openError(getSite().getShell(), null, null, problems);
			// Cleared so that the same problem is not shown twice.
			problems = null;
		}
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	/**
	 * With a single page, hides the tab strip.
	 */
	protected void hideTabs() {
		// The tab is hidden only when there is a single page; with more pages the strip stays.
		if (getPageCount() == 1) {
			setPageText(0, "");
			if (getContainer() instanceof CTabFolder) {
				((CTabFolder) getContainer()).setTabHeight(1);
				Point point = getContainer().getSize();
				getContainer().setSize(point.x, point.y + 6);
			}
		}
	}

	@Override
	protected void addPages() {
		// the subclasses build their page in createPages
	}

	@Override
	public boolean isDirty() {
		// The cast holds because the constructor always creates a BasicCommandStack.
		return ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// With the memory buffer, a resource whose saved bytes equal the file's is not written.
		Map<Object, Object> options = Map.of(Resource.OPTION_SAVE_ONLY_IF_CHANGED,
				Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
		for (Resource resource : editingDomain.getResourceSet().getResources()) {
			try {
				resource.save(options);
			} catch (IOException e) {
				addProblem(resource.getURI(), e, null);
				updateProblemIndication();
			}
		}
		((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public void doSaveAs() {
		// not offered
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void dispose() {
		// Disposes the item providers the factory created before the part itself is disposed.
		adapterFactory.dispose();
		super.dispose();
	}
}
