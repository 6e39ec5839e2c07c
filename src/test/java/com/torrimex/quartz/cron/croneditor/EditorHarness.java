package com.torrimex.quartz.cron.croneditor;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.torrimex.quartz.cron.presentation.CronEditorAdvisor;
import com.zenriza.quartz.cron.editor.page.QuartzPage;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.INestableKeyBindingService;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

/**
 * Opens the schedule editors as the start does (its editor inputs, the real editors and pages),
 * in a shell of their own instead of a workbench window: the site is a stand-in that answers the
 * shell and no services. Each test runs in the display's realm; modal boxes opened while a save
 * or an action runs are closed and their titles recorded.
 */
public class EditorHarness implements InvocationInterceptor {

	/**
	 * All tests share this display and shell. After each test the interceptor disposes the shell's
	 * children but keeps the shell itself open for the next test.
	 */
	static final Display display = Display.getDefault();
	static final Shell shell = new Shell(display);
	/**
	 * Filled by answeringDialogs, which clears it when it starts and returns a copy.
	 */
	static final List<String> dialogs = new ArrayList<>();
	/**
	 * The engine's port of the editor opened last: each editor gets an engine of its own.
	 */
	static int port = 20000;

	@Override
	public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
			ExtensionContext extension) throws Throwable {
		// A lambda cannot assign a local, so the failure is held in an array. It is rethrown only
		// after the shell is emptied, so a failing test leaves no controls behind for the next
		// one.
		Throwable[] failure = new Throwable[1];
		// Bindings made during the test get the display's realm as their default.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			try {
				invocation.proceed();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		for (Control child : shell.getChildren()) {
			child.dispose();
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/**
	 * Opens the file in its editor, with the input the start gives it, engine on this machine.
	 */
	static CronEditor open(File file) throws Exception {
		// Raised before the input is built, so each open names a port no earlier editor used. The
		// first editor gets 20001.
		port++;
		IEditorInput input = CronEditorAdvisor.createInput(file, Map.of("-host", "localhost", "-port",
				String.valueOf(port), "-user", "admin", "-password", "admin"));
		// Inputs whose class name starts with "Purge" get the purge editor; all others get the
		// delivery editor.
		CronEditor editor = input.getClass().getSimpleName().startsWith("Purge") ? new PurgeEditor()
				: new DeliveryScheduleEditor();
		shell.setSize(1200, 1000);
		shell.open();
		shell.forceActive();
		// init comes before createPartControl, as it does for an editor in a workbench.
		editor.init((IEditorSite) site(IEditorSite.class), input);
		editor.createPartControl(shell);
		// Lays out all descendants as well, so controls have their sizes before a test measures
		// them.
		shell.layout(true, true);
		pump();
		return editor;
	}

	/**
	 * A proxy of the type. For the key binding service it also implements the nestable form, so
	 * the editor's casts succeed. Getters returning Shell answer the harness shell. getService,
	 * and any method returning an interface outside java.*, answers a further proxy.
	 */
	private static Object site(Class<?> type) {
		Class<?>[] types = type == IKeyBindingService.class
				? new Class<?>[] { type, INestableKeyBindingService.class } : new Class<?>[] { type };
		return Proxy.newProxyInstance(EditorHarness.class.getClassLoader(), types, (proxy, method, args) -> {
			Class<?> result = method.getReturnType();
			if (result == Shell.class) {
				return shell;
			} else if (method.getName().equals("getService") && ((Class<?>) args[0]).isInterface()) {
				return site((Class<?>) args[0]);
			} else if (result == boolean.class) {
				return false;
			} else if (result == int.class) {
				return 0;
			}
			return result.isInterface() && !result.getName().startsWith("java") ? site(result) : null;
		});
	}

	/**
	 * Runs the event loop for a while: the name fields write to the model 300 ms after a key.
	 */
	static void pump() {
		// 400 ms covers the 300 ms delay of the name fields, with some margin.
		long end = System.currentTimeMillis() + 400;
		while (System.currentTimeMillis() < end) {
			while (display.readAndDispatch()) {
				// dispatch all
			}
			// The timer wakes sleep within 10 ms, so the clock is checked even when no event
			// arrives.
			display.timerExec(10, () -> { });
			display.sleep();
		}
	}

	/**
	 * Runs what may open modal boxes (a save, an action) and answers each: JFace dialogs are
	 * closed, native message boxes get Escape. Returns the titles of the JFace dialogs.
	 */
	static List<String> answeringDialogs(Runnable action) {
		dialogs.clear();
		boolean[] running = { true };
		Runnable[] closer = new Runnable[1];
		// Reschedules itself every 200 ms until the action is done. It runs inside a modal
		// dialog's nested event loop, which is how the dialog gets closed while action.run() is
		// still blocked.
		closer[0] = () -> {
			if (!running[0]) {
				return;
			}
			Shell dialog = null;
			for (Shell s : display.getShells()) {
				// A visible shell other than the harness's, and with a parent, is taken for a
				// JFace dialog. The last one listed wins.
				if (s != shell && s.isVisible() && s.getParent() != null) {
					dialog = s;
				}
			}
			if (dialog != null) {
				dialogs.add(dialog.getText());
				dialog.close();
			} else {
				// Native message boxes are not SWT shells, so an Escape press and release are
				// posted to the focused window instead. They are also posted when nothing is open.
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event key = new Event();
					key.type = type;
					key.character = SWT.ESC;
					key.keyCode = SWT.ESC;
					display.post(key);
				}
			}
			display.timerExec(200, closer[0]);
		};
		display.timerExec(200, closer[0]);
		try {
			action.run();
			pump();
		} finally {
			// Stops the closer. It may fire once more, and then returns at once.
			running[0] = false;
		}
		// A copy, since the next call clears the shared list.
		return new ArrayList<>(dialogs);
	}

	static List<String> save(CronEditor editor) {
		return answeringDialogs(() -> editor.doSave(new NullProgressMonitor()));
	}

	/**
	 * The controls of the given type under the parent that match, in tree order.
	 */
	static <T extends Control> List<T> all(Composite parent, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			// Depth first: each control comes before its descendants, and controls nested inside a
			// match are searched too.
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type, test));
			}
		}
		return found;
	}

	static <T extends Control> T first(Class<T> type, Predicate<T> test) {
		return first(shell, type, test);
	}

	static <T extends Control> T first(Composite in, Class<T> type, Predicate<T> test) {
		List<T> found = all(in, type, test);
		return found.isEmpty() ? null : found.get(0);
	}

	static Button button(String text) {
		return button(shell, text);
	}

	static Button button(Composite in, String text) {
		Button button = first(in, Button.class, b -> text.equals(b.getText()));
		// The text doubles as the failure message.
		assertNotNull(button, text);
		return button;
	}

	/**
	 * The control next after the label with that text, in its parent.
	 */
	static <T extends Control> T after(String label, Class<T> type) {
		return after(shell, label, type);
	}

	static <T extends Control> T after(Composite in, String label, Class<T> type) {
		// Only a Label or a Hyperlink counts as the label, and the first one in tree order is
		// taken.
		Control l = first(in, Control.class, x -> label.equals(x instanceof Label ? ((Label) x).getText()
				: x instanceof Hyperlink ? ((Hyperlink) x).getText() : null));
		assertNotNull(l, label);
		Control[] siblings = l.getParent().getChildren();
		// Siblings are tried in order. The first sibling that is of the type, or holds one,
		// decides the answer, so later siblings are not reached once an earlier one matches.
		for (int i = List.of(siblings).indexOf(l) + 1; i < siblings.length; i++) {
			List<T> found = siblings[i] instanceof Composite ? all((Composite) siblings[i], type, x -> true)
					: new ArrayList<>();
			if (type.isInstance(siblings[i])) {
				return type.cast(siblings[i]);
			} else if (!found.isEmpty()) {
				return found.get(0);
			}
		}
		throw new AssertionError("nothing after " + label);
	}

	/**
	 * A click: radios in the group are unselected, a check box toggles, then Selection fires.
	 */
	static void click(Button button) {
		// setSelection sends no Selection event in SWT, so the selection is changed here first and
		// the event is fired by hand.
		if ((button.getStyle() & SWT.RADIO) != 0) {
			// Only radios that share the button's parent are cleared.
			for (Control sibling : button.getParent().getChildren()) {
				if (sibling instanceof Button && (sibling.getStyle() & SWT.RADIO) != 0) {
					((Button) sibling).setSelection(false);
				}
			}
			button.setSelection(true);
		} else if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	static void type(Text text, String value) {
		// setText fires Modify, and the pump lets the delayed write reach the model.
		text.setText(value);
		pump();
	}

	/**
	 * A hyperlink activated with the Enter key.
	 */
	static void link(String text) {
		Hyperlink link = first(Hyperlink.class, h -> text.equals(h.getText()));
		assertNotNull(link, text);
		Event enter = new Event();
		// A form hyperlink activates on a KeyDown whose character is '\r'.
		enter.character = '\r';
		link.notifyListeners(SWT.KeyDown, enter);
		pump();
	}

	/**
	 * The content of the cron trigger's tab with that title.
	 */
	static Composite tab(String title) {
		for (CTabFolder folder : all(shell, CTabFolder.class, f -> true)) {
			for (CTabItem item : folder.getItems()) {
				if (title.equals(item.getText())) {
					// Selecting the item shows its content before the test works in it.
					folder.setSelection(item);
					return (Composite) item.getControl();
				}
			}
		}
		throw new AssertionError("no tab " + title);
	}

	static QuartzPage page(CronEditor editor) {
		return (QuartzPage) editor.getActivePageInstance();
	}

	/**
	 * The page's form-heading toolbar action with that text (refresh, pause, resume).
	 */
	static IAction action(CronEditor editor, String text) {
		ScrolledForm form = page(editor).getManagedForm().getForm();
		for (IContributionItem item : form.getToolBarManager().getItems()) {
			// Every item of the heading toolbar is taken to be an action item; any other kind
			// would fail this cast.
			IAction action = ((ActionContributionItem) item).getAction();
			if (text.equals(action.getText())) {
				return action;
			}
		}
		throw new AssertionError("no action " + text);
	}
}
