/*
 * Builds the month part of a cron editor: a horizontal sash with mode radio buttons on the left
 * and a stacked details area on the right, bound to the cron model object with the editing domain.
 * Choosing a radio button sets the mode feature and swaps the stack's top page between a numeric
 * interval field and twelve month check buttons. Two multi-validators registered in the shared
 * binding context watch the mode together with each page's input. They report errors as
 * decorations and as keyed messages in the form message wrapper, and remove the message when the
 * input becomes valid or the other mode is active.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.Month;
import com.torrimex.quartz.cron.MonthCronTypeMode;
import com.torrimex.ui.tools.binding.BindingEnumeration;
import com.torrimex.ui.tools.binding.BindingRadioButtons;
import com.torrimex.ui.tools.binding.BindingText;
import com.torrimex.ui.tools.binding.BindingUtils;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.list.IObservableList;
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
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Is not itself a widget; getComposite returns the root control that the caller places in its own
 * layout.
 */
public class MonthCronComposite {

	private FormToolkit toolkit;
	private EObject cronEObject;
	private EditingDomain domain;

	/**
	 * Created in the constructor before createMasterSection runs, because the details composite
	 * takes it as its layout; its topControl decides which of everyComposite and selectedComposite
	 * is visible.
	 */
	private StackLayout detailsStackLayout;
	private Composite masterComposite;
	private SashForm sashForm;
	private Composite details;

	private Composite everyComposite;
	private Control selectedComposite;

	private BindingRadioButtons modeBinding;
	private DataBindingContext ctx;
	/**
	 * Receives error messages under string keys; each validator adds and removes only its own key,
	 * so several validators can share one wrapper.
	 */
	private FormMessageWrapper mmng;

	private BindingText everyBindedText;

	private BindingEnumeration monthBinding;

	public MonthCronComposite(Composite parent, FormToolkit toolkit, EObject cronEObject,
			EditingDomain domain, DataBindingContext ctx, FormMessageWrapper mmng) {
		this.toolkit = toolkit;
		this.cronEObject = cronEObject;
		this.domain = domain;
		this.ctx = ctx;
		this.mmng = mmng;
		detailsStackLayout = new StackLayout();
		// Builds every widget and then binds them, so the object is usable as soon as the
		// constructor returns.
		createMasterSection(parent);
	}

	public Composite getComposite() {
		return masterComposite;
	}

	private void createMasterSection(Composite parent) {
		masterComposite = toolkit.createComposite(parent);
		masterComposite.setLayout(new GridLayout());
		masterComposite.setLayoutData(new GridData());

		sashForm = new SashForm(masterComposite, SWT.HORIZONTAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		createModeComposite(sashForm);
		details = toolkit.createComposite(sashForm);
		details.setLayout(detailsStackLayout);
		details.setLayoutData(new GridData());
		// setWeights needs one weight per sash child, so it runs only after both the mode
		// composite and details exist; 1:2 gives the mode column a third of the width and the
		// details stack two thirds.
		sashForm.setWeights(new int[] { 1, 2 });

		// Both pages must exist before bind, which uses the text binding made inside
		// createEveryComposite and the check-button binding made inside createSelectedComposite;
		// calling bind earlier would reach null fields.
		everyComposite = createEveryComposite(details);
		selectedComposite = createSelectedComposite(details);
		bind();
	}

	/**
	 * Points the three bindings at cronEObject, so the interval text, the month check buttons and
	 * the mode radio buttons all read and write that object's features.
	 */
	public void bind() {

		everyBindedText.bind(cronEObject);

		monthBinding.setEObject(cronEObject);

		modeBinding.setEObject(cronEObject);
	}

	private Composite createModeComposite(Composite parent) {
		Composite modeComposite = toolkit.createComposite(parent);
		modeComposite.setLayout(new GridLayout());
		modeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		// The radio group is built for the mode feature; the listeners added below only change
		// which details page is visible.
		modeBinding = new BindingRadioButtons(modeComposite, toolkit,
				CronPackage.eINSTANCE.getMonthCronType_Mode(), domain);

		modeBinding.addRadioButton(Messages.MonthCronComposite_0, MonthCronTypeMode.EVERY_MONTH)
		.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				detailsStackLayout.topControl = everyComposite;
				// A StackLayout shows a new topControl only after the composite is laid out again,
				// so layout() must follow each change.
				details.layout();
			}
		});

		modeBinding.addRadioButton(Messages.MonthCronComposite_1, MonthCronTypeMode.SELECTED_MONTH)
		.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				detailsStackLayout.topControl = selectedComposite;
				details.layout();
			}
		});

		return modeComposite;
	}

	private void createEverylabel(Composite parent) {
		toolkit.createLabel(parent, Messages.MonthCronComposite_2, SWT.NONE);
		Text text = toolkit.createText(parent, ""); //$NON-NLS-1$
		// Width hint of 40 pixels keeps the interval field narrow.
		text.setLayoutData(new GridData(40, SWT.DEFAULT));
		// Converts between the text and the numeric every feature with the BindingUtils string and
		// number converters.
		everyBindedText = new BindingText(ctx,text,cronEObject,CronPackage.eINSTANCE.getMonthCronType_Every(),domain,new BindingUtils.StringToNumberConverter(), new BindingUtils.NumberToStringConverter());
		// Ties validation of this field to EVERY_MONTH, so the check has no effect while another
		// mode is active.
		createControleDecoration(MonthCronTypeMode.EVERY_MONTH, domain,CronPackage.eINSTANCE.getMonthCronType_Every(),cronEObject,text);
	}

	private Composite createEveryComposite(Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		createEverylabel(composite);
		return composite;
	}

	private Composite createSelectedComposite(Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		// Three equal-width columns for the twelve month check buttons.
		composite.setLayout(new GridLayout(3, true));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		monthBinding = new BindingEnumeration(composite, toolkit,CronPackage.eINSTANCE.getMonthCronType_Month(),domain);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_4, Month.JANUARY);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_5, Month.FEBRUARY);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_6, Month.MARCH);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_7, Month.APRIL);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_8, Month.MAY);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_9, Month.JUNE);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_10, Month.JULY);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_11, Month.AUGUST);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_12, Month.SEPTEMBER);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_13, Month.OCTOBER);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_14, Month.NOVEMBER);
		monthBinding.addBindedCheckButton(Messages.MonthCronComposite_15, Month.DECEMBER);


		// Observes the mode feature so the validator can skip its check when another mode is
		// active.
		IObservableValue modeObservable = EMFEditProperties.value(domain,
				CronPackage.eINSTANCE.getMonthCronType_Mode()).observe(
						cronEObject);

		// Observable list of checked month buttons; an empty list while SELECTED_MONTH is active
		// is the error case.
		IObservableList checkedElements = monthBinding.getTargetObservableList();

		/* Needed to create the multiValidator */
		ValidationStatusProvider valProvider = new selectedMonthValidator(
				modeObservable, checkedElements, Messages.MonthCronComposite_16, composite);
		// Registering with ctx makes the status part of the context's validation;
		// ControlDecorationSupport then shows it at the composite's top right.
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider,
				SWT.RIGHT | SWT.TOP, composite);


		return composite;
	}

	/**
	 * The message key is built from the month label, the mode name and the feature name, so
	 * validators for different features or modes do not overwrite each other's form message.
	 */
	public void createControleDecoration(MonthCronTypeMode mode, EditingDomain domain,EStructuralFeature feature, EObject cronEObject, Text text) {
		IObservableValue modeObservable = EMFEditProperties.value(
				domain, CronPackage.eINSTANCE.getMonthCronType_Mode()).observe(
						cronEObject);

		// observeDelayed holds back change events until typing pauses for 300 ms or focus leaves,
		// so validation does not run on every keystroke.
		IObservableValue everyTextObservable = WidgetProperties.text(
				SWT.Modify).observeDelayed(300, text);

		ValidationStatusProvider valProvider = new monthModeValidator(
				modeObservable, everyTextObservable, mode,
				feature.getName());
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.LEFT | SWT.TOP);

	}

	/**
	 * MultiValidator tracks the observables read inside validate and reruns it when any of them
	 * changes, so reading the mode here also makes a mode switch revalidate the field.
	 */
	private class monthModeValidator extends MultiValidator {

		private final IObservableValue modeObservable;
		private final IObservableValue targetObservable;
		private final MonthCronTypeMode mode;
		private final String key;

		public monthModeValidator(final IObservableValue modeObservable,
				final IObservableValue targetObservable,
				final MonthCronTypeMode mode, String key) {
			super();
			this.modeObservable = modeObservable;
			this.targetObservable = targetObservable;
			this.mode = mode;
			this.key = CronUnitConstante.MONTH_LABEL+"/"+mode.getName()+"/"+key; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		@Override
		protected IStatus validate() {
			// The widget text is read as a String. A non-numeric entry is out of bounds and gives
			// an error status.
			String value = (String) targetObservable.getValue();
			// When a different mode is current, the code skips to the end, clears the message and
			// returns OK, so a hidden page leaves no error behind.
			if (modeObservable.getValue().equals(mode)) {
				if(mode.equals(MonthCronTypeMode.EVERY_MONTH)) {
					// An empty field in EVERY_MONTH mode is not flagged: it falls through to the
					// OK return at the end.
					if(!value.isEmpty()) {
						// Accepts values from 1 up to MONTH_MAX; a value above MONTH_MAX adds the
						// form message and returns the error status.
						if(CronUnitConstante.inBounds(value, 1, CronUnitConstante.MONTH_MAX)) {
							mmng.removeMessage(key);
							return ValidationStatus.ok();
						}
						else {
							mmng.addMessage(key, "("+CronUnitConstante.MONTH_LABEL+") " //$NON-NLS-1$ //$NON-NLS-2$
									+Messages.MonthCronComposite_21+"1" //$NON-NLS-1$
									+Messages.MonthCronComposite_23+CronUnitConstante.MONTH_MAX
									+Messages.MonthCronComposite_24,null, IMessageProvider.ERROR);
							return ValidationStatus.error(Messages.MonthCronComposite_25+"1" //$NON-NLS-1$
									+Messages.MonthCronComposite_27+CronUnitConstante.MONTH_MAX
									+Messages.MonthCronComposite_28);
						}
					}
				}
				else {
					// Used for any mode other than EVERY_MONTH; the lower bound here is MONTH_MIN,
					// and empty text is passed to the bounds check instead of being skipped.
					if(CronUnitConstante.inBounds(value, CronUnitConstante.MONTH_MIN, CronUnitConstante.MONTH_MAX)) {
						mmng.removeMessage(key);
						return ValidationStatus.ok();
					}
					else {
						mmng.addMessage(key, "("+CronUnitConstante.MONTH_LABEL+") "+Messages.MonthCronComposite_31 //$NON-NLS-1$ //$NON-NLS-2$
								+CronUnitConstante.MONTH_MIN+ Messages.MonthCronComposite_32 + CronUnitConstante.MONTH_MAX+".",null, IMessageProvider.ERROR); //$NON-NLS-1$
						return ValidationStatus.error(Messages.MonthCronComposite_34 + CronUnitConstante.MONTH_MIN+ Messages.MonthCronComposite_35 + CronUnitConstante.MONTH_MAX+"."); //$NON-NLS-1$
					}
				}
			}
			mmng.removeMessage(key);
			return ValidationStatus.ok();
		}
	}

	/**
	 * Flags SELECTED_MONTH with no month checked; besides the status it drives its own error
	 * decoration on the composite and a form message.
	 */
	private class selectedMonthValidator extends MultiValidator {

		private final IObservableValue modeObservable;
		private final IObservableList checkedElements;
		private final String key;
		private String message;
		private String errorMessage;
		private ControlDecoration controlDecoration;
		private FieldDecoration fieldDecoration = FieldDecorationRegistry
				.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);

		public selectedMonthValidator(final IObservableValue modeObservable,
				final IObservableList checkedElements, String key, Composite composite) {
			super();
			this.modeObservable = modeObservable;
			this.checkedElements = checkedElements;
			this.key = CronUnitConstante.MONTH_LABEL+"/"+MonthCronTypeMode.SELECTED_MONTH.getName()+"/"+key; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.message = "("+CronUnitConstante.MONTH_LABEL+") "+Messages.MonthCronComposite_41+"."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.errorMessage = Messages.MonthCronComposite_43;
			this.controlDecoration = new ControlDecoration(composite,SWT.LEFT | SWT.TOP);
			this.controlDecoration.setDescriptionText(errorMessage);
			this.controlDecoration.setImage(fieldDecoration.getImage());
			// A negative margin pulls the decoration image 10 pixels toward the composite.
			this.controlDecoration.setMarginWidth(-10);
		}

		@Override
		protected IStatus validate() {
			// The checked list is read only while SELECTED_MONTH is active, so it is a tracked
			// dependency only then, but the mode is read every time, so a mode switch always
			// revalidates.
			if (modeObservable.getValue().equals(
					MonthCronTypeMode.SELECTED_MONTH)) {
				if (checkedElements.isEmpty()) {
					mmng.addMessage(key, message, null, IMessageProvider.ERROR);
					controlDecoration.show();
					return ValidationStatus.error(errorMessage);
				}
			}
			// Reached when any month is checked or another mode is active; clears both the form
			// message and the decoration.
			mmng.removeMessage(key);
			controlDecoration.hide();
			return ValidationStatus.ok();
		}
	}
}
