/*
 * Builds the shared scheduling panel for pages that edit a QuartzType model object. It shows the
 * last and next execution labels, start and end date pickers that each sit behind a checkbox, the
 * trigger state, and radio buttons that choose between a cron trigger and a daily interval
 * trigger. createTopComposite leads to createQuartzComposite, which creates the widgets and their
 * bindings and then calls bind() to attach them to the model. refresh copies trigger details from
 * the engine registry into the model and then re-syncs widget enablement, so it needs the widgets
 * to exist first. addHeaderAction adds pause and resume toolbar actions only when the engine
 * passes a version check; their enablement follows the model's trigger state and whether schedule
 * is set.
 */
package com.zenriza.quartz.cron.editor.page;

import com.zenriza.engine.log.engine.EngineRegistry;
import com.zenriza.quartz.cron.editor.composite.TriggerComposite;
import com.zenriza.ui.common.messages.CronMessages;
import com.zenriza.ui.common.resource.IResource;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DailyIntervalTrigger;
import com.torrimex.quartz.cron.QuartzType;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.TriggerState;
import com.torrimex.quartz.cron.parser.CronParser;
import com.torrimex.quartz.cron.presentation.CronEditorPlugin;
import com.torrimex.quartz.cron.util.CronUtils;
import com.torrimex.ui.tools.Utils;
import com.torrimex.ui.tools.binding.BindedLabel;
import com.torrimex.ui.tools.binding.BindingButton;
import com.torrimex.ui.tools.binding.BindingDateTime;
import com.torrimex.ui.tools.binding.BindingUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.databinding.EMFUpdateValueStrategy;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * 
 * Quartz page, super type of All page using a Quartz Type
 *
 */
public abstract class QuartzPage extends ScheduleEditorPage {

	/**
	 * Binding of the start Date (between the date and time composite)
	 */
	private BindingDateTime quartzStart;

	/**
	 * Binding of the end Date (between the date and time composite)
	 */
	private BindingDateTime quartzEnd;

	/**
	 * End Date UI element
	 */
	private DateTime endDate;

	/**
	 * End Time UI element
	 */
	private DateTime endTime;

	/**
	 * Start Date UI element
	 */
	private DateTime startDate;

	/**
	 * Start Time  UI element
	 */
	private DateTime startTime;

	/**
	 * Set end date UI element
	 */
	private Button setEndDateButton;

	/**
	 * Set start date UI element
	 */
	private Button setStartDateButton;

	/**
	 * Binding of the Trigger state
	 */
	private BindedLabel triggerState;

	/**
	 * Binded Label for Last execution
	 */
	private BindedLabel lastExec;

	/**
	 * Binded UI for next execution
	 */
	private BindedLabel nextExec;

	/**
	 * DataBinding context for start and end date.
	 */
	private DataBindingContext dateContext;

	/**
	 * Action to pause a trigger 
	 */
	private Action pauseTriggerAction;

	/**
	 * Action to resume a trigger
	 */
	private Action resumeTriggerAction;

	/**
	 * Triggers already used on this page, by trigger type key
	 */
	private Map<String, Trigger> triggerType;

	/**
	 * Group associated to the trigger (if exists)
	 */
	private String scheduleGroup;

	/**
	 * The resource, if it is not null the page should be on a opened schedule
	 */
	protected IResource schedule;
	
	private ISWTObservableValue setStartDateButtonObservable;

	/**
	 * Holds the BindingButton that links the start checkbox to the Start feature, using the two
	 * update strategies built in createQuartzComposite.
	 */
	private BindingButton startDateBinding;

	/**
	 * Holds the BindingButton that links the end checkbox to the End feature, in the same way as
	 * startDateBinding.
	 */
	private BindingButton endDateBinding;

	/**
	 * Obtained for the runtime class, so each subclass logs under its own name.
	 */
	private final Logger logger = LogManager.getLogger(getClass());

	/**
	 * Constructor
	 * 
	 * @param editor
	 * @param cronEObject
	 * @param domain
	 * @param adapterFactory
	 * @param scheduleGroup
	 */
	public QuartzPage(FormEditor editor, QuartzType cronEObject, EditingDomain domain, ComposedAdapterFactory adapterFactory, String scheduleGroup) {
		// The inherited fields quartzEObject, domain and the toolkit are used throughout this
		// class; the date-specific bindings below are kept apart from the inherited ctx.
		super(editor, cronEObject, domain, adapterFactory);

		// Separate context that holds only the start and end date/time bindings (quartzStart and
		// quartzEnd).
		dateContext = new DataBindingContext();
		// Starts empty; it is filled when the existing trigger is detected in
		// createQuartzComposite and when a radio button creates a default trigger.
		triggerType = new HashMap<String, Trigger>();

		this.scheduleGroup = scheduleGroup;
	}

	/**
	 * Perform the binding
	 */
	private void bind() {

		// The state label is always bound, while the other bindings attach only when their model
		// value is already non-null.
		triggerState.bind(quartzEObject);

		if (null != quartzEObject.getStart()) {
			// When Start is null, quartzStart stays detached until the start checkbox or refresh
			// sets a value and attaches it.
			quartzStart.setEObject(quartzEObject);
		}

		if (null != quartzEObject.getEnd()) {
			quartzEnd.setEObject(quartzEObject);
		}

		if (null != quartzEObject.getNextExecution()) {
			nextExec.bind(quartzEObject);
		}

		if (null != quartzEObject.getLastExecution()) {
			lastExec.bind(quartzEObject);
		}

		// Final pass so that the checkbox selection and widget enablement match the model's
		// current Start and End values.
		updateEndDateTimeEnablement();

	}

	/**
	 * Check if the selected trigger composite holds a valid trigger
	 * 
	 * @return true if the selected trigger composite is valid, false else
	 */
	public boolean isTriggerValide() {

		// instanceof is also false for null, so the method returns false when no trigger composite
		// has been selected yet.
		if (selectedTriggerComposite instanceof TriggerComposite) {

			return selectedTriggerComposite.isTriggerValid();
		}

		return false;
	}

	/**
	 * Refresh the QuartzType model details from communicated informations with the engine
	 * 
	 * @param host
	 *            the engine host
	 * @param port
	 *            the engine port
	 * @param user
	 *            the engine user
	 * @param password
	 *            the engine password
	 * @param deliveryName
	 *            the delivery name
	 * @return The map details that permits to update the UI
	 */
	protected Map<String, Object> refresh(String host, int port, String user, String password, String deliveryName) {

		String triggerName = quartzEObject.getTriggerName();
		// Each key that is absent from the returned map leaves the matching model field unchanged;
		// triggerState is the one exception, since it falls back to UNKNOWN.
		Map<String, Object> triggerDetails = EngineRegistry.getDefault().getTriggerDetails(host, port, user, password, triggerName, scheduleGroup);

		if (triggerDetails.containsKey("scheduleName")) {
			quartzEObject.setScheduleName((String) triggerDetails.get("scheduleName"));
		}

		if (triggerDetails.containsKey("nextExecution")) {
			try {
				// A failed cast or conversion clears nextExecution and logs a warning instead of
				// aborting the whole refresh.
				quartzEObject.setNextExecution(Utils.dateToXmlDate((Date) triggerDetails.get("nextExecution")));
			} catch (Exception e) {
				quartzEObject.setNextExecution(null);
				logger.warn("unexpected", e);
			}

		}

		if (triggerDetails.containsKey("lastExecution")) {
			try {
				quartzEObject.setLastExecution(Utils.dateToXmlDate((Date) triggerDetails.get("lastExecution")));
			} catch (Exception e) {
				quartzEObject.setLastExecution(null);
				logger.warn("unexpected", e);
			}
		}

		if (triggerDetails.containsKey("startTime")) {
			// Unlike the execution dates, this conversion has no catch, so an exception here
			// propagates to the caller and skips the steps that follow.
			quartzEObject.setStart(Utils.dateToXmlDate((Date) triggerDetails.get("startTime")));
			// Re-attaches the binding after the model value changes so the date and time widgets
			// show the engine's value.
			quartzStart.setEObject(quartzEObject);
		}

		if (triggerDetails.containsKey("endTime")) {
			quartzEObject.setEnd(Utils.dateToXmlDate((Date) triggerDetails.get("endTime")));
			quartzEnd.setEObject(quartzEObject);
		}

		if (triggerDetails.containsKey("triggerState")) {
			// The raw engine value is mapped to a TriggerState by CronParser; when the key is
			// missing, the state becomes UNKNOWN, which later enables Pause rather than Resume.
			quartzEObject.setState(CronParser.getQuartzTriggerState(triggerDetails.get("triggerState")));
		} else {
			quartzEObject.setState(TriggerState.UNKNOWN);
		}

		// Re-syncs the date widgets and toolbar actions with the values just written; this needs
		// createQuartzComposite to have run.
		updateEndDateTimeEnablement();

		updatePauseAndResumeEnablement();

		return triggerDetails;
	}

	/**
	 * Create the quartz generic composite on the page
	 * 
	 * @param parent
	 */
	protected void createQuartzComposite(Composite parent) {

		Composite comp = toolkit.createComposite(parent);
		// Two columns: each caption label goes on the left and its value widget goes on the right.
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));

		toolkit.createLabel(comp, CronMessages.get().QuartzPage_12);

		// Starts empty; the BindedLabel fills it from LastExecution through the XML-date-to-string
		// converter.
		Label lastExecLabel = toolkit.createLabel(comp, "");
		lastExecLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		lastExec = new BindedLabel(ctx, lastExecLabel, quartzEObject, CronPackage.eINSTANCE.getQuartzType_LastExecution(), domain,
				BindingUtils.stringToXmlDate(), BindingUtils.xmlDateToString(), false);

		toolkit.createLabel(comp, CronMessages.get().QuartzPage_14);

		Label nextExecLabel = toolkit.createLabel(comp, "");
		nextExecLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		nextExec = new BindedLabel(ctx, nextExecLabel, quartzEObject, CronPackage.eINSTANCE.getQuartzType_NextExecution(), domain,
				BindingUtils.stringToXmlDate(), BindingUtils.xmlDateToString(), false);

		toolkit.createLabel(comp, CronMessages.get().QuartzPage_16);

		// Three columns hold the date picker, the time picker and the checkbox on one row.
		Composite startDateComp = toolkit.createComposite(comp);
		startDateComp.setLayout(new GridLayout(3, false));
		GridData startGd = new GridData();
		startDateComp.setLayoutData(startGd);
		startDate = new DateTime(startDateComp, SWT.MEDIUM | SWT.BORDER | SWT.DROP_DOWN);
		startTime = new DateTime(startDateComp, SWT.MEDIUM | SWT.BORDER | SWT.TIME);

		// Created without a model object; bind(), refresh or the checkbox strategy attaches
		// quartzEObject later.
		quartzStart = new BindingDateTime(dateContext, domain, CronPackage.eINSTANCE.getQuartzType_Start(), startDate, startTime);

		// Special CheckButton to choose when declare the date
		setStartDateButton = toolkit.createButton(startDateComp, CronMessages.get().QuartzPage_17, SWT.CHECK);

		// Checkbox-to-model strategy. It overrides doSet without calling super, so the model
		// changes only through the SetCommands here, which keeps them on the command stack and
		// undoable. Checking with no Start sets Start to the current time; unchecking detaches the
		// binding before clearing Start. Any value that is not a Boolean is ignored, and OK is
		// still returned.
		EMFUpdateValueStrategy checkBoxToStartDate = new EMFUpdateValueStrategy() {

			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {
				if (value instanceof Boolean) {
					if ((Boolean) value)
					{
						startDate.setEnabled(true);
						startTime.setEnabled(true);
						// An existing Start is kept when the box is re-checked; only a missing
						// value is replaced by the current time.
						if (quartzEObject.getStart() == null) {
							domain.getCommandStack().execute(
									new SetCommand(domain, quartzEObject, CronPackage.eINSTANCE.getQuartzType_Start(), Utils.dateToXmlDate(new Date())));
							quartzStart.setEObject(quartzEObject);
						}
					}
					else
					{
						quartzStart.setEObject(null);
						domain.getCommandStack().execute(
								new SetCommand(domain, quartzEObject, CronPackage.eINSTANCE.getQuartzType_Start(), null));
						startDate.setEnabled(false);
						startTime.setEnabled(false);
					}
				}
				return Status.OK_STATUS;
			}
		};

		// Model-to-checkbox strategy: any non-null Start checks the box and enables both pickers,
		// while null unchecks the box and disables them.
		EMFUpdateValueStrategy startDateToCheckBox = new EMFUpdateValueStrategy() {

			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {

				if (value != null) {
					startDate.setEnabled(true);
					startTime.setEnabled(true);
					setStartDateButton.setSelection(true);
				} else {
					startDate.setEnabled(false);
					startTime.setEnabled(false);
					setStartDateButton.setSelection(false);
				}

				return Status.OK_STATUS;
			}
		};

		startDateBinding = new BindingButton(ctx, setStartDateButton, quartzEObject, CronPackage.eINSTANCE.getQuartzType_Start(), domain,
				checkBoxToStartDate, startDateToCheckBox);

		// End date declaration
		toolkit.createLabel(comp, CronMessages.get().QuartzPage_18);

		Composite endDateComp = toolkit.createComposite(comp);
		endDateComp.setLayout(new GridLayout(3, false));
		GridData endGd = new GridData();
		endDateComp.setLayoutData(endGd);
		endDate = new DateTime(endDateComp, SWT.MEDIUM | SWT.BORDER | SWT.DROP_DOWN);
		endTime = new DateTime(endDateComp, SWT.MEDIUM | SWT.BORDER | SWT.TIME);

		// The end bindings mirror the start ones exactly, using the End feature and its own
		// widgets.
		quartzEnd = new BindingDateTime(dateContext, domain, CronPackage.eINSTANCE.getQuartzType_End(), endDate, endTime);

		// Special CheckButton to choose when declare the date
		setEndDateButton = toolkit.createButton(endDateComp, CronMessages.get().QuartzPage_19, SWT.CHECK);

		// Same rules as checkBoxToStartDate, but applied to the End feature and the end pickers.
		EMFUpdateValueStrategy checkBoxToEndDate = new EMFUpdateValueStrategy() {

			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {
				if (value instanceof Boolean) {
					if ((Boolean) value)
					{
						endDate.setEnabled(true);
						endTime.setEnabled(true);
						if (quartzEObject.getEnd() == null) {
							domain.getCommandStack().execute(
									new SetCommand(domain, quartzEObject, CronPackage.eINSTANCE.getQuartzType_End(), Utils.dateToXmlDate(new Date())));
							quartzEnd.setEObject(quartzEObject);
						}
					}
					else
					{
						quartzEnd.setEObject(null);
						domain.getCommandStack().execute(
								new SetCommand(domain, quartzEObject, CronPackage.eINSTANCE.getQuartzType_End(), null));
						endDate.setEnabled(false);
						endTime.setEnabled(false);
					}
				}
				return Status.OK_STATUS;
			}
		};

		// Same rules as startDateToCheckBox: a non-null End checks the box and enables the end
		// pickers.
		EMFUpdateValueStrategy endDateToCheckBox = new EMFUpdateValueStrategy() {

			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {

				if (value != null) {
					endDate.setEnabled(true);
					endTime.setEnabled(true);
					setEndDateButton.setSelection(true);
				} else {
					endDate.setEnabled(false);
					endTime.setEnabled(false);
					setEndDateButton.setSelection(false);
				}

				return Status.OK_STATUS;
			}
		};

		endDateBinding = new BindingButton(ctx, setEndDateButton, quartzEObject, CronPackage.eINSTANCE.getQuartzType_End(), domain,
				checkBoxToEndDate, endDateToCheckBox);

		toolkit.createLabel(comp, CronMessages.get().QuartzPage_20);
		Label triggerLabel = toolkit.createLabel(comp, "");
		GridData gd = new GridData();
		// Fixed width hint, because the label is created empty and would otherwise be laid out
		// with no room for the state text.
		gd.widthHint = 200;
		triggerLabel.setLayoutData(gd);
		triggerState = new BindedLabel(ctx, triggerLabel, quartzEObject, CronPackage.eINSTANCE.getQuartzType_State(), domain);

		// Schedule choice
		toolkit.createLabel(comp, CronMessages.get().QuartzPage_22);
		Composite triggerTypeComp = toolkit.createComposite(comp, SWT.NONE);
		GridData triggerTypeCompGd = new GridData();
		triggerTypeCompGd.horizontalSpan = 1;
		triggerTypeComp.setLayout(new GridLayout(2, true));
		triggerTypeComp.setLayoutData(triggerTypeCompGd);
		Button cronTypeBtn = toolkit.createButton(triggerTypeComp, CronMessages.get().QuartzPage_23, SWT.RADIO);
		cronTypeBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons also fire a selection event on the button being deselected, so
				// only the newly selected button acts.
				if (((Button) e.widget).getSelection()) {
					// The first selection creates a default cron trigger and caches it; later
					// selections reuse the cached trigger, so edits survive switching between
					// types.
					if (triggerType.containsKey("CRON_TRIGGER")) {
						updateTriggerCompositeStack(triggerType.get("CRON_TRIGGER"));
					} else {
						// Create Trigger

						CronTrigger trigger = CronUtils.createDefaultCronTrigger();

						triggerType.put("CRON_TRIGGER", trigger);
						updateTriggerCompositeStack(trigger);
					}
				}
			}
		});

		final Button dailyIntervalTypeBtn = toolkit.createButton(triggerTypeComp, CronMessages.get().QuartzPage_24, SWT.RADIO);
		dailyIntervalTypeBtn.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				if (((Button) e.widget).getSelection()) {
					// Same caching as the cron radio: a daily interval trigger is created once and
					// then reused from triggerType.
					if (triggerType.containsKey("DAILY_INTERVAL_TRIGGER")) {
						updateTriggerCompositeStack(triggerType.get("DAILY_INTERVAL_TRIGGER"));
					} else {
						// Create Trigger

						DailyIntervalTrigger trigger = CronUtils.createDefaultDailyIntervalTrigger();

						triggerType.put("DAILY_INTERVAL_TRIGGER", trigger);
						updateTriggerCompositeStack(trigger);
					}

				}
			}
		});

		// Hidden and disabled by default. An engine that passes the version check shows the
		// button, and it becomes selectable only when the engine also reports quartz2; otherwise
		// it is visible but disabled.
		dailyIntervalTypeBtn.setEnabled(false);
		dailyIntervalTypeBtn.setVisible(false);

		// Checking version
		if (EngineRegistry.getDefault().isRuntimes17_1_16(host, port)) {

			// Check if the engine is under quartz2
			if (EngineRegistry.getDefault().isQuartz2(host, port, user, password)) {
				dailyIntervalTypeBtn.setEnabled(true);
			}

			dailyIntervalTypeBtn.setVisible(true);
		}

		// initialize the trigger type selection
		if (quartzEObject.getTrigger() != null) {

			// Seeds the cache with the model's own trigger, so switching back to its type restores
			// it rather than building a new default. Button.setSelection does not notify
			// listeners, so this does not call updateTriggerCompositeStack.
			Trigger trigger = quartzEObject.getTrigger();

			if (trigger instanceof CronTrigger) {
				cronTypeBtn.setSelection(true);
				triggerType.put("CRON_TRIGGER", trigger);
			} else if (trigger instanceof DailyIntervalTrigger) {
				dailyIntervalTypeBtn.setSelection(true);
				triggerType.put("DAILY_INTERVAL_TRIGGER", trigger);
			}

		}

		// Called last, because bind() and updateEndDateTimeEnablement use every widget created
		// above.
		bind();

	}

	/**
	 * Update the enablement of End date and time components
	 */
	private void updateEndDateTimeEnablement() {
		// End time is empty
		if (quartzEObject.getEnd() == null) {
			// With no End value, the end pickers are disabled and the checkbox is cleared, the
			// same as the endDateToCheckBox strategy.
			endDate.setEnabled(false);
			endTime.setEnabled(false);
			setEndDateButton.setSelection(false);
		} else {
			endDate.setEnabled(true);
			endTime.setEnabled(true);
			setEndDateButton.setSelection(true);
		}

		// Start time is empty
		if (quartzEObject.getStart() == null) {
			startDate.setEnabled(false);
			startTime.setEnabled(false);
			setStartDateButton.setSelection(false);
		} else {
			startDate.setEnabled(true);
			startTime.setEnabled(true);
			setStartDateButton.setSelection(true);
			// Once a Start exists, its checkbox is locked in the checked state and is not
			// re-enabled when Start is null, so the start date cannot be cleared from the UI. The
			// end checkbox stays toggleable.
			setStartDateButton.setEnabled(false);
		}

	}

	/**
	 * Add the the toolbar actions that permits to pause or to resume a trigger
	 */
	@Override
	protected void addHeaderAction(ScrolledForm form) {

		// A failure in the version check is logged and no toolbar actions are added, which leaves
		// both action fields null.
		try {
			// Check if the Engine have the minimum required version
			if (EngineRegistry.getDefault().isRuntimes17_1_14(host, port, user, password)) {
				resumeTriggerAction = new Action(CronMessages.get().QuartzPage_25, ExtendedImageRegistry.INSTANCE
						.getImageDescriptor(CronEditorPlugin.INSTANCE.getImage("resume.gif"))) {

					@Override
					public void run() {
						try {
							// Acts only when the page is on an open schedule: it resumes the
							// trigger on the engine, reloads the details through the inherited
							// refresh(), re-syncs the actions, then synchronizes the schedule.
							if (schedule != null) {
								EngineRegistry.getDefault().resumeTrigger(host, port, user, password, quartzEObject.getTriggerName(), scheduleGroup);
								refresh();
								updatePauseAndResumeEnablement();
								schedule.synchronize(false);
							}
						} catch (Exception e) {
							logger.error("unexpected", e);
						}
					}
				};

				pauseTriggerAction = new Action(CronMessages.get().QuartzPage_27, ExtendedImageRegistry.INSTANCE
						.getImageDescriptor(CronEditorPlugin.INSTANCE.getImage("suspend.gif"))) {
					@Override
					public void run() {
						try {
							if (schedule != null) {
								// The pause action does not call synchronize itself;
								// updatePauseAndResumeEnablement does so when schedule is
								// non-null.
								EngineRegistry.getDefault().pauseTrigger(host, port, user, password, quartzEObject.getTriggerName(), scheduleGroup);
								refresh();
								updatePauseAndResumeEnablement();
							}
						} catch (Exception e) {
							logger.warn("unexpected", e);
						}
					}
				};

				// Sets the initial enablement from the current model state before the actions
				// appear in the toolbar.
				updatePauseAndResumeEnablement();

				form.getToolBarManager().add(resumeTriggerAction);
				form.getToolBarManager().add(pauseTriggerAction);
			}
		} catch (Exception e1) {
			logger.warn("unexpected", e1);
		}

	}

	/**
	 * Update the Pause and the resume action status
	 */
	protected void updatePauseAndResumeEnablement() {
		// Does nothing until both actions exist, which happens only after addHeaderAction passes
		// the engine version check.
		if (resumeTriggerAction != null && pauseTriggerAction != null) {
			if (schedule != null) {
				// PAUSED enables only Resume; any other state, including UNKNOWN, enables only
				// Pause.
				if (quartzEObject.getState().equals(TriggerState.PAUSED)) {
					resumeTriggerAction.setEnabled(true);
					pauseTriggerAction.setEnabled(false);
				} else if (!quartzEObject.getState().equals(TriggerState.PAUSED)) {
					resumeTriggerAction.setEnabled(false);
					pauseTriggerAction.setEnabled(true);
				}

				schedule.synchronize(false);
			} else {
				// With no open schedule, both actions stay disabled, since their run methods also
				// do nothing without one.
				resumeTriggerAction.setEnabled(false);
				pauseTriggerAction.setEnabled(false);
			}
		}
	}

	@Override
	protected void createTopComposite(Composite parent) {
		Composite comp = toolkit.createComposite(parent);
		// The composite grabs extra horizontal space but not vertical space, and the grid layout
		// fills it with default margins.
		GridDataFactory.fillDefaults().grab(true, false).applyTo(comp);
		GridLayoutFactory.fillDefaults().applyTo(comp);

		createQuartzComposite(comp);
	}

}
