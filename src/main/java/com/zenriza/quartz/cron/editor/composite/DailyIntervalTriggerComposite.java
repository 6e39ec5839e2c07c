/*
 * Builds the form section for editing a daily-interval trigger and keeps its widgets in step with
 * the EMF model. createComposite lays out start and end time pickers, an interval text field, an
 * interval-unit combo and a day-of-week block of radio shortcuts and per-day checkboxes, each
 * bound to one feature of triggerEObject through the shared ctx or a private context. Two
 * MultiValidators put errors both into mmng under fixed keys and onto field decorations. A change
 * to the day list calls refreshDayOfWeekBtn, which picks the radio button matching the current
 * days. isTriggerValid reads back every provider registered in ctx.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.Day;
import com.torrimex.quartz.cron.IntervalUnit;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.ui.tools.binding.BindingEnumeration;
import com.torrimex.ui.tools.binding.BindingText;
import com.torrimex.ui.tools.binding.BindingTime;
import com.torrimex.ui.tools.binding.CustomBindingList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiff;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class DailyIntervalTriggerComposite extends TriggerComposite {

	/**
	 * These static sets are shared by every instance and are filled when the class loads, before
	 * the first binding reads them.
	 */
	public static Set<Day> ALL_DAYS_OF_THE_WEEK = new HashSet<Day>();
	public static Set<Day> MONDAY_THROUGH_FRIDAY = new HashSet<Day>();
	public static Set<Day> SATURDAY_AND_SUNDAY = new HashSet<Day>();
	static {
		initDaySet();
	}

	private IObservableList observableList;
	private Button everyDayBtn;
	private Button mondayThroughFridayBtn;
	private Button saturdayAndSundayBtn;

	// Static, so that they are set before the base constructor builds and validates the composite.
	private static final String intervalValueError = Messages.DailyIntervalTriggerComposite_0;
	private static final String errorKey = Messages.DailyIntervalTriggerComposite_1;
	private static final String intervalValueEmptyError = Messages.DailyIntervalTriggerComposite_2;

	public DailyIntervalTriggerComposite(Composite parent, FormToolkit toolkit,
			Trigger triggerEObject, EditingDomain domain, ComposedAdapterFactory adapterFactory,
			FormMessageWrapper mmng, EMFDataBindingContext ctx) {
		super(parent, toolkit, triggerEObject, domain, adapterFactory, mmng, ctx);
	}

	/**
	 * Indices 0 to 6 fill ALL_DAYS_OF_THE_WEEK, 0 to 4 MONDAY_THROUGH_FRIDAY and 5 and 6
	 * SATURDAY_AND_SUNDAY, so refreshDayOfWeekBtn and the radio listeners are only right while
	 * Day.get keeps that order.
	 */
	private static void initDaySet() {
		for (int i = 0; i < 7; i++) {
			ALL_DAYS_OF_THE_WEEK.add(Day.get(i));
		}
		for (int i = 0; i <= 4; i++) {
			MONDAY_THROUGH_FRIDAY.add(Day.get(i));
		}
		SATURDAY_AND_SUNDAY.add(Day.get(5));
		SATURDAY_AND_SUNDAY.add(Day.get(6));
	}

	/**
	 * Matches the day list against the three fixed sets by size first, then containment. An empty
	 * list changes nothing. Size 2, 5 or 7 selects the matching button, but a different list of
	 * that size, such as two weekdays, leaves the buttons as they were. Any other size, for
	 * example 3, clears all three.
	 */
	private void refreshDayOfWeekBtn(IObservableList observableList) {

		if (!observableList.isEmpty()) {
			if (observableList.size() == 2) {
				if (observableList.containsAll(SATURDAY_AND_SUNDAY)) {
					mondayThroughFridayBtn.setSelection(false);
					everyDayBtn.setSelection(false);
					saturdayAndSundayBtn.setSelection(true);
				}
			} else if (observableList.size() == 5) {
				if (observableList.containsAll(MONDAY_THROUGH_FRIDAY)) {
					saturdayAndSundayBtn.setSelection(false);
					everyDayBtn.setSelection(false);
					mondayThroughFridayBtn.setSelection(true);
				}
			} else if (observableList.size() == 7) {
				if (observableList.containsAll(ALL_DAYS_OF_THE_WEEK)) {
					saturdayAndSundayBtn.setSelection(false);
					mondayThroughFridayBtn.setSelection(false);
					everyDayBtn.setSelection(true);
				}
			} else {
				saturdayAndSundayBtn.setSelection(false);
				mondayThroughFridayBtn.setSelection(false);
				everyDayBtn.setSelection(false);
			}
		}
	}

	@Override
	public void createComposite(Composite composite) {

		Composite triggerComposite = toolkit.createComposite(composite);
		triggerComposite.setLayout(new GridLayout(2, false));

		Composite dateAndIntervalComposite = toolkit.createComposite(triggerComposite);
		dateAndIntervalComposite.setLayout(new GridLayout(2, true));

		// Starting at label
		toolkit.createLabel(dateAndIntervalComposite, Messages.DailyIntervalTriggerComposite_3);

		// Starting at field
		DateTime dailyStart = new DateTime(dateAndIntervalComposite, SWT.TIME | SWT.MEDIUM | SWT.BORDER);
		// Start and end times go through ctx, so their validation status is part of what
		// isTriggerValid reads.
		new BindingTime(ctx, domain,
				CronPackage.eINSTANCE.getDailyIntervalTrigger_StartTimeOfDay(),
				dailyStart).setEObject(triggerEObject);

		// Ending at label
		toolkit.createLabel(dateAndIntervalComposite, Messages.DailyIntervalTriggerComposite_4);

		// Ending at field
		DateTime dailyEnd = new DateTime(dateAndIntervalComposite, SWT.TIME | SWT.MEDIUM | SWT.BORDER);
		new BindingTime(ctx, domain,
				CronPackage.eINSTANCE.getDailyIntervalTrigger_EndTimeOfDay(),
				dailyEnd).setEObject(triggerEObject);

		// Repeat every [20] [HOUR|MINUTE|SECOND]
		Composite intervalComp = toolkit.createComposite(dateAndIntervalComposite);
		intervalComp.setLayout(new GridLayout(2, false));
		intervalComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Repeat every label
		toolkit.createLabel(intervalComp, Messages.DailyIntervalTriggerComposite_5);

		// Interval value field
		Text intervalText = toolkit.createText(intervalComp, ""); //$NON-NLS-1$
		GridData intervalTextGD = new GridData(35, SWT.DEFAULT);
		intervalText.setLayoutData(intervalTextGD);

		new BindingText(ctx, intervalText, triggerEObject,
				CronPackage.eINSTANCE.getDailyIntervalTrigger_Interval(), domain);
		// Registered in ctx so that isTriggerValid sees this status, and decorated at the top left
		// of the text field.
		ValidationStatusProvider valProvider = new intervalFieldValidator(intervalText);
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);

		// IntervalUnit combo box
		CCombo intervalUnitCbx = new CCombo(dateAndIntervalComposite, SWT.BORDER);
		GridData gridData = new GridData(3);
		intervalUnitCbx.setLayoutData(gridData);

		ComboViewer intervalUnitCbxViewer = new ComboViewer(intervalUnitCbx);
		intervalUnitCbxViewer.setContentProvider(new ArrayContentProvider());
		List<IntervalUnit> intervalUnitCbxInput = new ArrayList<IntervalUnit>();
		intervalUnitCbxInput.add(IntervalUnit.HOUR);
		intervalUnitCbxInput.add(IntervalUnit.MINUTE);
		intervalUnitCbxInput.add(IntervalUnit.SECOND);
		intervalUnitCbxViewer.setInput(intervalUnitCbxInput);

		IObservableValue unitIntervalSelection = ViewerProperties.singleSelection()
				.observe(intervalUnitCbxViewer);
		// The unit selection gets a context of its own rather than ctx, so it is not among the
		// providers isTriggerValid checks. It is disposed together with the combo.
		DataBindingContext dbc = new DataBindingContext();
		dbc.bindValue(unitIntervalSelection,
				EMFEditProperties.value(domain,
						CronPackage.eINSTANCE.getDailyIntervalTrigger_IntervalUnit())
						.observe(triggerEObject));
		intervalUnitCbx.addDisposeListener(e -> dbc.dispose());

		// Day of week...
		createDayOfWeekComposite(triggerComposite);
	}

	/**
	 * Interval validator. Text that is empty or does not parse as a positive int, for example "0",
	 * "1.5" or a value beyond Integer.MAX_VALUE, posts an error under errorKey. Valid text removes
	 * that message.
	 */
	class intervalFieldValidator extends MultiValidator {

		/**
		 * Read inside validate, so MultiValidator tracks it and runs validate again on every
		 * Modify event in the text.
		 */
		private IObservableValue intervalFieldObservable;

		public intervalFieldValidator(Control text) {
			intervalFieldObservable = WidgetProperties.text(SWT.Modify).observe(text);
		}

		@Override
		public IStatus validate() {
			// A non-String value falls through to the generic interval error below. Each failure
			// replaces the mmng message under errorKey, so there is at most one interval message
			// at a time.
			if (intervalFieldObservable.getValue() instanceof String) {
				String value = (String) intervalFieldObservable.getValue();
				if (value.isEmpty()) {
					mmng.addMessage(errorKey, intervalValueEmptyError, null, IMessageProvider.ERROR);
					return ValidationStatus.error(intervalValueEmptyError);
				}
				// A repeat interval must be positive: zero and negative values fail like text that is
				// not a number.
				if (!CronUnitConstante.inBounds(value, 1, Integer.MAX_VALUE)) {
					mmng.addMessage(errorKey, intervalValueError, null, IMessageProvider.ERROR);
					return ValidationStatus.error(intervalValueError);
				}
				mmng.removeMessage(errorKey);
				return ValidationStatus.ok();
			}
			mmng.addMessage(errorKey, intervalValueError, null, IMessageProvider.ERROR);
			return ValidationStatus.error(intervalValueError);
		}

	}

	private Composite createDayOfWeekComposite(Composite parent) {
		Composite dayOfWeekComposite = toolkit.createComposite(parent);
		GridData dayOfWeekGd = new GridData();
		dayOfWeekComposite.setLayout(new GridLayout(3, false));
		dayOfWeekComposite.setLayoutData(dayOfWeekGd);

		// Each change is first passed to the list's listeners and then to refreshDayOfWeekBtn. The
		// null check covers a change that arrives before this field holds the list.
		observableList = new WritableList() {
			@Override
			protected void fireListChange(ListDiff diff) {
				super.fireListChange(diff);
				if (observableList != null) {
					refreshDayOfWeekBtn(observableList);
				}
			}

		};

		CustomBindingList dayOfWeekBinding = new CustomBindingList(observableList,
				CronPackage.eINSTANCE.getDailyIntervalTrigger_DayOfWeek(), domain);

		// Each button initialization
		{
			everyDayBtn = toolkit.createButton(dayOfWeekComposite, Messages.DailyIntervalTriggerComposite_7, SWT.RADIO);
			// clear then addAll fires two changes. The first leaves an empty list, which
			// refreshDayOfWeekBtn ignores. The second, with the full set, selects this button. The
			// other two radio listeners below work the same way with their own sets.
			everyDayBtn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					observableList.clear();
					observableList.addAll(ALL_DAYS_OF_THE_WEEK);
				}
			});

			// Radio buttons
			mondayThroughFridayBtn = toolkit.createButton(dayOfWeekComposite, Messages.DailyIntervalTriggerComposite_8,
					SWT.RADIO);
			mondayThroughFridayBtn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					observableList.clear();
					observableList.addAll(MONDAY_THROUGH_FRIDAY);
				}
			});

			saturdayAndSundayBtn = toolkit.createButton(dayOfWeekComposite, Messages.DailyIntervalTriggerComposite_9,
					SWT.RADIO);
			saturdayAndSundayBtn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					observableList.clear();
					observableList.addAll(SATURDAY_AND_SUNDAY);
				}
			});
		}

		// Runs only after all three buttons exist, because any change to observableList reaches
		// refreshDayOfWeekBtn, which uses each of them.
		dayOfWeekBinding.setEObject(triggerEObject);

		// Checkboxes
		Composite composite = toolkit.createComposite(dayOfWeekComposite);
		composite.setLayout(new GridLayout(4, true));
		GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
		gd.horizontalSpan = 3;
		composite.setLayoutData(gd);

		BindingEnumeration selectedDayOfWeekBinding = new BindingEnumeration(composite, toolkit,
				CronPackage.eINSTANCE.getDailyIntervalTrigger_DayOfWeek(), domain);

		selectedDayOfWeekBinding.addBindedCheckButton("Monday", //$NON-NLS-1$
				Day.MONDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Tuesday", //$NON-NLS-1$
				Day.TUESDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Wednesday", //$NON-NLS-1$
				Day.WEDNESDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Thursday", //$NON-NLS-1$
				Day.THURSDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Friday", //$NON-NLS-1$
				Day.FRIDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Saturday", //$NON-NLS-1$
				Day.SATURDAY);
		selectedDayOfWeekBinding.addBindedCheckButton("Sunday", //$NON-NLS-1$
				Day.SUNDAY);

		IObservableList checkedElements = selectedDayOfWeekBinding
				.getTargetObservableList();
		// The key becomes "DailyInterval/SelectedDay" inside the validator, so its mmng message
		// does not collide with errorKey.
		ValidationStatusProvider valProvider = new SelectedDayValidator(
				checkedElements, "SelectedDay", composite); //$NON-NLS-1$

		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.RIGHT,
				composite);

		// Bound after the checkboxes and validator exist, so the first checked state the model
		// supplies is already watched by SelectedDayValidator.
		selectedDayOfWeekBinding.setEObject(triggerEObject);

		return composite;
	}

	/**
	 * Fails when no checkbox is checked. It reports through three channels at once: an mmng
	 * message with a trailing period, its own error decoration over the checkbox composite, and
	 * the returned status, which ControlDecorationSupport shows as well.
	 */
	private class SelectedDayValidator extends MultiValidator {
		private final IObservableList checkedElements;
		private final String key;
		private String message;
		private ControlDecoration controlDecoration;
		private String errorMessage;
		private FieldDecoration fieldDecoration = FieldDecorationRegistry
				.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);

		public SelectedDayValidator(IObservableList checkedElements,
				String key, Composite parentComposite) {
			this.checkedElements = checkedElements;
			this.key = "DailyInterval/" + key; //$NON-NLS-1$
			this.message = Messages.DailyIntervalTriggerComposite_20 + "."; //$NON-NLS-1$
			this.errorMessage = Messages.DailyIntervalTriggerComposite_22;

			// initialize a control decoration over the day checkboxes composite
			this.controlDecoration = new ControlDecoration(parentComposite,
					SWT.TOP | SWT.LEFT);
			this.controlDecoration.setDescriptionText(errorMessage);
			this.controlDecoration.setImage(fieldDecoration.getImage());
			// The negative margin moves the error icon 10 pixels toward the checkbox composite.
			this.controlDecoration.setMarginWidth(-10);
		}

		protected IStatus validate() {

			// Reading checkedElements here makes MultiValidator re-run validate whenever a
			// checkbox changes.
			if (checkedElements.isEmpty()) {
				mmng.addMessage(key, message, null, IMessageProvider.ERROR);
				this.controlDecoration.show();
				return ValidationStatus.error(errorMessage);
			}

			mmng.removeMessage(key);
			this.controlDecoration.hide();
			return ValidationStatus.ok();
		}
	}

	@Override
	public void bind() {
	}

	@Override
	public boolean isTriggerValid() {
		// Check all validation providers
		boolean noError = true;
		for (Iterator<ValidationStatusProvider> it = ctx.getValidationStatusProviders().iterator(); it.hasNext();) {
			ValidationStatusProvider validationStatusProvider = it.next();

			IStatus status = validationStatusProvider.getValidationStatus()
					.getValue();

			if (status.getSeverity() == IStatus.ERROR) {
				noError = false;
			}
		}
		return noError;
	}
}
