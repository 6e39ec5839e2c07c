/*
 * Drives the log-purge schedule editor through its widgets and checks three results: the edited
 * model, the saved file and the Quartz scheduler the save writes into. Each test opens a fresh
 * copy of the sample through the harness, which gives every opened editor its own port and so its
 * own scheduler. engine() finds that scheduler by name, and purge() reads the edited model
 * element. Saves go through the harness, so dialogs they open are closed, and pump() gives the
 * delayed field-to-model writes time to land before anything is asserted.
 */
package com.torrimex.quartz.cron.croneditor;

import static com.torrimex.quartz.cron.croneditor.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.RuntimeStatus;
import com.torrimex.quartz.cron.TriggerState;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.matchers.GroupMatcher;

/**
 * The jobs of the log-purge schedule editor, on the shipped sample, with the engine stand-in.
 */
@ExtendWith(EditorHarness.class)
class PurgeEditorTest {

	/**
	 * JUnit gives each test a new directory, so a save in one test cannot change the sample or
	 * another test's file.
	 */
	@TempDir
	File dir;

	private CronEditor openSample() throws Exception {
		File file = new File(dir, "purge.cron");
		// Copying keeps the shipped sample unchanged; Files.copy would fail on an existing target,
		// which a fresh directory rules out.
		Files.copy(Path.of("schedules/purge.cron"), file.toPath());
		return open(file);
	}

	private static PurgeType purge(CronEditor editor) {
		// The purge is the first child of the root object of the first resource; get(0) throws if
		// any of these lists is empty.
		return (PurgeType) editor.getEditingDomain().getResourceSet().getResources().get(0).getContents().get(0)
				.eContents().get(0);
	}

	private static Scheduler engine() {
		// The name must match the instance name the engine builds from "engine-" plus host and
		// port, and port belongs to the editor opened last; lookup may give null before a save has
		// created that engine.
		return SchedulerRepository.getInstance().lookup("engine-localhost:" + port);
	}

	@Test
	void opensWithKeepStatusSessionsAndTrigger() throws Exception {
		CronEditor editor = openSample();
		assertEquals(1, first(org.eclipse.swt.custom.CTabFolder.class, f -> true).getItemCount());
		Text keep = after("Keep the last:", Text.class);
		assertEquals("", keep.getText()); // a new purge starts empty
		// An empty keep count shows as an error on the form heading, not as a dialog.
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
		assertEquals("Day", after("Keep the last:", CCombo.class).getText());
		ToolBar status = after("Status:", ToolBar.class);
		assertEquals(" Done Error", status.getItem(0).getText());
		// The status is added through the command stack as an edit would be, so the status item
		// must follow the model once the event loop has run.
		editor.getEditingDomain().getCommandStack().execute(AddCommand.create(editor.getEditingDomain(),
				purge(editor), CronPackage.eINSTANCE.getPurgeType_Status(), RuntimeStatus.KILLED));
		pump();
		assertEquals(" Done Error Killed", status.getItem(0).getText());
		assertTrue(status.getSize().x >= status.getItem(0).getWidth(), "the status item stays shown");
		assertArrayEquals(new String[] { "Sales*" }, after("Sessions:", org.eclipse.swt.widgets.List.class).getItems());
		assertTrue(button("Cron").getSelection());
	}

	@Test
	void saveSendsTheRulesAndTheTrigger() throws Exception {
		CronEditor editor = openSample();
		type(after("Keep the last:", Text.class), "");
		// An empty and a non-numeric keep count both leave the trigger invalid, so the save below
		// schedules nothing and the purge keeps a null trigger name.
		assertFalse(page(editor).isTriggerValide());
		type(after("Keep the last:", Text.class), "many");
		assertFalse(page(editor).isTriggerValide());
		save(editor);
		assertNull(purge(editor).getTriggerName());

		type(after("Keep the last:", Text.class), "12");
		CCombo unit = after("Keep the last:", CCombo.class);
		// In SWT, select() sends no Selection event, so the listener is called by hand; index 3 is
		// the unit the rules below record as "session".
		unit.select(3);
		unit.notifyListeners(org.eclipse.swt.SWT.Selection, null);
		Text session = after("Sessions:", Text.class);
		type(session, "Nightly*");
		// "+" appends the typed pattern after the sample's own "Sales*".
		click(first(Button.class, b -> "+".equals(b.getText())));
		assertEquals(List.of("Sales*", "Nightly*"), purge(editor).getSessions());
		assertTrue(page(editor).isTriggerValide());
		save(editor);

		// The purge had no trigger name, so the engine named it with a "CRON" prefix; the save
		// stores that name and the editor shows it as its title.
		String trigger = purge(editor).getTriggerName();
		assertTrue(trigger.startsWith("CRON"));
		assertEquals(trigger, editor.getPartName());
		// The untouched trigger keeps the default daily-midnight expression and reaches Quartz in
		// the group "Purge".
		assertEquals("0 0 0 * * ? *", ((CronTrigger) engine().getTrigger(new TriggerKey(trigger, "Purge"))).getCronExpression());
		Map<?, ?> rules = (Map<?, ?>) engine().getJobDetail(new JobKey(trigger, "Purge")).getJobDataMap().get("rules");
		// The keep count reaches the engine as text, and the session patterns as a map keyed by
		// their index as text.
		assertEquals("12", rules.get("size"));
		assertEquals("session", rules.get("unit"));
		assertEquals(List.of(1, -1), rules.get("purgeStatusList"));
		assertEquals(Map.of("0", Map.of("filter", "Sales*"), "1", Map.of("filter", "Nightly*")),
				rules.get("purgeSessionName"));
		assertTrue(Files.readString(dir.toPath().resolve("purge.cron")).contains("numberToKeep=\"12\""));
	}

	@Test
	void saveRefusesAnInvalidTrigger() throws Exception {
		CronEditor editor = openSample();
		String before = Files.readString(dir.toPath().resolve("purge.cron"));
		type(after("Keep the last:", Text.class), "5");
		Composite hour = tab("Hour");
		click(button(hour, "Every Hour"));
		// An hourly step of 24 is a value the page must refuse, so the save must leave the file,
		// the model and the engine unchanged.
		type(after(hour, "Every", Text.class), "24");
		save(editor);
		assertEquals(before, Files.readString(dir.toPath().resolve("purge.cron")));
		assertNull(purge(editor).getTriggerName());
		assertTrue(engine() == null || engine().getTriggerKeys(GroupMatcher.anyGroup()).isEmpty());
	}

	@Test
	void refreshReadsTheEngine() throws Exception {
		CronEditor editor = openSample();
		type(after("Keep the last:", Text.class), "5");
		save(editor);
		// Pausing in Quartz directly, not through the editor, shows that Refresh reads the state
		// back from the engine.
		engine().pauseTrigger(new TriggerKey(purge(editor).getTriggerName(), "Purge"));
		action(editor, "Refresh").run();
		pump();
		assertEquals(TriggerState.PAUSED, purge(editor).getState());
		assertEquals("Paused", after("State:", Label.class).getText());
	}
}
