/*
 * Builds a form-editor page for scheduling a delivery on an analytics engine and submits the
 * edited schedule to it. The constructor reads connection details and the schedule context from
 * the editor input and records which job names already have schedules for this delivery.
 * createTopComposite lays out the name, job, execution mode, session, configuration, log level and
 * parameter widgets, then bind() wires the remaining widgets to the DeliveryType model.
 * scheduleDelivery turns the model into a parameter map for the engine: it creates a schedule when
 * no trigger name exists yet and updates the existing one otherwise. isNewSchedule and
 * initialJobNameList together decide whether the execution mode may still be changed.
 */
package com.zenriza.quartz.cron.editor.page;

import com.google.common.base.Strings;
import com.zenriza.engine.core.common.ParameterType;
import com.zenriza.engine.core.common.objects2.EngineScheduleDetail;
import com.zenriza.engine.core.common.objects2.IEngineScheduleDetail;
import com.zenriza.engine.log.engine.AnalyticsEngineWrapper;
import com.zenriza.engine.log.engine.EngineRegistry;
import com.zenriza.quartz.cron.editor.editor.input.ScheduleEditorInput;
import com.zenriza.ui.common.listener.NotificationManager;
import com.zenriza.ui.common.messages.CronMessages;
import com.zenriza.ui.common.resource.IResource;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.ExecType;
import com.torrimex.quartz.cron.ScheduleParameter;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.parser.CronParser;
import com.torrimex.ui.tools.Utils;
import com.torrimex.ui.tools.binding.BindedLabel;
import com.torrimex.ui.tools.binding.BindingButton;
import com.torrimex.ui.tools.binding.BindingComboViewer;
import com.torrimex.ui.tools.binding.BindingRadioButtons;
import com.torrimex.ui.tools.binding.BindingText;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConstants;

import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.value.ComputedValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.databinding.EMFUpdateValueStrategy;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class DeliveryPage extends QuartzPage {

	private IResource delivery;
	private IEditorInput editorInput;
	private String deliveryId;
	/**
	 * Radio group for the execution type; its model object is only set later, in bind().
	 */
	private BindingRadioButtons execTypeBinding;

	private BindedLabel delivNameLabel;
	private BindingText bindedSessionText;
	private BindingComboViewer bindedLogCombo;
	private ComboViewer confUnitCbxViewer;

	/**
	 * Computed value that shows the schedule name when the model has one and the trigger name
	 * otherwise, while writes always go to the schedule name. Example: with schedule name null and
	 * trigger name T1 it shows T1; entering S stores S as the schedule name, which from then on is
	 * shown instead of T1.
	 */
	public class ScheduleName extends ComputedValue {

		private IObservableValue scheduleName;
		private IObservableValue triggerName;

		ScheduleName(IObservableValue scheduleName, IObservableValue triggerName) {
			this.scheduleName = scheduleName;
			this.triggerName = triggerName;
		}

		@Override
		protected void doSetValue(Object value) {
			scheduleName.setValue(value);
		}

		@Override
		protected Object calculate() {
			return scheduleName.getValue() != null ? scheduleName.getValue() : triggerName.getValue();
		}
	}

	/**
	 * Computed value that shows the first observable when it is non-null and falls back to the
	 * second one; writes always go to the first observable, so the fallback is never overwritten
	 * through this value.
	 */
	public class JobName extends ComputedValue {

		private IObservableValue jobName;
		private IObservableValue deliveryName;

		JobName(IObservableValue jobName, IObservableValue deliveryName) {
			this.jobName = jobName;
			this.deliveryName = deliveryName;
		}

		@Override
		protected void doSetValue(Object value) {
			jobName.setValue(value);
		}

		@Override
		protected Object calculate() {
			return jobName.getValue() != null ? jobName.getValue() : deliveryName.getValue();
		}
	}

	/**
	 * The same key is used for both configuration errors, so one removeMessage call with this key
	 * clears whichever of the two was added.
	 */
	private final String errorKey = CronMessages.get().DeliveryPage_0;
	private final String confValidatorErrMsg = CronMessages.get().DeliveryPage_1;
	private final String confInvalideValidatorErrMsg = CronMessages.get().DeliveryPage_2;
	private CCombo confUnitCbx;
	private String scheduleName;
	private Hyperlink scheduleNameHyperLink;
	private Hyperlink jobNameHyperLink;
	/**
	 * Schedule name as last saved; it is restored when name editing is toggled off and updated
	 * after each successful submission.
	 */
	private String previousScheduleName;
	private Composite execTypeComp;
	private String repoDir;
	private CCombo logUnitCbx;
	private ComboViewer logUnitCbxViewer;
	private String logLevel;
	/**
	 * Fixed log level choices, built in bind() and also read by logLevelComboValidator to decide
	 * which values are accepted.
	 */
	private List<String> defaultLogLevelList;

	/**
	 * Starts true and is recomputed by computeExecutionModeSelection; createScheduleComposite
	 * applies it to execTypeComp once that composite exists.
	 */
	private boolean enableExecModeSelection = true;

	/**
	 * Job names of the schedules that already existed for this delivery when the page was opened.
	 */
	private Set<String> initialJobNameList;
	/**
	 * Set from the editor input and set to false after a successful submission, which keeps the
	 * execution mode locked from then on.
	 */
	private Boolean isNewSchedule;

	private static final Logger LOGGER = Logger.getLogger(DeliveryPage.class.getName());


	public DeliveryPage(FormEditor editor, DeliveryType cronEObject, EditingDomain domain, ComposedAdapterFactory adapterFactory) {
		super(editor, cronEObject, domain, adapterFactory, "Deliveries");
		editorInput = editor.getEditorInput();
		this.deliveryType = cronEObject;
		// Only a ScheduleEditorInput supplies the connection and schedule context; with any other
		// input these fields keep the values they already had.
		if (editorInput instanceof ScheduleEditorInput) {
			ScheduleEditorInput input = (ScheduleEditorInput) editor.getEditorInput();
			host = input.getHost();
			port = input.getPort();
			user = input.getUser();
			password = input.getPassword();
			delivery = input.getDelivery();
			schedule = input.getSchedule();
			scheduleName = input.getName();
			repoDir = input.getRepoDir();
			logLevel = input.getLogLevel();
			isNewSchedule = input.isNew();
			deliveryId = input.getDeliveryId();

		}

		// Captured before any editing so that toggling schedule name editing off can put this
		// value back.
		previousScheduleName = this.deliveryType.getScheduleName();

		initialJobNameList = new HashSet<>();

		// A null or empty result ends the constructor early and leaves initialJobNameList empty.
		List<Map<String, Object>> schedules = EngineRegistry.getDefault().getLstSchedules(host, port, user, password,
				deliveryType.getName());
		if (schedules == null || schedules.isEmpty()) {
			return;
		}
		// Only entries that carry both keys and whose deliveryName equals this delivery add their
		// job name, and the set removes duplicates. Example: entries (J1, D), (J2, Other) and (J1,
		// D) for delivery D give {J1}.
		for (Map<String, Object> schedule : schedules) {
			if (schedule.containsKey("jobName") && schedule.containsKey("deliveryName") && schedule
					.get("deliveryName").equals(deliveryType.getName())) {
				initialJobNameList.add((String) schedule.get("jobName"));
			}
		}
	}

	/**
	 * Execution mode stays editable only while the schedule is new and the given job name did not
	 * already have a schedule. Example: for a new schedule with initial names {J1}, the name J2
	 * enables the selection and J1 disables it; for an existing schedule it is disabled whatever
	 * the name.
	 */
	private void computeExecutionModeSelection(String jobName) {
		this.enableExecModeSelection = false;

		if (this.isNewSchedule && !initialJobNameList.contains(jobName)) {
			this.enableExecModeSelection = true;
		}

		// When the composite does not exist yet, or has been disposed, only the flag changes and
		// nothing is applied to a widget.
		if(this.execTypeComp !=null && !this.execTypeComp.isDisposed()) {
			this.execTypeComp.setEnabled(enableExecModeSelection);
		}
	}

	protected void createScheduleComposite(Composite parent) {
		Composite comp = toolkit.createComposite(parent);
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// This runs before execTypeComp is built, so it only sets the flag, using the delivery
		// type's name as the job name; the flag is applied to the composite further down.
		computeExecutionModeSelection(this.deliveryType.getName());

		scheduleNameHyperLink = toolkit.createHyperlink(comp, "Name", SWT.NONE);
		Text scheduleNameTxt = toolkit.createText(comp, "");
		scheduleNameTxt.setData("org.eclipse.rap.rwt.customVariant", "disableEmpty");
		ControlDecoration controlDecoration = new ControlDecoration(scheduleNameTxt,
				SWT.LEFT | SWT.TOP);
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		controlDecoration.setImage(fieldDecoration.getImage());

		// The field starts disabled and only becomes editable through the hyperlink below;
		// NameValidator rejects values only while the field is enabled.
		scheduleNameTxt.setEnabled(false);

		GridDataFactory.fillDefaults()
		.grab(true, false)
		.applyTo(scheduleNameTxt);

		EMFUpdateValueStrategy scheduleNameTargetToModel = new EMFUpdateValueStrategy();
		// A before-set validator stops an invalid name in the target-to-model direction, so a
		// rejected name never reaches the model.
		scheduleNameTargetToModel.setBeforeSetValidator(new NameValidator(scheduleNameTxt, controlDecoration));

		IObservableValue scheduleNameObservable = EMFEditProperties
				.value(domain, CronPackage.eINSTANCE.getQuartzType_ScheduleName()).observe(deliveryType);
		IObservableValue triggerNameObservable = EMFEditProperties
				.value(domain, CronPackage.eINSTANCE.getQuartzType_TriggerName()).observe(deliveryType);
		IObservableValue scheduleNameComputedObservable = new ScheduleName(scheduleNameObservable, triggerNameObservable);

		// The delayed observable waits for 300 ms without changes before pushing the text, so the
		// model is not updated on every keystroke.
		ctx.bindValue(WidgetProperties.text(SWT.Modify)
				.observeDelayed(300, scheduleNameTxt), scheduleNameComputedObservable, scheduleNameTargetToModel, null);

		this.scheduleNameHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The toggle does nothing unless this engine check returns true.
				if (EngineRegistry.getDefault().isRuntimes17_2_16(host, port, user, password)) {
					scheduleNameTxt.setEnabled(!scheduleNameTxt.isEnabled());
					// Enabling the field clears it and gives it focus; the empty text is then
					// rejected by NameValidator, so the model keeps its old name until a valid one
					// is typed.
					if (scheduleNameTxt.isEnabled()) {
						scheduleNameTxt.setText("");
						scheduleNameTxt.setFocus();
					} else {
						// Disabling the field restores the last saved name, which the binding
						// writes back after its delay; when no name was saved, the model's
						// schedule name is cleared, so ScheduleName falls back to showing the
						// trigger name.
						if(previousScheduleName != null) {
							scheduleNameTxt.setText(previousScheduleName);
						}else {
							deliveryType.setScheduleName(null);
						}
					}
				}
			}
		});

		jobNameHyperLink = toolkit.createHyperlink(comp, "Job Name", SWT.NONE);
		Text jobNameTxt = toolkit.createText(comp, "");
		// The job name defaults to the delivery resource's name when the model has none, so the
		// job field starts filled in.
		if(deliveryType.getJobName()==null) {
			deliveryType.setJobName(delivery.getName());
		}
		jobNameTxt.setData("org.eclipse.rap.rwt.customVariant", "disableEmpty");
		ControlDecoration jobNameControlDecoration = new ControlDecoration(jobNameTxt, SWT.LEFT | SWT.TOP);
		FieldDecoration jobNameFieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		jobNameControlDecoration.setImage(jobNameFieldDecoration.getImage());

		jobNameTxt.setEnabled(false);

		GridDataFactory.fillDefaults()
				.grab(true, false)
				.applyTo(jobNameTxt);

		// SWT raises modify events for programmatic setText calls as well as for typing, so every
		// change, including the resets done by the hyperlink, rechecks whether the execution mode
		// may be changed.
		jobNameTxt.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent event) {
				computeExecutionModeSelection(jobNameTxt.getText());

			}
		});

		EMFUpdateValueStrategy jobNameTargetToModel = new EMFUpdateValueStrategy();
		jobNameTargetToModel.setBeforeSetValidator(new NameValidator(jobNameTxt, jobNameControlDecoration));

		IObservableValue jobNameObservable = EMFEditProperties
				.value(domain, CronPackage.eINSTANCE.getQuartzType_JobName()).observe(deliveryType);
		IObservableValue jobNameComputedObservable = new JobName(jobNameObservable, triggerNameObservable);

		ctx.bindValue(WidgetProperties.text(SWT.Modify).observeDelayed(300, jobNameTxt), jobNameComputedObservable, jobNameTargetToModel, null);

		this.jobNameHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (EngineRegistry.getDefault().isRuntimes17_2_16(host, port, user, password)) {
					jobNameTxt.setEnabled(!jobNameTxt.isEnabled());
					// Enabling the field clears it for a new job name; disabling it resets both
					// the text and the model's job name to the delivery type's name.
					if (jobNameTxt.isEnabled()) {
						jobNameTxt.setText("");
						jobNameTxt.setFocus();
					} else {
						jobNameTxt.setText(deliveryType.getName());
						deliveryType.setJobName(deliveryType.getName());
					}
				}
			}
		});

		toolkit.createLabel(comp, CronMessages.get().DeliveryPage_3);
		delivNameLabel = new BindedLabel(ctx, toolkit.createLabel(comp, ""), deliveryType, CronPackage.eINSTANCE.getDeliveryType_Name(), domain);
		toolkit.createLabel(comp, CronMessages.get().DeliveryPage_18);
		toolkit.createLabel(comp, deliveryId);

		toolkit.createLabel(comp, CronMessages.get().DeliveryPage_19);

		this.execTypeComp = toolkit.createComposite(comp);
		this.execTypeComp.setLayout(new GridLayout(2, false));
		this.execTypeComp.setLayoutData(new GridData());

		// Two choices, COMMAND_LINE and MEMORY; scheduleDelivery later maps them to the numeric
		// execution mode it sends.
		this.execTypeBinding = new BindingRadioButtons(this.execTypeComp, toolkit, CronPackage.eINSTANCE.getDeliveryType_ExecutionType(), domain);
		this.execTypeBinding.addRadioButton(CronMessages.get().DeliveryPage_20, ExecType.COMMAND_LINE);
		this.execTypeBinding.addRadioButton(CronMessages.get().DeliveryPage_21, ExecType.MEMORY);

		this.execTypeComp.setEnabled(this.enableExecModeSelection);

		toolkit.createLabel(comp, CronMessages.get().DeliveryPage_22);
		Text sessionText = toolkit.createText(comp, "");
		sessionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Both confAndRuntimeParamComposite and logComp are the same object as comp, so the
		// three-column layout and the spanning data set here are replaced by the two-column layout
		// and the default GridData set on logComp below.
		Composite confAndRuntimeParamComposite = comp;
		GridLayoutFactory.fillDefaults().numColumns(3).applyTo(confAndRuntimeParamComposite);
		GridDataFactory.fillDefaults().span(2, 1).applyTo(confAndRuntimeParamComposite);

		toolkit.createLabel(confAndRuntimeParamComposite, CronMessages.get().DeliveryPage_24);
		this.confUnitCbx = new CCombo(confAndRuntimeParamComposite, SWT.BORDER);
		this.confUnitCbx.setEditable(false);
		// The configuration combo stays disabled and empty unless bind() finds an externalized
		// delivery.
		this.confUnitCbx.setEnabled(false);
		confUnitCbxViewer = new ComboViewer(confUnitCbx);
		confUnitCbxViewer.setContentProvider(new ArrayContentProvider());

		Composite logComp = comp;
		logComp.setLayout(new GridLayout(2, false));
		logComp.setLayoutData(new GridData());
		toolkit.createLabel(logComp, CronMessages.get().DeliveryPage_31);

		// Its items are filled in by bind(); the combo is read-only, so a value can only be picked
		// from that list.
		this.logUnitCbx = new CCombo(logComp, SWT.READ_ONLY | SWT.BORDER);
		this.logUnitCbx.setEditable(false);
		this.logUnitCbx.setEnabled(true);
		this.logUnitCbxViewer = new ComboViewer(logUnitCbx);
		this.logUnitCbxViewer.setContentProvider(new ArrayContentProvider());

		// The session name defaults to the delivery resource's name when the model has none.
		if(this.deliveryType.getSessionName()==null) {
			this.deliveryType.setSessionName(delivery.getName());
		}
		bindedSessionText = new BindingText(ctx, sessionText, this.deliveryType, CronPackage.eINSTANCE.getDeliveryType_SessionName(), domain);
	}

	/**
	 * Adds one row per schedule parameter: a check box bound to isEnabled, the parameter name, and
	 * a value field bound to the value. The stream sorts the rows by name for display only, so the
	 * model's parameter list keeps its order.
	 */
	private void createParameterComposite(Composite parent) {
		Composite comp = toolkit.createComposite(parent);
		comp.setLayout(new GridLayout(3, false));
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));
		deliveryType.getParameter().stream().sorted((p1, p2) -> p1.getName().compareTo(p2.getName()))
		.forEach(param -> {
			Button paramButton = toolkit.createButton(comp, "", SWT.CHECK);
			new BindingButton(ctx, paramButton, param, CronPackage.eINSTANCE.getScheduleParameter_IsEnabled(), domain);
			toolkit.createLabel(comp, param.getName());
			Text valueText = toolkit.createText(comp, "");
			valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			new BindingText(ctx, valueText, param, CronPackage.eINSTANCE.getScheduleParameter_Value(), domain);
			// Enablement follows the parameter's isEnabled flag in the model at the time of the
			// selection event, not the check box widget itself.
			paramButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (param.isIsEnabled()) {
						valueText.setEnabled(true);
					} else {
						valueText.setEnabled(false);
					}
				}
			});
			// Rows whose parameter is disabled start with their value field disabled.
			if (!param.isIsEnabled()) {
				valueText.setEnabled(false);
			}
		});
	}

	/**
	 * Sends the edited schedule to the engine. If another engine schedule uses the same schedule
	 * name with a different trigger name, it shows an error and stops. Otherwise, when the model
	 * has a trigger, it builds a schedule detail and a parameter map and calls scheduleDeliv, then
	 * writes the results back into the model, notifies listeners and refreshes the page. Any
	 * exception goes to an error dialog and a log warning.
	 */
	public void scheduleDelivery() {
		try {
			AnalyticsEngineWrapper engine = EngineRegistry.getDefault().getEngine(host, port, user, password);

			String jobName = deliveryType.getJobName();
			// Stays empty unless the model has both a trigger and a trigger name; an empty value
			// later selects the create path instead of the update path.
			String triggerName = "";

			boolean alreadyExist = false;

			if(deliveryType.getScheduleName() != null) {
				if(deliveryType.getScheduleName().startsWith("CRON")) {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
							CronMessages.get().DeliveryPage_36, CronMessages.get().DeliveryPage_37);
				}

				// A schedule with the same name and the same trigger name is this schedule itself,
				// so it does not count as a conflict. Example: with model (S, T1), an engine entry
				// (S, T1) is accepted and (S, T2) raises the conflict.
				for(Map<String, Object> scheduleMap : engine.getLstSchedules(null)) {
					if (scheduleMap.containsKey("scheduleName")
							&& scheduleMap.get("scheduleName").equals(deliveryType.getScheduleName())) {

						if(!scheduleMap.get("triggerName").equals(deliveryType.getTriggerName())) {
							alreadyExist = true;
							break;
						}

					}
				}
			}

			if(alreadyExist) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
						CronMessages.get().DeliveryPage_41,
						CronMessages.get().DeliveryPage_42+deliveryType.getScheduleName()
						+ CronMessages.get().DeliveryPage_43);
			}else{

				final ExecType execMode = deliveryType.getExecutionType();

				// COMMAND_LINE maps to 2; MEMORY and an unset execution type both map to 1.
				int executionMode;
				if (execMode != null) {
					if (execMode.equals(ExecType.COMMAND_LINE)) {
						executionMode = 2;
					} else {
						executionMode = 1;
					}
				} else {
					executionMode = 1;
				}

				IEngineScheduleDetail esd = new EngineScheduleDetail(1);

				// Without a trigger everything below is skipped: nothing is sent and no success
				// message is shown.
				if (deliveryType.getTrigger() != null) {

					Trigger trigger = deliveryType.getTrigger();
					// Only a cron trigger sets a cron expression, and the repeat interval is then
					// set to 0.
					if (trigger instanceof CronTrigger) {
						esd.setCronExpression(CronParser.modelToCron( (CronTrigger) deliveryType.getTrigger()));
						esd.setRepeatInterval(0);
					}

					if (deliveryType.getTriggerName() != null) {
						triggerName = deliveryType.getTriggerName();
						esd.setTriggerName(triggerName);
					}

					if (deliveryType.getScheduleName() != null) {
						esd.setScheduleName(deliveryType.getScheduleName());
					}

					// A start time is sent only when it is strictly later than now; a start in the
					// past or at this moment leaves the detail's start time unset.
					if (deliveryType.getStart() != null && deliveryType.getStart()
							.compare(Utils.dateToXmlDate(new Date())) == DatatypeConstants.GREATER) {
						esd.setStartTime(deliveryType.getStart().toGregorianCalendar().getTime());
					}

					if (deliveryType.getEnd() != null) {
						esd.setEndTime(deliveryType.getEnd().toGregorianCalendar().getTime());
					} else {
						esd.setEndTime(null);
					}

					esd.setConfiguration(deliveryType.getSelectedConfiguration());

					esd.setSessionName(deliveryType.getSessionName());

					esd.setDeliveryName(deliveryType.getName());
					esd.setJobName(deliveryType.getJobName());

					List<Map<String, Object>> lst = new ArrayList<>();

					Map<String, Object> esdMap = esd.toMap();

					// The detail's map gets the log level only when the model has one; the map is
					// also given a repeat count of 0.
					if(deliveryType.getLogLevel() != null) {
						esdMap.put("logLevel", deliveryType.getLogLevel());
					}

					lst.add(esdMap);

					lst.get(0).put("repeatCount",0);

					Map<String, Object> variables =  new HashMap<>();

					if (deliveryType.getParameter() != null && !deliveryType.getParameter().isEmpty()) {
						for (ScheduleParameter param : deliveryType.getParameter()) {
							if (param.isIsEnabled()) {
								variables.put("/*/"+param.getName(), param.getValue());
							}
						}
					}

					Map<String, Object> mapParameter = new HashMap<>();
					mapParameter.put("variables", variables);

					Map<String, Object> parameters =  new HashMap<>();
					parameters.put(ParameterType.jobName.name(), jobName);
					parameters.put(ParameterType.scheduleParameters.name(), mapParameter);
					parameters.put(ParameterType.deliveryName.name(), deliveryType.getName());
					parameters.put(ParameterType.listSchedules.name(), lst);
					parameters.put(ParameterType.executionType.name(), executionMode);
					// A null or empty log level sends null; any other text goes through
					// Integer.parseInt, and a non-numeric value throws NumberFormatException,
					// which the catch below turns into the error dialog.
					parameters.put(ParameterType.logLevel.name(),
							(Strings.isNullOrEmpty(deliveryType.getLogLevel()) ? null : Integer.parseInt(deliveryType.getLogLevel())));

					// The runtime host and port are added only when a runtime parameter exists,
					// its port has been explicitly set, and its host is non-empty.
					if(deliveryType.getRuntimeParameter()!= null && deliveryType.getRuntimeParameter().eIsSet(CronPackage.eINSTANCE.getRuntimeParameter_Port()) && !deliveryType.getRuntimeParameter().getHost().isEmpty()){
						parameters.put(ParameterType.host.name(), deliveryType.getRuntimeParameter().getHost());
						parameters.put(ParameterType.port.name(), deliveryType.getRuntimeParameter().getPort());
					}
					// With no trigger name the engine creates the schedule and returns
					// triggerName, sessionName and nextExecution, which are written into the
					// model. The new schedule is then registered and the execution mode is locked.
					// With a trigger name, the same call updates the existing trigger and its
					// result is ignored.
					if (triggerName.isEmpty()) {
						Map<String, Object> map = engine.scheduleDeliv(parameters);
						triggerName = (String) map.get("triggerName");
						deliveryType.setSessionName((String) map.get("sessionName"));
						deliveryType.setTriggerName(triggerName);
						deliveryType.setNextExecution(Utils.dateToXmlDate((Date) map.get("nextExecution")));
						// The model's log level is taken from the combo's current selection, not
						// from the value that was sent.
						StructuredSelection sel = (StructuredSelection) logUnitCbxViewer.getSelection();
						String logLevelElement = (String) sel.getFirstElement();

						deliveryType.setLogLevel(logLevelElement);

						// The schedule's id is the delivery's resource id, "/" and the trigger
						// name. Example: resource R1 and trigger T9 give "R1/T9".
						this.schedule = NotificationManager.getInstance().notifyScheduleCreationListeners(this.delivery, this.delivery.getResourceId() + "/" + triggerName);
						if (this.editorInput instanceof ScheduleEditorInput) {
							((ScheduleEditorInput) this.editorInput).setScheduleEditorId(this.delivery.getResourceId() + "/" + triggerName);
						}
						this.execTypeComp.setEnabled(false);

					} else {
						engine.scheduleDeliv(parameters);
					}

					// When the schedule's name differs from the model's schedule name, listeners
					// get a new label from getName(), with the job name and "/" in front when the
					// job name differs from the delivery name. Example: schedule name S, job J and
					// delivery D give "J/S".
					if(!this.schedule.getName().equals(deliveryType.getScheduleName())) {

						String scheduleLabel = getName();

						if(!deliveryType.getJobName().equals(deliveryType.getName())){
							scheduleLabel = deliveryType.getJobName()+ "/"+scheduleLabel;
						}

						NotificationManager.getInstance().notifyScheduleUpdateListeners(this.schedule, deliveryType.getTriggerName(), scheduleLabel);
					}

					refresh();

					updatePauseAndResumeEnablement();

					// After a successful submission the schedule is no longer treated as new, and
					// previousScheduleName is updated so that later toggles restore the name just
					// sent.
					this.isNewSchedule = false;
					MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(),SWT.ICON_WORKING);
					mb.setText(CronMessages.get().Succes);
					mb.setMessage(CronMessages.get().DeliveryPage_54);
					mb.open();

					this.previousScheduleName = deliveryType.getScheduleName();
				}
			}

		} catch (Exception e) {
			// A RemoteException carries the engine's own error as its cause, so that cause's
			// message is shown; a RemoteException with no cause shows its own message.
			String message = e instanceof RemoteException && e.getCause() != null ? e.getCause().getMessage():e.getMessage();
			// The status wraps the original exception, so the dialog can show its details along
			// with the chosen message.
			Status status = new Status(IStatus.ERROR,"com.zenriza.quartz.cron.editor", message, e);
			ErrorDialog.openError(Display.getDefault().getActiveShell(), CronMessages.get().Error,CronMessages.get().DeliveryPage_57,status);
			LOGGER.warning(e.getMessage());
		}
	}

	/**
	 * Builds the details section first, then places the superclass's top composite: with
	 * parameters it goes inside deliveryDetails and the parameter rows go into a separate
	 * composite under parent; without parameters it goes directly under parent. bind() runs last
	 * because it uses fields that createScheduleComposite creates, such as execTypeBinding,
	 * delivNameLabel and the combo viewers.
	 */
	@Override
	protected void createTopComposite(Composite parent) {
		Composite deliveryDetails = toolkit.createComposite(parent);
		deliveryDetails.setLayout(new GridLayout());
		final GridData scheduleCompositeGridData = new GridData(SWT.FILL, SWT.FILL, true,
				false);
		deliveryDetails.setLayoutData(scheduleCompositeGridData);

		Composite deliveryDetailsComposite = toolkit.createComposite(deliveryDetails);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(deliveryDetailsComposite);
		GridLayoutFactory.fillDefaults().applyTo(deliveryDetailsComposite);
		createScheduleComposite(deliveryDetailsComposite);

		if (deliveryType.getParameter() != null && !deliveryType.getParameter().isEmpty()) {
			super.createTopComposite(deliveryDetails);
			Composite parameterComposite = toolkit.createComposite(parent);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(parameterComposite);
			GridLayoutFactory.fillDefaults().applyTo(parameterComposite);
			createParameterComposite(parameterComposite);
		} else {
			super.createTopComposite(parent);
		}
		bind();

	}

	/**
	 * Uses the same fallback as ScheduleName: the schedule name when it is set, otherwise the
	 * trigger name.
	 */
	public String getName() {
		return deliveryType.getScheduleName() != null ? deliveryType.getScheduleName() : deliveryType.getTriggerName();
	}

	private void bind() {
		this.execTypeBinding.setEObject(deliveryType);
		this.delivNameLabel.bind(deliveryType);
		this.bindedSessionText.bind(deliveryType);
		// A model log level outside the fixed list is appended so the combo can show it, but
		// logLevelComboValidator checks only the fixed list. Example: a model value of "50" adds
		// "50" as a tenth item, and selecting it reports LogLevelValidator_2.
		String logLevelItems[] = {"", "-3", "-2", "-1", "0", "100", "200", "300", "400"};
		defaultLogLevelList = Arrays.asList(logLevelItems);
		List<String> logLevelArrayList = new ArrayList<>(defaultLogLevelList);
		if (deliveryType.getLogLevel() != null && !defaultLogLevelList.contains(deliveryType.getLogLevel())) {
			logLevelArrayList.add(deliveryType.getLogLevel());
		}
		logUnitCbxViewer.setInput(logLevelArrayList);
		IObservableValue logLevelSelection = WidgetProperties.text().observe(logUnitCbx);
		// Two-way binding between the combo text and the model's log level, with the validator and
		// its decoration added on top.
		this.ctx.bindValue(logLevelSelection, EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDeliveryType_LogLevel()).observe(deliveryType));
		ValidationStatusProvider valProviderLogLevel = new logLevelComboValidator(logLevelSelection);
		ctx.addValidationStatusProvider(valProviderLogLevel);
		ControlDecorationSupport.create(valProviderLogLevel, SWT.LEFT | SWT.TOP);

		// The configuration combo is enabled, filled and validated only for an externalized
		// delivery; otherwise it stays disabled and unbound, with no configuration validator
		// added.
		if (EngineRegistry.getDefault().isExternalizedDelivery(this.host, this.port, this.user, this.password, this.deliveryType.getName(), this.repoDir, this.logLevel)) {
			this.confUnitCbx.setEnabled(true);
			String[] confs = EngineRegistry.getDefault().getDeliveryConfiguration(this.host, this.port, this.user, this.password, this.deliveryType.getName(), this.repoDir, this.logLevel);
			// The array is sorted in place, so the combo items and the validator's set of valid
			// configurations are the same sorted array.
			Arrays.sort(confs);
			confUnitCbxViewer.setInput(confs);
			IObservableValue confSelection = ViewerProperties.singleSelection().observe(confUnitCbxViewer);

			ctx.bindValue(confSelection, EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDeliveryType_SelectedConfiguration()).observe(deliveryType));
			ValidationStatusProvider valProvider = new confComboValidator(confSelection, confs);
			ctx.addValidationStatusProvider(valProvider);
			ControlDecorationSupport.create(valProvider, SWT.LEFT | SWT.TOP);

		}

	}

	/**
	 * Delegates to the superclass refresh using this page's connection details and the delivery's
	 * name.
	 */
	@Override
	protected Map<String, Object> refresh() {
		return super.refresh(host, port, user, password, deliveryType.getName());
	}

	/**
	 * Rejects names that start with "CRON" and blank names, but only while the field is enabled,
	 * so a disabled field holding a restored or default value always passes; non-String values
	 * also pass. The decoration is shown with the matching text on error and hidden otherwise.
	 * Example: "CRON_A" gives the CRON error and "   " gives the empty error.
	 */
	class NameValidator implements IValidator {

		private final ControlDecoration controlDecoration;
		private Text scheduleNameTxt;
		private String errorStartWithCron = CronMessages.get().DeliveryPage_58;
		private String errorEmpty = CronMessages.get().DeliveryPage_59;

		public NameValidator(Text scheduleNameTxt, ControlDecoration controlDecoration) {
			this.controlDecoration = controlDecoration;
			this.scheduleNameTxt = scheduleNameTxt;
		}

		@Override
		public IStatus validate(Object value) {
			if (value instanceof String) {
				String text = (String) value;
				if(scheduleNameTxt.isEnabled() && text.startsWith("CRON")) {
					controlDecoration.setDescriptionText(errorStartWithCron);
					controlDecoration.show();
					return ValidationStatus.error(errorStartWithCron);
				}

				if(scheduleNameTxt.isEnabled() &&(text.isEmpty() || text.trim().isEmpty())) {
					controlDecoration.setDescriptionText(errorEmpty);
					controlDecoration.show();
					return ValidationStatus.error(errorEmpty);
				}
			}
			controlDecoration.hide();
			return Status.OK_STATUS;
		}
	}

	/**
	 * MultiValidator revalidates whenever an observable read inside validate changes, so each new
	 * combo text is checked again.
	 */
	class logLevelComboValidator extends MultiValidator {
		private IObservableValue logLevelSelection;
		public logLevelComboValidator(IObservableValue logLevelSelection) {
			this.logLevelSelection = logLevelSelection;
		}
		@Override
		public IStatus validate() {
			// The pattern accepts an empty string, or an optional minus sign followed by digits.
			// Example: "" and "-3" pass the pattern, "1a" fails with LogLevelValidator_1, and
			// "500" passes the pattern but fails the list check with LogLevelValidator_2.
			String logLevelRegex = "^(?:-?\\d+)?$";
			String logLevelValue = logLevelSelection.getValue().toString();
			Matcher logLevelMatcher = Pattern.compile(logLevelRegex).matcher(logLevelValue);
			if (!logLevelMatcher.find()) {
				return ValidationStatus.error(CronMessages.get().LogLevelValidator_1);
			}
			if (!defaultLogLevelList.contains(logLevelValue)) {
				return ValidationStatus.error(CronMessages.get().LogLevelValidator_2);
			}
			return ValidationStatus.ok();
		}
	}

	/**
	 * Checks the selected configuration against the array read in bind() and mirrors the result in
	 * mmng under errorKey: a null selection and an unknown value each add their own message, and
	 * an exact string match removes it.
	 */
	class confComboValidator extends MultiValidator {
		private IObservableValue confSelection;
		private String[] valideConfs;

		public confComboValidator(IObservableValue confSelection, String[] valideConfs) {
			this.confSelection = confSelection;
			this.valideConfs = valideConfs;
		}

		@Override
		public IStatus validate() {
			if (this.confSelection.getValue() == null) {
				mmng.addMessage(errorKey, confValidatorErrMsg, null, IMessageProvider.ERROR);
				return ValidationStatus.error(confValidatorErrMsg);
			}
			for (String conf : valideConfs) {
				if (this.confSelection.getValue().equals(conf)) {
					mmng.removeMessage(errorKey);
					return ValidationStatus.ok();
				}
			}
			mmng.addMessage(errorKey, confInvalideValidatorErrMsg, null, IMessageProvider.ERROR);
			return ValidationStatus.error(confInvalideValidatorErrMsg);
		}

	}
}
