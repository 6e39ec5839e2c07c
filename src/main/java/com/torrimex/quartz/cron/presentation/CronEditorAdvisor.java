/*
 * Starts an Eclipse workbench and opens each schedule file named on the command line in a delivery
 * or purge editor. Application runs the workbench with this advisor; after startup postStartup
 * gathers connection options, createInput loads a file into an editor input, and open hands that
 * input to the active page. FileResource gives the file and its folder as the linked IResource
 * pair that the editors and the static listener use.
 */
package com.torrimex.quartz.cron.presentation;

import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.QuartzType;
import com.torrimex.quartz.cron.croneditor.DeliveryScheduleEditor;
import com.torrimex.quartz.cron.croneditor.PurgeEditor;
import com.zenriza.quartz.cron.editor.editor.input.PurgeEditorInput;
import com.zenriza.quartz.cron.editor.editor.input.ScheduleEditorInput;
import com.zenriza.ui.common.listener.NotificationManager;
import com.zenriza.ui.common.resource.IResource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * RCP start: opens each schedule file named on the command line in its editor. Options: -host,
 * -port, -user, -password (the engine) and -repoDir (default: the schedule file's folder).
 */
public final class CronEditorAdvisor extends WorkbenchAdvisor {

	/**
	 * Each takes the next argument as its value; postStartup reads that value from the whole
	 * command line.
	 */
	private static final List<String> OPTIONS = List.of("-host", "-port", "-user", "-password", "-repoDir");

	private final Logger logger = LogManager.getLogger(getClass());

	static {
		// The host program's part: a new schedule's resource is its file's.
		NotificationManager.getInstance().addListener(new NotificationManager.Listener() {
			// A FileResource delivery answers with the file resource that createInput linked as
			// its child; any other resource gets null.
			@Override
			public IResource scheduleCreated(IResource delivery, String scheduleId) {
				return delivery instanceof FileResource ? ((FileResource) delivery).child : null;
			}

			// On a file's FileResource this reloads the file to refresh its label.
			@Override
			public void scheduleUpdated(IResource schedule, String triggerName, String label) {
				schedule.synchronize(false);
			}
		});
	}

	public static class Application implements IApplication {
		@Override
		public Object start(IApplicationContext context) throws Exception {
			Display display = PlatformUI.createDisplay();
			try {
				int result = PlatformUI.createAndRunWorkbench(display, new CronEditorAdvisor());
				// A workbench restart becomes an application restart; any other result ends the
				// application normally.
				return result == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
			} finally {
				display.dispose();
			}
		}

		@Override
		public void stop() {
			// Do nothing.
		}
	}

	public static class Perspective implements IPerspectiveFactory {
		public static final String ID = "com.torrimex.quartz.cron.presentation.CronEditorAdvisorPerspective";

		@Override
		public void createInitialLayout(IPageLayout layout) {
			layout.setEditorAreaVisible(true);
		}
	}

	public static class WindowAdvisor extends WorkbenchWindowAdvisor {
		public WindowAdvisor(IWorkbenchWindowConfigurer configurer) {
			super(configurer);
		}

		@Override
		public void preWindowOpen() {
			IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
			configurer.setInitialSize(new Point(1200, 1000));
			configurer.setShowCoolBar(false);
			configurer.setShowStatusLine(false);
			configurer.setTitle("Schedules");
		}
	}

	/**
	 * A schedule file (its parent: its folder, the delivery, named after it) or a folder.
	 */
	static class FileResource implements IResource {
		private final File file;
		private final FileResource parent;
		/**
		 * Set by the child's constructor; scheduleCreated returns it for a new schedule.
		 */
		private FileResource child;
		private String name;

		FileResource(File file, FileResource parent) {
			this.file = file;
			this.parent = parent;
			this.name = file.getName();
			// A resource given a parent (the file, in createInput) links itself as the parent's
			// child and loads its label at once.
			if (parent != null) {
				parent.child = this;
				synchronize(false);
			}
		}

		@Override
		public IResource getParent() {
			return parent;
		}

		@Override
		public String getResourceId() {
			return file.getPath();
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void synchronize(boolean deep) {
			// A folder keeps its name; a file is reloaded on each call, its label falling back
			// from schedule name to trigger name to file name.
			if (parent != null) {
				QuartzType q = (QuartzType) load(file);
				name = q.getScheduleName() != null ? q.getScheduleName()
						: q.getTriggerName() != null ? q.getTriggerName() : file.getName();
			}
		}
	}

	/**
	 * The schedule in a file: the first resource's first root's first child.
	 */
	static EObject load(File file) {
		CronPackage.eINSTANCE.eClass(); // registers the model and its file type outside OSGi
		// A fresh resource set reads the file anew on each call; an empty file or a root without
		// children throws IndexOutOfBoundsException.
		return new ResourceSetImpl().getResource(URI.createFileURI(file.getPath()), true).getContents().get(0)
				.eContents().get(0);
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WindowAdvisor(configurer);
	}

	@Override
	public void postStartup() {
		// -user is taken by the platform out of the application arguments, so options are read
		// from the whole command line and the files from the application arguments.
		Map<String, String> options = new HashMap<>(
				Map.of("-host", "localhost", "-port", "1099", "-user", "admin", "-password", "admin"));
		// For "-port 2099 -user bob" the options get those two values; a later repeat overwrites
		// an earlier one, and an option given last is ignored.
		String[] all = Platform.getCommandLineArgs();
		for (int i = 0; i + 1 < all.length; i++) {
			if (OPTIONS.contains(all[i])) {
				options.put(all[i], all[++i]);
			}
		}
		String[] args = Platform.getApplicationArgs();
		for (int i = 0; i < args.length; i++) {
			// An option and its value are skipped here; any other argument not starting with a
			// dash names a file.
			if (OPTIONS.contains(args[i])) {
				i++;
			} else if (!args[i].startsWith("-")) {
				open(new File(args[i]).getAbsoluteFile(), options);
			}
		}
	}

	/**
	 * The input the start gives a schedule file: a ScheduleEditorInput for a delivery (a new schedule
	 * when it has no trigger name), a PurgeEditorInput for a purge.
	 */
	public static IEditorInput createInput(File file, Map<String, String> options) {
		URI uri = URI.createFileURI(file.getPath());
		String host = options.get("-host");
		// A -port that is not a number throws NumberFormatException, which open logs.
		int port = Integer.parseInt(options.get("-port"));
		String user = options.get("-user");
		String password = options.get("-password");
		EObject schedule = load(file);
		// Any loaded object is taken to be a QuartzType; another type throws ClassCastException,
		// also logged by open.
		String triggerName = ((QuartzType) schedule).getTriggerName();
		boolean isNew = triggerName == null || triggerName.isEmpty();
		if (schedule instanceof PurgeType) {
			return new PurgeEditorInput(uri, triggerName, host, port, user, password, isNew);
		}
		// The folder is labelled with the delivery's name; building the file resource under it
		// links the pair and loads the file a second time.
		FileResource delivery = new FileResource(file.getParentFile(), null);
		delivery.name = ((DeliveryType) schedule).getName();
		FileResource resource = new FileResource(file, delivery);
		String repoDir = options.getOrDefault("-repoDir", file.getParent());
		String logLevel = ((DeliveryType) schedule).getLogLevel();
		// A new schedule gets the folder resource, so the created one is found through
		// scheduleCreated; an existing one gets its own file resource.
		return isNew
				? new ScheduleEditorInput(uri, triggerName, delivery, host, port, user, password,
						delivery.getResourceId(), true, repoDir, logLevel)
				: new ScheduleEditorInput(uri, triggerName, resource, host, port, user, password,
						delivery.getResourceId(), repoDir, logLevel);
	}

	private void open(File file, Map<String, String> options) {
		try {
			IEditorInput input = createInput(file, options);
			getWorkbenchConfigurer().getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(input,
					(input instanceof PurgeEditorInput ? PurgeEditor.class : DeliveryScheduleEditor.class).getName());
		} catch (Exception e) {
			// A failure is logged and the remaining files are still opened.
			logger.error("cannot open " + file, e);
		}
	}
}
