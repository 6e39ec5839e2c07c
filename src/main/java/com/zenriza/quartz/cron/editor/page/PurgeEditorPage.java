/*
 * Provides the form page that edits one log-purge schedule and sends it to a remote analytics
 * engine. Widgets built in createTopComposite are bound straight to the PurgeType model: the keep
 * count and unit, the runtime statuses and the session filters. A validator checks the keep count
 * and posts its errors to the form's message manager. schedulePurge turns the model into a rules
 * map plus a one-entry schedule-detail list and calls the engine. It then uses refresh to read the
 * trigger state back into the model. The connection settings copied in the constructor are used by
 * both of these calls.
 */
package com.zenriza.quartz.cron.editor.page;

import com.zenriza.engine.core.common.objects2.EngineScheduleDetail;
import com.zenriza.engine.core.common.objects2.IEngineScheduleDetail;
import com.zenriza.engine.log.engine.AnalyticsEngineWrapper;
import com.zenriza.engine.log.engine.EngineRegistry;
import com.zenriza.quartz.cron.editor.editor.input.PurgeEditorInput;
import com.zenriza.ui.common.messages.CronMessages;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.PurgeUnit;
import com.torrimex.quartz.cron.RuntimeStatus;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.TriggerState;
import com.torrimex.quartz.cron.parser.CronParser;
import com.torrimex.quartz.cron.presentation.PurgeStatusMenu;
import com.torrimex.ui.tools.Utils;
import com.torrimex.ui.tools.binding.BindingText;
import com.torrimex.ui.tools.binding.UnboundedList;
import com.torrimex.ui.tools.binding.UnboundedListCtrl;

import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.databinding.viewers.typed.ViewerProperties;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.Section;

public class PurgeEditorPage extends QuartzPage {

	/**
	 * The model being edited. It is the same object passed to the superclass, and every binding
	 * and schedulePurge read and write it directly.
	 */
	private PurgeType purge;

	/**
	 * Fixed key for the keep-count error in the message manager. Because the key never changes,
	 * each validation pass replaces or removes one message instead of adding another.
	 */
	private final String errorKey = "schedule/purge/keepValue";
	private final String keepValueFormError = CronMessages.get().PurgeEditorPage_1;
	private final String keepValueEmptyFormError = CronMessages.get().PurgeEditorPage_2;

	private  final Logger logger = LogManager.getLogger(getClass());
	/**
	 * Takes host, port, user and password from the editor input only when it is a
	 * PurgeEditorInput. Otherwise these fields keep whatever the superclass left in them.
	 */
	public PurgeEditorPage(FormEditor editor, PurgeType cronEObject, EditingDomain domain,
			ComposedAdapterFactory adapterFactory) {
		super(editor, cronEObject, domain, adapterFactory, "Purge");
		purge = cronEObject;
		if (editor.getEditorInput() instanceof PurgeEditorInput) {
			host = ((PurgeEditorInput) editor.getEditorInput()).getHost();
			port = ((PurgeEditorInput) editor.getEditorInput()).getPort();
			user = ((PurgeEditorInput) editor.getEditorInput()).getUser();
			password = ((PurgeEditorInput) editor.getEditorInput()).getPassword();
		}
	}

	@Override
	protected void createTopComposite(Composite parent) {

		// Builds the purge section with a two-column grid: labels go in the left column and their
		// controls in the right.
		Section purgeSection = Utils.createSection(toolkit, parent, CronMessages.get().PurgeEditorPage_3);
		purgeSection.setLayout(new GridLayout());
		purgeSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));


		Composite purgeComp = toolkit.createComposite(purgeSection);
		purgeComp.setLayout(new GridLayout(2, false));
		purgeComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// Keep previous logs
		toolkit.createLabel(purgeComp, CronMessages.get().PurgeEditorPage_4);

		final Composite keepComp = new Composite(purgeComp, SWT.NONE);
		keepComp.setLayout(new GridLayout(2, false));
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		keepComp.setLayoutData(gridData);
		
		Text keepText = toolkit.createText(keepComp, "");
		keepText.setLayoutData(new GridData(35, SWT.DEFAULT));
		// Two-way binding between the text and numberToKeep, going through the editing domain so
		// edits are undoable commands.
		new BindingText(ctx, keepText, purge, CronPackage.eINSTANCE.getPurgeType_NumberToKeep(), domain);
			
		// Validation support for keep field
		ValidationStatusProvider valProvider = new keepFieldValidator(keepText);             
		// Registering the validator with ctx lets ctx's aggregate status include the keep-count
		// check, and ControlDecorationSupport puts an error marker at the top left of the field.
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);
		
		CCombo purgeUnitCbx = new CCombo(keepComp, SWT.BORDER);
		final ComboViewer purgeUnitCbxViewer = new ComboViewer(purgeUnitCbx);
		purgeUnitCbxViewer.setContentProvider(new ArrayContentProvider());
		
		// Offers exactly four units, in this order; any other PurgeUnit value cannot be picked
		// here.
		List<PurgeUnit> purgeUnitCbxInput = new ArrayList<PurgeUnit>();
		purgeUnitCbxInput.add(PurgeUnit.DAY);
		purgeUnitCbxInput.add(PurgeUnit.HOUR);
		purgeUnitCbxInput.add(PurgeUnit.MINUTE);
		purgeUnitCbxInput.add(PurgeUnit.SESSION);
		purgeUnitCbxViewer.setInput(purgeUnitCbxInput);
		IObservableValue purgeUnitSelection = ViewerProperties.singleSelection().observe(purgeUnitCbxViewer);
		// A separate binding context is used for the unit combo, so the dispose listener below has
		// to release it with the widget; ctx does not own this binding.
		DataBindingContext dbc = new DataBindingContext();
		dbc.bindValue(purgeUnitSelection,
				EMFEditProperties
				.value(domain, CronPackage.eINSTANCE.getPurgeType_PurgeUnit())
				.observe(purge));
		purgeUnitCbx.addDisposeListener(e -> dbc.dispose());

		// Purge condition
		Group amongGroup = new Group(purgeComp, SWT.NONE);
		amongGroup.setBackground(purgeComp.getBackground());
		amongGroup.setText(CronMessages.get().PurgeEditorPage_6);
		GridData amongGridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		amongGridData.horizontalSpan = 2;
		amongGroup.setLayout(new GridLayout(2, false));
		amongGroup.setLayoutData(amongGridData);


		toolkit.createLabel(amongGroup, CronMessages.get().PurgeEditorPage_7);

		// The status menu and the sessions list bind themselves to purge through the same editing
		// domain.
		PurgeStatusMenu statusMenu = new PurgeStatusMenu(amongGroup);
		statusMenu.bind(domain, purge);

		toolkit.createLabel(amongGroup, CronMessages.get().PurgeEditorPage_8);

		UnboundedListCtrl listSession = new UnboundedListCtrl(amongGroup, SWT.NONE, SWT.BORDER, SWT.NONE, "... ");
		UnboundedList sessions = new UnboundedList(listSession , CronPackage.eINSTANCE.getPurgeType_Sessions(), new AdapterFactoryLabelProvider(adapterFactory), new AdapterFactoryItemDelegator(adapterFactory), domain);
		sessions.bind(purge);

		purgeSection.setClient(purgeComp);

		/**
		 * A new purge starts with an empty keep value
		 */
		if (getEditorInput() instanceof PurgeEditorInput) {

			// For a new purge the text is cleared after binding. This fires a Modify event, so the
			// validator reports the empty-value error until a number is typed.
			if (((PurgeEditorInput) getEditorInput()).isNew()) {
				keepText.setText("");			
			}

		}

		// The superclass part is created last, so it sits below the purge section in parent.
		super.createTopComposite(parent);
	}

	/**
	 * Returns the trigger name after the attempt. It can still be null or empty when no trigger is
	 * set or the engine call fails, because every error is shown in a dialog and not rethrown.
	 */
	public String schedulePurge()  {

		try {
			AnalyticsEngineWrapper engine = EngineRegistry.getDefault().getEngine(host, port, user, password);


			Map<String, Object> rules = new HashMap<String, Object>();
			// The keep count is sent as a string, e.g. 30 becomes "30"; the unit is sent as its
			// lower-cased literal.
			rules.put("size", String.valueOf(purge.getNumberToKeep()));
			// These keys are put with null values, so they are present in the map but hold
			// nothing.
			rules.put("host", null);
			rules.put("port", null);
			// This throws a NullPointerException when no purge unit is set, and the outer handler
			// shows it in an error dialog.
			rules.put("unit", purge.getPurgeUnit().getLiteral().toLowerCase());

			// keep  runtimeStatus
			List<Integer> list = new ArrayList<Integer>();
			if (purge.getStatus() != null &&  !purge.getStatus().isEmpty()) {
				for (RuntimeStatus status : purge.getStatus()) {
					// Maps each model status value to an engine code: 0→1, 1→-1, 2→-2, 3→-4, and
					// any other value is dropped. For example, statuses with values [0, 3] give
					// [1, -4].
					switch (status.getValue()) {
					case 0:
						list.add(1);
						break;
					case 1:
						list.add(-1);
						break;
					case 2:
						list.add(-2);
						break;
					case 3:
						list.add(-4);
						break;
					default:
						break;
					}
				}
			}

			rules.put("purgeStatusList", list );

			// Keep session name 
			Map<String, Map<String, Object>> mapSessionName = new HashMap<>();
			if (purge.getSessions() != null && !purge.getSessions().isEmpty()) {
				int i = 0;
				// Keys the session filters by their position as strings, e.g. sessions ["a","b"]
				// become {"0":{"filter":"a"},"1":{"filter":"b"}}.
				for (String session : purge.getSessions()) {
					Map<String, Object> mapDetail = new HashMap<String, Object>();
					mapDetail.put("filter", session);

					mapSessionName.put(String.valueOf(i), mapDetail);
					i ++;
				}

			}
			rules.put("purgeSessionName", mapSessionName );



			// Schedule details
			IEngineScheduleDetail esd = new EngineScheduleDetail(1);
			// Without a trigger nothing is sent and no message appears; the method just returns
			// the current trigger name.
			if (purge.getTrigger() != null) {
				Trigger trigger = purge.getTrigger();
				// Only a CronTrigger sets a cron expression and a zero repeat interval. Any other
				// trigger type goes on with neither set.
				if (trigger instanceof CronTrigger) {
					esd.setCronExpression(CronParser.modelToCron((CronTrigger) purge.getTrigger()));
					esd.setRepeatInterval(0);
				}
				esd.setJobName(purge.getName());
				esd.setTriggerName(purge.getTriggerName());

				// A start time is only sent when it lies after the current time (compare returns
				// GREATER). A past or equal start is left unset on the schedule detail.
				if (purge.getStart() != null && purge.getStart().compare(Utils.dateToXmlDate(new Date()))==DatatypeConstants.GREATER) {
					esd.setStartTime(purge.getStart().toGregorianCalendar().getTime());
				}

				// An end time is always written, as null when the model has none.
				if (purge.getEnd() != null ) {
					esd.setEndTime(purge.getEnd().toGregorianCalendar().getTime());
				} else {
					esd.setEndTime(null);
				}

				// The engine takes a list, but only one schedule detail is ever sent, with
				// repeatCount forced to 0.
				List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();
				lst.add(esd.toMap());
				lst.get(0).put("repeatCount", 0);


				try {
					Map<String, Object> result = engine.scheduleLogsPurge(purge.getTriggerName(), lst , rules);
					// On the first save the engine generates the trigger name. It is stored in the
					// model and becomes the editor input's id, so later saves update that same
					// trigger.
					if (purge.getTriggerName() ==null || purge.getTriggerName().isEmpty()) {
						purge.setTriggerName((String) result.get("triggerName"));
						if (getEditorInput() instanceof PurgeEditorInput) {
							((PurgeEditorInput) getEditorInput()).setPurgeEditorId(purge.getTriggerName()) ;
						}						
					}
					// refresh runs before nextExecution is set, so the state read back does not
					// depend on that field.
					refresh();
					purge.setNextExecution(Utils.dateToXmlDate((Date) result.get("nextExecution")));
				} catch (Exception e) {
					// Fall back to schedulePurgeLog when the result cannot be unmarshalled
					if (e.getCause() instanceof UnmarshalException) {
						// The result of the fallback call is ignored. Saving is disallowed only
						// when the trigger name is null, not when it is empty.
						engine.schedulePurgeLog(purge.getTriggerName(), lst , rules);
						if (purge.getTriggerName() ==null && getEditorInput() instanceof PurgeEditorInput) {
							((PurgeEditorInput) getEditorInput()).setSaveAllowed(false);
						}

					} else {
						// Other failures are rethrown to the outer handlers, which open an error
						// dialog.
						throw e;
					}
				}

				// The success box appears after either the normal call or the fallback call.
				MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_WORKING);
				mb.setText(CronMessages.get().Succes);
				mb.setMessage(CronMessages.get().PurgeEditorPage_22);
				mb.open();
			}
		}  catch (RemoteException e) {
			// The dialog shows the message of the cause, or the exception's own when it has none.
			Status status = new Status(IStatus.ERROR, "com.zenriza.quartz.cron.editor", e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), e);
			ErrorDialog.openError(Display.getDefault().getActiveShell(), CronMessages.get().Error, CronMessages.get().PurgeEditorPage_25, status);
		} catch (Exception e) {
			// Any other failure, including the NullPointerException raised when no unit is set, is
			// logged and shown with its own message.
			logger.warn("unexpected", e);
			ErrorDialog.openError(Display.getDefault().getActiveShell(), CronMessages.get().Error, CronMessages.get().PurgeEditorPage_25,
					new Status(IStatus.ERROR, "com.zenriza.quartz.cron.editor", e.getMessage(), e));
		}


		// Reads the name back from the model, so it reflects a name assigned during this call.
		return purge.getTriggerName();
	}

	/**
	 * Checks the keep-count text. Every result is also mirrored into the form's message manager
	 * under errorKey, so the form header matches the field decoration.
	 */
	class keepFieldValidator extends MultiValidator {

		private IObservableValue keepFieldObservable;

		public keepFieldValidator(Control text) {

			// Reading this observable inside validate makes MultiValidator run again on each
			// keystroke.
			keepFieldObservable = WidgetProperties.text(SWT.Modify).observe(text);
		}

		@Override
		public IStatus validate() {

			// A value that is not a String falls through to the generic format error at the end.
			if (keepFieldObservable.getValue() instanceof String) {

				String value = (String) keepFieldObservable.getValue();
				if (value.isEmpty()) {
					mmng.addMessage(errorKey, keepValueEmptyFormError, null, IMessageProvider.ERROR);
					return ValidationStatus.error(keepValueEmptyFormError);
				} else {
					try {
						// Accepts any value that fits in an int, so "-3" passes. "3.5", "12a" and
						// values past int range such as "99999999999" fail.
						Integer.parseInt(value);
					} catch (Exception e) {
						mmng.addMessage(errorKey, keepValueFormError, null, IMessageProvider.ERROR);
						return ValidationStatus.error(keepValueFormError);
					}
					// A valid value clears the header message added by an earlier failed pass.
					mmng.removeMessage(errorKey);
					return ValidationStatus.ok();
				}
			}

			mmng.addMessage(errorKey, keepValueFormError, null, IMessageProvider.ERROR);
			return ValidationStatus.error(keepValueFormError);
		}
	}

	@Override
	protected Map<String, Object> refresh() {
		// Looks up the trigger by the purge name using the stored connection settings.
		Map<String, Object> parameters = super.refresh(host, port, user, password, purge.getName());

		// A reply without a triggerState key leaves the model in UNKNOWN, never keeping an older
		// state.
		if (parameters.containsKey("triggerState")) {
			purge.setState(CronParser.getQuartzTriggerState(parameters.get("triggerState")));
		} else {
			purge.setState(TriggerState.UNKNOWN); 
		}




		return parameters;
	}


}
