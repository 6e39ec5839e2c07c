/*
 * Builds the editor panel for one cron field (second, minute, hour or year) of an EMF model
 * object. Radio buttons on the left set the object's mode feature. A StackLayout on the right
 * shows the detail panel for the chosen mode, whose text fields are bound to the object's start,
 * end, every or list features. Each mode field gets a validator in the shared DataBindingContext
 * that checks it only while the model's mode matches; it shows a decoration on the text and posts
 * or clears a keyed message in the form's message manager. The constructor builds all widgets and
 * bindings and then binds them, so the panel is live when it returns.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.BasicCronTypeMode;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.ui.tools.binding.BindingRadioButtons;
import com.torrimex.ui.tools.binding.BindingText;
import com.torrimex.ui.tools.binding.BindingUtils;
import com.torrimex.ui.tools.binding.BindingValue;

import java.util.Arrays;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class BasicCronComposite {

	/**
	 * The cron field object, such as the trigger's second or hour child, that every text binding,
	 * the mode radio group and each validator's mode observable read and write.
	 */
	private EObject cronEObject = null;
	private FormToolkit toolkit;
	private SashForm sashForm;
	private Composite details;
	/**
	 * Created in the constructor before createMasterSection, which installs it on the details
	 * composite; the radio listeners change its topControl to pick which of the four panels is
	 * visible.
	 */
	private StackLayout detailsStackLayout;
	private Composite everyComposite;
	private Composite rangeComposite;
	private Composite selectedComposite;
	private Composite listComposite;

	private Composite masterComposite;

	private EditingDomain domain;

	// Binding
	private BindingRadioButtons modeBinding;

	/**
	 * Context shared with the other cron composites of the trigger editor;
	 * createControleDecoration adds each validator here, and CronTriggerComposite.isTriggerValid
	 * reads every provider in it.
	 */
	private DataBindingContext ctx;

	/**
	 * Supplies the label used in radio texts, messages and message keys, and the min and max
	 * bounds the validators check.
	 */
	private CronUnitConstante.BasicUnit unit;

	/**
	 * Form message area; each validator adds its error under its own key and removes it by the
	 * same key.
	 */
	private IMessageManager mmng;

	/**
	 * The every feature is bound by three texts (this one, selectedEveryBindedText and
	 * rangeEveryBindedText) and the start feature by two, so the panels share one model value for
	 * each feature.
	 */
	private BindingText everyBindedText;

	private BindingValue rangeStartBindedText;

	private BindingValue selectedBindedText;

	private BindingText selectedEveryBindedText;

	private BindingText rangeEveryBindedText;

	private BindingText rangeEndBindedText;

	private BindingText listBindedText;

	/**
	 * The toolkit, domain, binding context and message manager are shared with the caller; unit
	 * fixes the bounds for this field. Fields are set before createMasterSection because the panel
	 * builders and bind() read them.
	 */
	public BasicCronComposite(Composite parent, final FormToolkit toolkit,
			EObject cronEObject, EditingDomain domain, DataBindingContext ctx,
			CronUnitConstante.BasicUnit unit, IMessageManager mmng) {
		this.toolkit = toolkit;
		this.cronEObject = cronEObject;
		this.domain = domain;
		this.unit = unit;
		this.ctx = ctx;
		this.mmng = mmng;
		detailsStackLayout = new StackLayout();
		createMasterSection(parent);
	}

	/**
	 * Returns the top-level composite so a caller can use it as, for example, a tab's control.
	 */
	public Composite getComposite() {
		return this.masterComposite;
	}

	/**
	 * Binds each detail text to cronEObject and points the radio group at it; it relies on the
	 * builder methods having created all these objects. It already runs at the end of
	 * construction, and CronTriggerComposite.bind calls it again on the same object.
	 */
	public void bind() {
		everyBindedText.bind(cronEObject);
		listBindedText.bind(cronEObject);
		rangeStartBindedText.bind(cronEObject);
		rangeEveryBindedText.bind(cronEObject);
		rangeEndBindedText.bind(cronEObject);
		selectedBindedText.bind(cronEObject);
		selectedEveryBindedText.bind(cronEObject);
		BasicCronComposite.this.modeBinding.setEObject(cronEObject);
	}

	/**
	 * Lays out a one-column grid holding a horizontal SashForm, whose first child (the mode
	 * radios) becomes the left pane and whose second child (details) the right.
	 */
	private void createMasterSection(Composite parent) {

		this.masterComposite = toolkit.createComposite(parent);
		this.masterComposite.setLayout(new GridLayout());
		this.masterComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Layout container
		sashForm = new SashForm(masterComposite, SWT.HORIZONTAL);
		this.createModeComposite(sashForm);

		// Composite de details
		details = toolkit.createComposite(sashForm);
		// Fills its cell without grabbing extra space, so the sash keeps its preferred size inside
		// the master grid.
		sashForm.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false,
				false));
		details.setLayout(detailsStackLayout);
		details.setLayoutData(new GridData(GridData.FILL_BOTH));

		// All four panels must be children of details for the StackLayout to switch between them;
		// only the topControl one is shown.
		everyComposite = this.createEveryComposite(details);
		rangeComposite = this.createRangeComposite(details);
		selectedComposite = this.createSelectedComposite(details);
		listComposite = this.createListComposite(details);
		// Runs last because bind() uses the binding objects that the four panel builders just
		// created.
		bind();
	}

	/**
	 * Each radio button stores its BasicCronTypeMode in the mode feature through modeBinding and,
	 * on selection, makes the matching panel the StackLayout's top control.
	 */
	private Composite createModeComposite(Composite parent) {

		Composite modeComposite = toolkit.createComposite(parent);
		modeComposite.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		modeComposite.setLayoutData(gd);

		modeBinding = new BindingRadioButtons(modeComposite, toolkit,
				CronPackage.eINSTANCE.getBasicCronType_Mode(), this.domain);
		// The every, selected and list labels append the unit label, so for HOUR their text ends
		// in "Hour"; the range label does not.
		modeBinding.addRadioButton(
				Messages.BasicCronComposite_0 + unit.unit(),
				BasicCronTypeMode.EVERY).addSelectionListener(
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						BasicCronComposite.this.detailsStackLayout.topControl = BasicCronComposite.this.everyComposite;
						// StackLayout only applies a new topControl on the next layout pass, so
						// layout() is needed for the panel to change on screen.
						BasicCronComposite.this.details.layout();
					}
				});
		modeBinding.addRadioButton(Messages.BasicCronComposite_1,
				BasicCronTypeMode.RANGE).addSelectionListener(
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						BasicCronComposite.this.detailsStackLayout.topControl = BasicCronComposite.this.rangeComposite;
						BasicCronComposite.this.details.layout();
					}
				});
		modeBinding.addRadioButton(Messages.BasicCronComposite_2 + unit.unit(),
				BasicCronTypeMode.SELECTED).addSelectionListener(
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						BasicCronComposite.this.detailsStackLayout.topControl = BasicCronComposite.this.selectedComposite;
						BasicCronComposite.this.details.layout();
					}
				});
		modeBinding.addRadioButton(Messages.BasicCronComposite_3 + unit.unit(),
				BasicCronTypeMode.LIST_VALUES).addSelectionListener(
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						BasicCronComposite.this.detailsStackLayout.topControl = BasicCronComposite.this.listComposite;
						BasicCronComposite.this.details.layout();
					}
				});
		return modeComposite;
	}

	/**
	 * Panel for the every mode: one text bound to the every feature through number converters,
	 * validated as an interval.
	 */
	private Composite createEveryComposite(Composite parent) {
		final Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		toolkit.createLabel(composite, Messages.BasicCronComposite_4, SWT.NONE);
		Text everyText = toolkit.createText(composite, "");
		// Width hint of 35 pixels, used for each short numeric field in these panels.
		everyText.setLayoutData(new GridData(35, SWT.DEFAULT));
		everyBindedText = new BindingText(ctx, everyText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_Every(), domain,
				new BindingUtils.StringToNumberConverter(),
				new BindingUtils.NumberToStringConverter());

		// everyField true makes the validator check this text as an interval from 1 to the unit's
		// max.
		this.createControleDecoration(BasicCronTypeMode.EVERY, domain,
				CronPackage.eINSTANCE.getBasicCronType_Every(), cronEObject,
				everyText, true);

		return composite;
	}

	/**
	 * Panel for the selected mode: a start text checked against min..max and an every text checked
	 * as an interval.
	 */
	private Composite createSelectedComposite(Composite parent) {
		final Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		toolkit.createLabel(composite, Messages.BasicCronComposite_6, SWT.NONE);
		Text text = toolkit.createText(composite, "");
		text.setLayoutData(new GridData(35, SWT.DEFAULT));
		// Bound without converters, unlike the every text; the validator with everyField false
		// checks its content.
		selectedBindedText = new BindingText(ctx, text, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_Start(), domain);

		this.createControleDecoration(BasicCronTypeMode.SELECTED, domain,
				CronPackage.eINSTANCE.getBasicCronType_Start(), cronEObject,
				text, false);

		toolkit.createLabel(composite, Messages.BasicCronComposite_8, SWT.NONE);
		Text everyText = toolkit.createText(composite, "");
		everyText.setLayoutData(new GridData(35, SWT.DEFAULT));
		selectedEveryBindedText = new BindingText(ctx, everyText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_Every(), domain,
				new BindingUtils.StringToNumberConverter(),
				new BindingUtils.NumberToStringConverter());

		this.createControleDecoration(BasicCronTypeMode.SELECTED, domain,
				CronPackage.eINSTANCE.getBasicCronType_Every(), cronEObject,
				everyText, true);

		return composite;
	}

	/**
	 * Panel for the range mode: start and end texts, each checked on its own against min..max, and
	 * an every text checked as an interval.
	 */
	private Composite createRangeComposite(Composite parent) {
		final Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		toolkit.createLabel(composite, Messages.BasicCronComposite_10, SWT.NONE);
		Text betweenText = toolkit.createText(composite, "");// between
		betweenText.setLayoutData(new GridData(35, SWT.DEFAULT));
		rangeStartBindedText = new BindingText(ctx, betweenText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_Start(), domain);

		this.createControleDecoration(BasicCronTypeMode.RANGE, domain,
				CronPackage.eINSTANCE.getBasicCronType_Start(), cronEObject,
				betweenText, false);

		toolkit.createLabel(composite, Messages.BasicCronComposite_12, SWT.NONE);
		Text andText = toolkit.createText(composite, "");
		andText.setLayoutData(new GridData(35, SWT.DEFAULT));
		rangeEndBindedText = new BindingText(ctx, andText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_End(), domain);

		this.createControleDecoration(BasicCronTypeMode.RANGE, domain,
				CronPackage.eINSTANCE.getBasicCronType_End(), cronEObject,
				andText, false);

		toolkit.createLabel(composite, Messages.BasicCronComposite_14, SWT.NONE);
		Text everyText = toolkit.createText(composite, "");// every
		everyText.setLayoutData(new GridData(35, SWT.DEFAULT));
		rangeEveryBindedText = new BindingText(ctx, everyText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_Every(), domain,
				new BindingUtils.StringToNumberConverter(),
				new BindingUtils.NumberToStringConverter());

		this.createControleDecoration(BasicCronTypeMode.RANGE, domain,
				CronPackage.eINSTANCE.getBasicCronType_Every(), cronEObject,
				everyText, true);
		return composite;
	}

	/**
	 * Panel for the list mode: a single text with a wider 100-pixel hint, bound to the list
	 * feature through list converters.
	 */
	private Composite createListComposite(Composite parent) {
		final Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		toolkit.createLabel(composite, Messages.BasicCronComposite_16, SWT.NONE);
		Text listText = toolkit.createText(composite, "");
		listText.setLayoutData(new GridData(100, SWT.DEFAULT));
		listBindedText = new BindingText(ctx, listText, cronEObject,
				CronPackage.eINSTANCE.getBasicCronType_ListValues(), domain,
				new BindingUtils.StringToListNumberConverter(),
				new BindingUtils.ListNumberToStringConverter());
		return composite;
	}

	/**
	 * Registers a validator that checks text for the given mode only while the model's mode equals
	 * it, and decorates text with the result. The domain and cronEObject parameters shadow the
	 * fields of the same names; the callers pass those fields.
	 */
	public void createControleDecoration(BasicCronTypeMode mode,
			EditingDomain domain, EStructuralFeature feature,
			EObject cronEObject, Text text, boolean everyField) {
		// Observes the mode feature through the editing domain, so the validator re-runs when the
		// radio group changes the mode.
		IObservableValue modeObservable = EMFEditProperties.value(domain,
				CronPackage.eINSTANCE.getBasicCronType_Mode()).observe(
				cronEObject);
		// Reports changes after typing pauses for 300 ms instead of on every key, so messages are
		// not rebuilt per keystroke.
		IObservableValue everyTextObservable = WidgetProperties.text(SWT.Modify)
				.observeDelayed(300, text);

		ValidationStatusProvider valProvider = new basicCronModeValidator(
				modeObservable, everyTextObservable, mode, feature.getName(),
				everyField);

		// Adding to ctx is what makes CronTriggerComposite.isTriggerValid see this validator's
		// status.
		ctx.addValidationStatusProvider(valProvider);

		// Puts an icon at the text's top-left that reflects the validator's current status.
		ControlDecorationSupport.create(valProvider,
				SWT.LEFT | SWT.TOP);
	}

	/**
	 * MultiValidator re-runs validate whenever an observable read inside it changes, here the mode
	 * and the text, and publishes the result as its validation status.
	 */
	public class basicCronModeValidator extends MultiValidator {

		private final IObservableValue modeObservable;
		private final IObservableValue targetObservable;
		private final BasicCronTypeMode mode;
		private final String key;
		private boolean everyField;

		public basicCronModeValidator(IObservableValue modeObservable,
				IObservableValue targetObservable, BasicCronTypeMode mode,
				String key, boolean everyField) {
			this.modeObservable = modeObservable;
			this.targetObservable = targetObservable;
			this.mode = mode;
			// The key joins unit label, mode name and feature name with slashes, so the start
			// feature under RANGE and under SELECTED, or the every feature in three panels, each
			// get a separate message entry.
			this.key = BasicCronComposite.this.unit.unit() + "/"
					+ mode.getName() + "/" + key;
			this.everyField = everyField;
		}

		@Override
		protected IStatus validate() {
			// The text observable yields the widget's String content.
			String value = (String) targetObservable.getValue();
			// When this validator's mode is not the current one, its message is removed and OK is
			// returned, so fields of hidden panels never report errors.
			if (modeObservable.getValue() != null
					&& modeObservable.getValue().equals(mode)) {
				// Interval fields accept 1..max. For example, for HOUR, 0 and 24 are rejected and
				// 1..23 pass. An empty text is accepted, and text that is not a number is rejected.
				if (everyField) {
					if (!value.isEmpty()) {
						if (!CronUnitConstante.inBounds(value, 1, unit.max())) {
							// Both a form message and an error status are produced: the message
							// shows in the form, and the status drives the decoration and
							// isTriggerValid.
							mmng.addMessage(key, "("
									+ BasicCronComposite.this.unit.unit()
									+ ") " + Messages.BasicCronComposite_22 + 1
									+ Messages.BasicCronComposite_24
									+ BasicCronComposite.this.unit.max() + Messages.BasicCronComposite_25, null, IMessageProvider.ERROR);
							return ValidationStatus
									.error(Messages.BasicCronComposite_26
											+ 1
											+ Messages.BasicCronComposite_28
											+ unit.max()
											+ Messages.BasicCronComposite_29);
						}
						// Removing the key clears an error left from an earlier invalid value once
						// the text is valid again.
						mmng.removeMessage(key);
						return ValidationStatus.ok();

					}
					mmng.removeMessage(key);
					return ValidationStatus.ok();
				} else {
					// Non-interval fields without a comma are read as one integer in min..max. For
					// example, for SECOND, 0..59 is allowed. A list with a value out of min..max is
					// rejected here too; empty text and text that is not a number are rejected.
					if (!value.contains(",") || !Arrays.stream(value.split(","))
							.allMatch(number -> CronUnitConstante.inBounds(number, unit.min(), unit.max()))) {
						// Example for SECOND: "42" has no comma and parses to 42 in 0..59, so it
						// passes; "5,70" has a comma, but 70 fails allMatch, so the whole string
						// reaches this parse, fails, and is rejected.
						if (!CronUnitConstante.inBounds(value, unit.min(), unit.max())) {
							mmng.addMessage(key, "("
									+ BasicCronComposite.this.unit.unit()
									+ ") "
									+ Messages.BasicCronComposite_34
									+ BasicCronComposite.this.unit.min()
									+ Messages.BasicCronComposite_35
									+ BasicCronComposite.this.unit.max() + ".",
									null, IMessageProvider.ERROR);
							return ValidationStatus
									.error(Messages.BasicCronComposite_37
											+ unit.min()
											+ Messages.BasicCronComposite_38
											+ unit.max() + ".");
						}
						mmng.removeMessage(key);
						return ValidationStatus.ok();

					} else {
						// Reached only when the text has a comma and every split part is in
						// bounds, so the first part passes and the message is cleared; for
						// example, "5,10" for SECOND.
						String[] listValues = value.split(",");
						for (String listValue : listValues) {
							if (CronUnitConstante.inBounds(listValue, unit.min(), unit.max())) {
								mmng.removeMessage(key);
								return ValidationStatus.ok();
							}
						}
					}
				}
			} else {
				mmng.removeMessage(key);
			}

			// The mismatched-mode branch ends here with OK.
			return ValidationStatus.ok();
		}

	}
}
