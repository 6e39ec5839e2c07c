/*
 * Drives the delivery schedule editor through its widgets as a user would, on a copy of the sample
 * schedule file, and checks the model, the cron text, the form's message state, the file on disk
 * and the Quartz scheduler. Widgets, tabs, actions and the port come from the statically imported
 * EditorHarness helpers. Each test opens its own copy in the JUnit temporary folder. The save
 * tests then find the trigger in the group Deliveries of the scheduler registered under the
 * harness port.
 */
package com.torrimex.quartz.cron.croneditor;

import static com.torrimex.quartz.cron.croneditor.EditorHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.torrimex.quartz.cron.BasicCronTypeMode;
import com.torrimex.quartz.cron.DailyIntervalTrigger;
import com.torrimex.quartz.cron.Day;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.TriggerState;
import com.zenriza.engine.log.engine.EngineRegistry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.SchedulerRepository;

/**
 * The jobs of the delivery schedule editor, on the shipped sample, with the engine stand-in.
 */
@ExtendWith(EditorHarness.class)
class DeliveryScheduleEditorTest {

	/**
	 * JUnit gives each test a fresh empty folder, so the copied file and the Sales/default folder
	 * never carry over between tests.
	 */
	@TempDir
	File dir;

	/**
	 * The shipped delivery sample and its configuration folder, copied into a folder of the test.
	 */
	private CronEditor openSample() throws Exception {
		// Created before opening; the first test expects the Configuration combo to be enabled and
		// to show default.
		Files.createDirectories(dir.toPath().resolve("Sales/default"));
		File file = new File(dir, "delivery.cron");
		// Path.of resolves against the working directory, so the tests must run from the folder
		// that contains schedules/.
		Files.copy(Path.of("schedules/delivery.cron"), file.toPath());
		return open(file);
	}

	private static DeliveryType delivery(CronEditor editor) {
		// The delivery is the first child of the root object of the first resource; the cast fails
		// if the sample's structure changes.
		return (DeliveryType) editor.getEditingDomain().getResourceSet().getResources().get(0).getContents().get(0)
				.eContents().get(0);
	}

	private static String cronText() {
		// The expression field is the first read-only Text ending in *, which holds for every
		// expression here because the year field stays *.
		return first(Text.class, t -> (t.getStyle() & SWT.READ_ONLY) != 0 && t.getText().endsWith("*")).getText();
	}

	private static Scheduler engine() {
		// SchedulerRepository.lookup returns null when no scheduler of that name exists, so later
		// calls on the result would fail.
		return SchedulerRepository.getInstance().lookup("engine-localhost:" + port);
	}

	/**
	 * Checks the initial state read from the sample: one untitled tab with a height of one pixel,
	 * the names, the id equal to the temporary folder's path, log level 100, state None and the
	 * daily expression at 2:00:00.
	 */
	@Test
	void opensOnOnePageWithEveryPart() throws Exception {
		CronEditor editor = openSample();
		CTabFolder tabs = first(CTabFolder.class, f -> true);
		assertEquals(1, tabs.getItemCount());
		assertEquals(1, tabs.getTabHeight());
		assertEquals("", tabs.getItem(0).getText());
		assertEquals("Sales", after("Delivery:", Label.class).getText());
		assertEquals(dir.getPath(), after("Delivery id:", Label.class).getText());
		assertTrue(button("In memory").getSelection());
		assertEquals("Sales", after("Session:", Text.class).getText());
		assertEquals("100", after("Log level:", CCombo.class).getText());
		CCombo configuration = after("Configuration:", CCombo.class);
		assertTrue(configuration.getEnabled());
		assertEquals("default", configuration.getText());
		assertEquals("None", after("State:", Label.class).getText());
		assertEquals("0 0 2 * * ? *", cronText());
		assertEquals("localhost", after("Host: ", Text.class).getText());
		Text region = after("region", Text.class);
		assertEquals("EMEA", region.getText());
		// A parameter's enable check box sits two controls before its value field in the same
		// parent, so this asserts that region is enabled.
		List<Control> row = List.of(region.getParent().getChildren());
		assertTrue(((Button) row.get(row.indexOf(region) - 2)).getSelection());
	}

	@Test
	void cronEditsFollowAndAreChecked() throws Exception {
		CronEditor editor = openSample();
		Composite hour = tab("Hour");
		click(button(hour, "Every Hour"));
		type(after(hour, "Every", Text.class), "2");
		assertEquals(BasicCronTypeMode.EVERY, delivery(editor).getTrigger().eContents().get(2)
				.eGet(delivery(editor).getTrigger().eContents().get(2).eClass().getEStructuralFeature("mode")));
		assertEquals("0 0 */2 * * ? *", cronText());

		// 24 is out of range for an hour step: the form shows an error and the trigger is invalid,
		// yet the model still takes the value.
		type(after(hour, "Every", Text.class), "24");
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
		assertFalse(page(editor).isTriggerValide());
		type(after(hour, "Every", Text.class), "23");
		assertEquals(IMessageProvider.NONE, page(editor).getManagedForm().getForm().getMessageType());
		assertTrue(page(editor).isTriggerValide());
		assertEquals("0 0 */23 * * ? *", cronText());

		// Undoing the 23 returns to 24, not 2, which shows the rejected 24 was stored as a
		// command; pump lets the widgets catch up with the model.
		editor.getEditingDomain().getCommandStack().undo();
		pump();
		assertEquals("0 0 */24 * * ? *", cronText());
		assertEquals("24", after(hour, "Every", Text.class).getText());

		// Typing 23 first clears the error, so the error below comes from 2x alone.
		type(after(hour, "Every", Text.class), "23");
		type(after(hour, "Every", Text.class), "2x");
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
		click(button(hour, "Range"));
		type(after(hour, "Between", Text.class), "");
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
		// An empty range and one with 99, which is not an hour, are flagged, while a single 5
		// passes.
		type(after(hour, "Between", Text.class), "5,99");
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
		type(after(hour, "Between", Text.class), "5");
		assertEquals(IMessageProvider.NONE, page(editor).getManagedForm().getForm().getMessageType());
		Composite day = tab("Day");
		click(button(day, "Range of days"));
		// An empty range on the Day tab is flagged as well, so the check is not limited to hours.
		type(after(day, "Between", Text.class), "");
		assertEquals(IMessageProvider.ERROR, page(editor).getManagedForm().getForm().getMessageType());
	}

	/**
	 * Copied into a Set so the comparison ignores the list's order; Set.copyOf throws on a null
	 * element.
	 */
	private static Set<?> days(DailyIntervalTrigger trigger) {
		return Set.copyOf((List<?>) trigger.eGet(trigger.eClass().getEStructuralFeature("dayOfWeek")));
	}

	@Test
	void dailyIntervalTriggerIsEditedAndChecked() throws Exception {
		CronEditor editor = openSample();
		click(button("Daily interval"));
		DailyIntervalTrigger trigger = (DailyIntervalTrigger) delivery(editor).getTrigger();
		// Each shortcut button replaces the whole day list instead of adding to it: after Monday
		// to Friday, the weekend days are gone.
		click(button("Saturday and Sunday"));
		assertEquals(Set.of(Day.SATURDAY, Day.SUNDAY), days(trigger));
		click(button("Monday to Friday"));
		assertEquals(Set.of(Day.MONDAY, Day.TUESDAY, Day.WEDNESDAY, Day.THURSDAY, Day.FRIDAY), days(trigger));
		assertTrue(page(editor).isTriggerValide());

		Text interval = after("Repeat every", Text.class);
		// An empty or zero interval makes the trigger invalid, while 15 is stored as the integer
		// 15.
		type(interval, "");
		assertFalse(page(editor).isTriggerValide());
		type(interval, "0");
		assertFalse(page(editor).isTriggerValide());
		type(interval, "15");
		assertEquals(15, trigger.eGet(trigger.eClass().getEStructuralFeature("interval")));
		// Clicking each weekday toggles it off and leaves no day, which is invalid; selecting
		// Monday again restores validity.
		for (String day : List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday")) {
			click(button(day));
		}
		assertFalse(page(editor).isTriggerValide());
		click(button("Monday"));
		assertTrue(page(editor).isTriggerValide());
	}

	@Test
	void lastDaysOfTheMonthAndWeekFollowTheModel() throws Exception {
		Files.createDirectories(dir.toPath().resolve("Sales/default"));
		File file = new File(dir, "delivery.cron");
		// The sample's empty dayOfMonth becomes the selected day L with weeksday true, which the
		// editor writes as LW.
		Files.writeString(file.toPath(), Files.readString(Path.of("schedules/delivery.cron")).replace("<dayOfMonth/>",
				"<dayOfMonth mode=\"Selected day\"><day dayOfMonth=\"L\" weeksday=\"true\"/></dayOfMonth>"));
		CronEditor editor = open(file);
		assertEquals("0 0 2 LW * ? *", cronText());
		Composite day = tab("Day");
		// Toggling the last-weekday option drops the W and leaves L.
		click(button(day, "Last weekday of the month"));
		assertEquals("0 0 2 L * ? *", cronText());

		click(button(day, "Day of the week"));
		click(button(day, "Selected days of the week"));
		Table table = first(day, Table.class, t -> t.getItemCount() == 7);
		// The JFace column viewer is reached through the data key that JFace stores on each
		// column.
		ColumnViewer viewer = ((ViewerColumn) table.getColumn(6).getData("org.eclipse.jface.columnViewer")).getViewer();
		Object tuesday = table.getItem(1).getData();
		// Editing column 6 of the second row twice leaves that row's element as the only day of
		// the week.
		viewer.editElement(tuesday, 6);
		viewer.editElement(tuesday, 6);
		pump();
		DayCronType days = ((com.torrimex.quartz.cron.CronTrigger) delivery(editor).getTrigger()).getDay();
		assertEquals(List.of(tuesday), days.getDayOfWeek().getDay());
		// Editing column 0 of the same row leaves no day of the week, and the page flags this as
		// invalid.
		viewer.editElement(tuesday, 0);
		pump();
		assertFalse(page(editor).isTriggerValide(), "no day of the week is left");
	}

	/**
	 * Each check box toggles its date between null and a value; the sample starts with no end
	 * date.
	 */
	@Test
	void endDateIsSetAndCleared() throws Exception {
		CronEditor editor = openSample();
		assertNull(delivery(editor).getEnd());
		click(button("Set an end date"));
		assertNotNull(delivery(editor).getEnd());
		click(button("Set an end date"));
		assertNull(delivery(editor).getEnd());
		click(button("Set a start date"));
		assertNotNull(delivery(editor).getStart());
	}

	@Test
	void namesModesAndRuntimeAreEditedAndChecked() throws Exception {
		CronEditor editor = openSample();
		link("Name");
		Text name = after("Name", Text.class);
		// CRONtab and an empty name are both refused, while Nightly is accepted and stored.
		type(name, "CRONtab");
		assertFalse(page(editor).isTriggerValide());
		type(name, "");
		assertFalse(page(editor).isTriggerValide());
		type(name, "Nightly");
		assertTrue(page(editor).isTriggerValide());
		assertEquals("Nightly", delivery(editor).getScheduleName());

		link("Job Name");
		type(after("Job Name", Text.class), "SalesJob");
		assertEquals("SalesJob", delivery(editor).getJobName());

		click(button("Command line"));
		assertEquals("Command line", delivery(editor).getExecutionType().getLiteral());
		// SWT's select does not fire Selection, so the event is sent by hand; the third entry
		// stores the level -2.
		after("Log level:", CCombo.class).select(2);
		after("Log level:", CCombo.class).notifyListeners(SWT.Selection, null);
		pump();
		assertEquals("-2", delivery(editor).getLogLevel());

		Text port = after("Port: ", Text.class);
		// A non-numeric port makes the trigger invalid; 8080 is stored as an int in the runtime
		// parameter.
		type(port, "abc");
		assertFalse(page(editor).isTriggerValide());
		type(port, "8080");
		assertTrue(page(editor).isTriggerValide());
		assertEquals(8080, delivery(editor).getRuntimeParameter().getPort());

		// The first checked check box is the first parameter's enable box: unchecking it disables
		// region, and undo restores the flag, so the change ran as a command.
		click(first(Button.class, b -> (b.getStyle() & SWT.CHECK) != 0 && b.getSelection()));
		assertFalse(delivery(editor).getParameter().get(0).isIsEnabled());
		assertFalse(after("region", Text.class).getEnabled());
		editor.getEditingDomain().getCommandStack().undo();
		assertTrue(delivery(editor).getParameter().get(0).isIsEnabled());
	}

	@Test
	void saveWritesTheFileAndSchedulesOnTheEngine() throws Exception {
		CronEditor editor = openSample();
		// Hour values 3,15 make the editor dirty; after the save they give 0 0 3,15, meaning 3:00
		// and 15:00 each day, and save returns an empty list.
		type(after(tab("Hour"), "Values (comma-separated)", Text.class), "3,15");
		assertTrue(editor.isDirty());
		assertEquals(List.of(), save(editor));
		assertFalse(editor.isDirty());
		// The file on disk holds one listValues element per value, 15 among them.
		assertTrue(Files.readString(dir.toPath().resolve("delivery.cron")).contains("<listValues>15</listValues>"));
		DeliveryType delivery = delivery(editor);
		// The save assigns a trigger name starting with CRON, which also becomes the editor's
		// title and the key of the trigger scheduled with the same expression.
		String trigger = delivery.getTriggerName();
		assertTrue(trigger.startsWith("CRON"));
		assertEquals("Sales", delivery.getSessionName());
		assertNotNull(delivery.getNextExecution());
		assertEquals(trigger, editor.getPartName());
		CronTrigger scheduled = (CronTrigger) engine().getTrigger(new TriggerKey(trigger, "Deliveries"));
		assertEquals("0 0 3,15 * * ? *", cronText());
		assertEquals(cronText(), scheduled.getCronExpression());
	}

	@Test
	void saveRefusesAnInvalidTriggerAndATakenName() throws Exception {
		CronEditor editor = openSample();
		File file = new File(dir, "delivery.cron");
		String before = Files.readString(file.toPath());
		Composite hour = tab("Hour");
		click(button(hour, "Every Hour"));
		type(after(hour, "Every", Text.class), "24");
		// With the invalid step 24 the save writes nothing: the file is unchanged and no trigger
		// name is assigned.
		save(editor);
		assertEquals(before, Files.readString(file.toPath()));
		assertNull(delivery(editor).getTriggerName());

		type(after(hour, "Every", Text.class), "3");
		// Another delivery already scheduled on the same engine under the name Nightly makes that
		// name taken, so the save reports the Schedule name field and assigns no trigger.
		EngineRegistry.getDefault().getEngine("localhost", port, "admin", "admin").scheduleDeliv(Map.of("jobName",
				"Other", "deliveryName", "Other", "listSchedules", List.of(Map.of("cronExpression", "0 0 1 * * ?",
						"scheduleName", "Nightly", "triggerName", ""))));
		link("Name");
		type(after("Name", Text.class), "Nightly");
		assertEquals(List.of("Schedule name"), save(editor));
		assertNull(delivery(editor).getTriggerName());
	}

	@Test
	void refreshReadsTheEngine() throws Exception {
		CronEditor editor = openSample();
		DateTime startDate = after("Start:", DateTime.class);
		// SWT months count from 0, so this is the first of January; after a pause on the engine,
		// Refresh must bring the paused state and the start back into the model.
		startDate.setDate(2001, 0, 1);
		save(editor);
		String trigger = delivery(editor).getTriggerName();
		engine().pauseTrigger(new TriggerKey(trigger, "Deliveries"));
		action(editor, "Refresh").run();
		pump();
		assertEquals(TriggerState.PAUSED, delivery(editor).getState());
		assertEquals("Paused", after("State:", Label.class).getText());
		assertNotNull(delivery(editor).getNextExecution());
		Calendar start = delivery(editor).getStart().toGregorianCalendar();
		// The time picker is the second child of the date picker's parent; Calendar's zero-based
		// month lines up with SWT's.
		DateTime startTime = (DateTime) startDate.getParent().getChildren()[1];
		assertEquals(List.of(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
				start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND)),
				List.of(startDate.getYear(), startDate.getMonth(), startDate.getDay(), startTime.getHours(),
						startTime.getMinutes(), startTime.getSeconds()));
	}

	@Test
	void pauseAndResumeTheTrigger() throws Exception {
		CronEditor editor = openSample();
		save(editor);
		TriggerKey key = new TriggerKey(delivery(editor).getTriggerName(), "Deliveries");
		// Before pausing, only Pause is enabled; each action flips the enablement of both, and the
		// state label follows the engine, showing Paused and then Normal.
		assertTrue(action(editor, "Pause").isEnabled());
		assertFalse(action(editor, "Resume").isEnabled());
		action(editor, "Pause").run();
		pump();
		assertEquals(org.quartz.Trigger.TriggerState.PAUSED, engine().getTriggerState(key));
		assertEquals("Paused", after("State:", Label.class).getText());
		assertTrue(action(editor, "Resume").isEnabled());
		assertFalse(action(editor, "Pause").isEnabled());
		action(editor, "Resume").run();
		pump();
		assertEquals(org.quartz.Trigger.TriggerState.NORMAL, engine().getTriggerState(key));
		assertEquals("Normal", after("State:", Label.class).getText());
	}
}
