/*
 * Builds the day part of a cron editor form: a left radio column picks day-of-month or
 * day-of-week, and a StackLayout beside it shows that type's panel. Each panel has its own
 * sub-mode radios and a second StackLayout of detail panels: an every field, a range, or a
 * checkbox table of days. The constructor builds every widget and then calls bind, which points
 * the radio and text bindings at the DayCronType and its two children. Table checks live in two
 * WritableLists tied to the model's day lists by CustomBindingList. Validators in the shared
 * DataBindingContext report errors as decorations and through the FormMessageWrapper.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfMonth;
import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.CronFactory;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.Day;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DayCronTypeMode;
import com.torrimex.quartz.cron.DayOfMonthMode;
import com.torrimex.quartz.cron.DayOfWeekMode;
import com.torrimex.quartz.cron.presentation.CronEditorPlugin;
import com.torrimex.ui.tools.binding.BindingRadioButtons;
import com.torrimex.ui.tools.binding.BindingText;
import com.torrimex.ui.tools.binding.BindingUtils;
import com.torrimex.ui.tools.binding.CustomBindingList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiff;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Not a widget itself: getComposite hands out the root composite built in the constructor, and a
 * caller places it in its form.
 */
public class DayCronComposite {

	/**
	 * Creates the widgets so they take the form's styling.
	 */
	private FormToolkit toolkit;
	/**
	 * Cast from the constructor argument. Its getDayOfMonth and getDayOfWeek children are read
	 * while the tables and decorations are built, so both must already exist at construction.
	 */
	private DayCronType cronEObject;
	/**
	 * Passed to every EMFEditProperties observable and binding, so model edits made here go
	 * through this domain as commands.
	 */
	private EditingDomain domain;
	
	//Compo
	private Composite masterComposite;
	/**
	 * Each day-type radio listener sets its topControl to one of the two panels below and calls
	 * layout() so the switch shows.
	 */
	private Composite dayType; //StackLayout
	private Composite dayOfWeekComposite;
	private Composite dayOfMonthComposite;
		
	/**
	 * The two entries name the two columns built in createDayOfMonthColumns. The seven day-of-week
	 * headers index columns 0 to 6, the last being the last-occurrence column.
	 */
	private static final String[] dayOfMonthColumnHeader = { "Day", "Nearest weekday" };
	private final static String[] dayOfWeekColumnHeader = { "Day", "first", "2nd", "3rd", "4th", "5th", "last" }; //$NON-NLS-6$
	/**
	 * Detail stack of the day-of-month panel; its three children are the every, range and
	 * selected-day composites.
	 */
	private Composite dayOfMonthDetails;
	
	//Composite
	private Composite dayOfWeekDetails;
	/**
	 * Children of the detail stacks; the sub-mode radio listeners make one of them the topControl
	 * of their stack.
	 */
	private Composite dayOfMonthEvery;
	private Composite dayOfMonthRange;
	private Composite dayOfWeekEvery;
	private Composite dayOfMonthSelected;
	private Composite dayOfWeekSelected;
	
	//TableViewer
	private TableViewer dayOfMonthTableviewer;
	
	//Binding 
	private DataBindingContext ctx;
	/**
	 * Each radio group is built with only its feature and domain; bind() later supplies the
	 * EObject it edits.
	 */
	private BindingRadioButtons dayTypeBinding;
	private BindingRadioButtons modeDayOfMonthBinding;
	private BindingRadioButtons modeDayOfWeekBinding;
	/**
	 * Shared by all validators: on every run a validator either adds an error under its own key or
	 * removes that key, so each field has at most one live message.
	 */
	private FormMessageWrapper mmng;
	/**
	 * This field, dayOfMonthEveryBindedText and dayOfMonthRangeEveryBindedText all bind the same
	 * every feature of DayCronType, each from a different panel.
	 */
	private BindingText dayOfWeekEveryBindedText;
	private BindingText dayOfMonthEveryBindedText;
	/**
	 * Start and end of the day-of-month range. Like the range every field, they are built without
	 * the String/Number converters that the two every panels pass.
	 */
	private BindingText dayOfMonthRangeStartBindedText;
	private BindingText dayOfMonthRangeEndBindedText;
	private BindingText dayOfMonthRangeEveryBindedText;
	
	//Image
	private final static Image CHECKED = ExtendedImageRegistry.INSTANCE.getImage(CronEditorPlugin.INSTANCE.getImage("checked.gif")); //$NON-NLS-1$
	/**
	 * Both images are loaded once when the class is initialised and shared by every instance and
	 * every table column.
	 */
	private final static Image UNCHECKED = ExtendedImageRegistry.INSTANCE.getImage(CronEditorPlugin.INSTANCE.getImage("unchecked.gif")); //$NON-NLS-1$

	
	/**
	 * Builds the whole widget tree at once, so parent must be a live composite. An EObject that is
	 * not a DayCronType fails the cast with ClassCastException before anything is built.
	 */
	public DayCronComposite(Composite parent, FormToolkit toolkit, EObject cronEObject, EditingDomain domain, DataBindingContext ctx, FormMessageWrapper mmng){
		this.toolkit = toolkit;
		this.cronEObject = (DayCronType) cronEObject;
		this.domain = domain;
		this.ctx = ctx;
		this.mmng = mmng;
		createMasterSection(parent);
	}
	
	/**
	 * Root of the tree built by createMasterSection; it is null only if construction failed.
	 */
	public Composite getComposite(){
		return masterComposite;
	}
	
	/**
	 * Left radio column of the master sash. Each radio listener swaps the dayType stack to the
	 * matching panel, so the fields dayType, dayOfMonthComposite and dayOfWeekComposite must be
	 * set before a radio can be clicked.
	 */
	private Composite createDayTypeComposite(Composite parent){
		Composite dayTypeComposite =  toolkit.createComposite(parent);
		dayTypeComposite.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		dayTypeComposite.setLayoutData(gd);

		// Bound to the DayCronType mode feature; the two values added below are the only choices
		// offered.
		dayTypeBinding = new  BindingRadioButtons(dayTypeComposite, toolkit, CronPackage.eINSTANCE.getDayCronType_Mode(), domain);
		// Reads dayType and dayOfMonthComposite when fired, not when registered, so creating the
		// radio before those fields exist is fine.
		dayTypeBinding.addRadioButton(Messages.DayCronComposite_11, DayCronTypeMode.DAY_OF_MONTH).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayType.getLayout()).topControl = dayOfMonthComposite;
				dayType.layout();
			}
		});
		dayTypeBinding.addRadioButton(Messages.DayCronComposite_12, DayCronTypeMode.DAY_OF_WEEK).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayType.getLayout()).topControl = dayOfWeekComposite;
				dayType.layout();
			}
		});
		
		return dayTypeComposite;
	}
	
	/**
	 * Hands each binding its model object: the day-of-week mode and the text fields first, then
	 * the day-of-month mode, and the day-type radio last. The texts take the DayCronType itself,
	 * while the sub-mode radios take its child objects. Every binding field must already exist, so
	 * this only works once createMasterSection has built both panels.
	 */
	public void bind(){
		modeDayOfWeekBinding.setEObject(cronEObject.getDayOfWeek()); //Day of week mode
		dayOfWeekEveryBindedText.bind(cronEObject); //Simple text
		
		dayOfMonthEveryBindedText.bind(cronEObject); //Simple text
		dayOfMonthRangeStartBindedText.bind(cronEObject); //Simple text
		dayOfMonthRangeEndBindedText.bind(cronEObject); //Simple text
		dayOfMonthRangeEveryBindedText.bind(cronEObject); //Simple text
		modeDayOfMonthBinding.setEObject(cronEObject.getDayOfMonth()); //Day of month mode
		
		dayTypeBinding.setEObject(cronEObject); //Day mode DAYOFMONTH or DAYOFWEEK
	}

	/**
	 * Order matters: the radio column and the dayType stack are the two sash children, then the
	 * weights are set, then both panels are built inside the stack, and bind runs last.
	 */
	private void createMasterSection(Composite parent){
		
		masterComposite = toolkit.createComposite(parent);
		masterComposite.setLayout(new GridLayout());
		masterComposite.setLayoutData(new GridData());
		
		// The sash must have exactly two children when setWeights runs below, because SWT rejects
		// a weight array whose length differs from the child count.
		SashForm sashForm = new SashForm(masterComposite, SWT.HORIZONTAL | SWT.SMOOTH);
		sashForm.setLayoutData(new GridData());
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		
		//Radio buttons
		createDayTypeComposite(sashForm);
		
		//Composite which manage the DAY_OF_MONTH and DAY_OF_WEEK mode 
		dayType = toolkit.createComposite(sashForm);
		dayType.setLayout(new StackLayout());
		// With the radio column and dayType as the sash's only two children, the weights 1 and 4
		// below give the radios one fifth of the width and the stack four fifths. Panels built
		// later go inside dayType and do not count as sash children.
		dayType.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		
		//Creation of the weights
		sashForm.setWeights(new int[] {1, 4});
		
		
		//DAY_OF_WEEK section
		dayOfWeekComposite = createDayOfWeekComposite(dayType);
		
		//DAY_OF_MONTH
		dayOfMonthComposite = createDayOfMonthComposite(dayType);
		// Called last because bind dereferences every binding field, including those built by the
		// two panel methods just above.
		bind();
	}

		
//CRONTYPE DAY_OF_MONTH
	private Composite createDayOfMonthComposite(Composite parent) {
		
		// Day-of-month panel: a sub-mode radio column on the left and a stack of three detail
		// composites on the right. The radio listeners read dayOfMonthEvery, dayOfMonthRange and
		// dayOfMonthSelected when fired, so all three must be assigned here.
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		SashForm sashForm = new SashForm(composite, SWT.HORIZONTAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		//Left Section
		createDayOfMonthModeComposite(sashForm);
		
		//Right Section
		dayOfMonthDetails = toolkit.createComposite(sashForm);
		dayOfMonthDetails.setLayout(new StackLayout());
		// The sash now has its two children, the mode column and this stack, so the weights 1 and
		// 3 below give the mode radios a quarter of the width.
		dayOfMonthDetails.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//Creation of the weights
		sashForm.setWeights(new int[] {1, 3});
		
		//Set every
		dayOfMonthEvery = createDayOfMonthEveryComposite(dayOfMonthDetails); 
		
		//Set range
		dayOfMonthRange = createDayOfMonthRangeComposite(dayOfMonthDetails); 
		
		//Set selected day
		dayOfMonthSelected = createSelectedDayOfMonthComposite(dayOfMonthDetails); 
		
		return composite;
	}
	

	/**
	 * Three radios bound to the DayOfMonth mode feature. Each listener makes one detail composite
	 * the top of dayOfMonthDetails.
	 */
	private Composite createDayOfMonthModeComposite(Composite parent) {
		Composite dayOfMonthModeComposite = toolkit.createComposite(parent);
		dayOfMonthModeComposite.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		dayOfMonthModeComposite.setLayoutData(gd);

		// No EObject is set yet; bind() later passes cronEObject.getDayOfMonth().
		modeDayOfMonthBinding = new  BindingRadioButtons(dayOfMonthModeComposite, toolkit, CronPackage.eINSTANCE.getDayOfMonth_Mode(), domain);

		// Setting topControl alone does not redraw a StackLayout; the layout() call in each
		// listener applies the change.
		modeDayOfMonthBinding.addRadioButton(Messages.DayCronComposite_13, DayOfMonthMode.EVERY_DAY).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayOfMonthDetails.getLayout()).topControl = dayOfMonthEvery;
				dayOfMonthDetails.layout(); //fresh
			}
		});	
		
		modeDayOfMonthBinding.addRadioButton(Messages.DayCronComposite_14, DayOfMonthMode.RANGE).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayOfMonthDetails.getLayout()).topControl = dayOfMonthRange;
				dayOfMonthDetails.layout();
			}
		});
		
		modeDayOfMonthBinding.addRadioButton(Messages.DayCronComposite_15, DayOfMonthMode.SELECTED_DAY).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayOfMonthDetails.getLayout()).topControl = dayOfMonthSelected;
				dayOfMonthDetails.layout();
			}
		});
		
		return dayOfMonthModeComposite;
	}
	
	/**
	 * Same pattern as the day-of-month mode column, with two radios (every day, selected day)
	 * bound to the DayOfWeek mode feature and switching dayOfWeekDetails.
	 */
	private Composite createDayOfWeekModeComposite(Composite parent) {
		Composite dayOfWeekModeComposite = toolkit.createComposite(parent);
		dayOfWeekModeComposite.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		dayOfWeekModeComposite.setLayoutData(gd);

		modeDayOfWeekBinding = new  BindingRadioButtons(dayOfWeekModeComposite, toolkit, CronPackage.eINSTANCE.getDayOfWeek_Mode(), domain);
		
		modeDayOfWeekBinding.addRadioButton(Messages.DayCronComposite_16, DayOfWeekMode.EVERY_DAY).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayOfWeekDetails.getLayout()).topControl = dayOfWeekEvery;
				dayOfWeekDetails.layout();
			}
		});	
			
		modeDayOfWeekBinding.addRadioButton(Messages.DayCronComposite_17, DayOfWeekMode.SELECTED_DAY).addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				((StackLayout)dayOfWeekDetails.getLayout()).topControl = dayOfWeekSelected;
				dayOfWeekDetails.layout();
			}
		});
		return dayOfWeekModeComposite;
	}

//CRONTYPE DAY_OF_WEEK
	private Composite createDayOfWeekComposite(Composite parent) {
		// Day-of-week panel: the mode column and a two-entry detail stack, with weights 1 to 3 set
		// after both sash children exist.
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		SashForm sashForm = new SashForm(composite, SWT.HORIZONTAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		//Left Section
		createDayOfWeekModeComposite(sashForm);
		
		//Right Section
		dayOfWeekDetails = toolkit.createComposite(sashForm);
		dayOfWeekDetails.setLayout(new StackLayout());
		dayOfWeekDetails.setLayoutData(new GridData(GridData.FILL_BOTH));
				
		//Creation of the weights
		sashForm.setWeights(new int[] {1, 3});
		
		//Set every
		dayOfWeekEvery = createDayOfWeekEveryComposite(dayOfWeekDetails); 
		
		//Set selected day
		dayOfWeekSelected = createSelectedDayOfWeekComposite(dayOfWeekDetails); 
		
		return composite;
	}
	
	/**
	 * Two equal grid columns, so the table, which spans both, fills the width.
	 */
	private Composite createSelectedDayOfWeekComposite(Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, true));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		
		//Create DayOfWeek TableViewer
		createDayOfWeekTableViewer(composite);
		return composite;
	}

	
	/**
	 * Every panel for the day-of-week type: one label and a 40-pixel-wide text.
	 */
	private Composite createDayOfWeekEveryComposite(Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData();
		composite.setLayoutData(gd);
		
		toolkit.createLabel(composite, Messages.DayCronComposite_18, SWT.NONE);
		Text everyText = toolkit.createText(composite, ""); //$NON-NLS-1$
		everyText.setLayoutData(new GridData(40, SWT.DEFAULT));

		// The converters turn typed text into a number for the model and back for display.
		dayOfWeekEveryBindedText = new BindingText(ctx, everyText, cronEObject, CronPackage.eINSTANCE.getDayCronType_Every(), domain, new BindingUtils.StringToNumberConverter(), new BindingUtils.NumberToStringConverter());

		// Adds a validator that checks this text only while the day type is DAY_OF_WEEK and its
		// sub-mode is EVERY_DAY.
		createDayOfWeekControleDecoration(DayOfWeekMode.EVERY_DAY, domain, CronPackage.eINSTANCE.getDayCronType_Every(), cronEObject, everyText);
		return composite;
	}

	/**
	 * Every panel for the day-of-month type; it binds the same every feature as the day-of-week
	 * every panel.
	 */
	private Composite createDayOfMonthEveryComposite(Composite parent) {
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		
		toolkit.createLabel(composite, Messages.DayCronComposite_20, SWT.NONE);
		Text everyText = toolkit.createText(composite, ""); //$NON-NLS-1$
		everyText.setLayoutData(new GridData(40, SWT.DEFAULT));
		
		dayOfMonthEveryBindedText = new BindingText(ctx, everyText, cronEObject, CronPackage.eINSTANCE.getDayCronType_Every(), domain, new BindingUtils.StringToNumberConverter(), new BindingUtils.NumberToStringConverter());
		createDayOfMonthControleDecoration(DayOfMonthMode.EVERY_DAY, domain, CronPackage.eINSTANCE.getDayCronType_Every(), cronEObject, everyText);
		return composite;
	}
	
	/**
	 * Range panel: three label and text pairs for start, end and every, each 40 pixels wide, in a
	 * two-column grid.
	 */
	private Composite createDayOfMonthRangeComposite(Composite parent){
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2,false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		toolkit.createLabel(composite, Messages.DayCronComposite_22, SWT.NONE);
		Text rangeBetweenText = toolkit.createText(composite, ""); //$NON-NLS-1$
		rangeBetweenText.setLayoutData(new GridData(40, SWT.DEFAULT));
		
		toolkit.createLabel(composite, Messages.DayCronComposite_24, SWT.NONE);
		Text rangeAndText = toolkit.createText(composite, ""); //$NON-NLS-1$
		rangeAndText.setLayoutData(new GridData(40, SWT.DEFAULT));
		
		toolkit.createLabel(composite, Messages.DayCronComposite_26, SWT.NONE);
		Text everyText = toolkit.createText(composite, ""); //$NON-NLS-1$
		everyText.setLayoutData(new GridData(40, SWT.DEFAULT));
		
		// Each text gets its own validator. Since the key includes the feature name, start, end
		// and every report separate messages even though they share the RANGE mode.
		dayOfMonthRangeStartBindedText = new BindingText(ctx, rangeBetweenText, cronEObject, CronPackage.eINSTANCE.getDayCronType_Start(), domain);
		createDayOfMonthControleDecoration(DayOfMonthMode.RANGE, domain, CronPackage.eINSTANCE.getDayCronType_Start(), cronEObject, rangeBetweenText);
		dayOfMonthRangeEndBindedText = new BindingText(ctx, rangeAndText, cronEObject, CronPackage.eINSTANCE.getDayCronType_End(), domain);
		createDayOfMonthControleDecoration(DayOfMonthMode.RANGE, domain, CronPackage.eINSTANCE.getDayCronType_End(), cronEObject, rangeAndText);
		dayOfMonthRangeEveryBindedText = new BindingText(ctx, everyText, cronEObject, CronPackage.eINSTANCE.getDayCronType_Every(), domain);
		createDayOfMonthControleDecoration(DayOfMonthMode.RANGE, domain, CronPackage.eINSTANCE.getDayCronType_Every(), cronEObject, everyText);
		return composite;
	}

	/**
	 * Holds the day-of-month table, which createDayOfMonthTableViewer also follows with the two
	 * last-day checkboxes in the same grid.
	 */
	private Composite createSelectedDayOfMonthComposite(Composite parent){
		Composite composite = toolkit.createComposite(parent);
		composite.setLayout(new GridLayout(2, true));
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);
		
		//Create DayOfMonth TableViewer
		createDayOfMonthTableViewer(composite);
		
		return composite;
	}
	
	/**
	 * Ties a text to a validator that also watches the day-type mode and the day-of-week sub-mode.
	 * A change in any of the three observables re-runs the validator, so switching modes clears or
	 * raises the error without retyping.
	 */
	public void createDayOfWeekControleDecoration(DayOfWeekMode mode, EditingDomain domain, EStructuralFeature feature, EObject cronEObject, Text text ){
	
		// The cast assumes cronEObject is a DayCronType with a non-null day-of-week child.
		IObservableValue dayModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayCronType_Mode()).observe(cronEObject);
		IObservableValue dayOfWeekModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayOfWeek_Mode()).observe(((DayCronType) cronEObject).getDayOfWeek());
		// The delayed observable reports a new value only after the text has stopped changing for
		// 300 ms, so validation does not run on every keystroke.
		IObservableValue everyTextObservable = WidgetProperties.text(SWT.Modify).observeDelayed(300, text);
		
		// The feature name becomes the last part of the validator's message key.
		ValidationStatusProvider valProvider =  new dayOfWeekModeValidator(dayModeObservable, dayOfWeekModeObservable, everyTextObservable, mode, feature.getName());
		// Registered with the shared context, so its status takes part in the context's overall
		// validation.
		ctx.addValidationStatusProvider(valProvider);
		// Shows the error icon at the top left of the widget behind the observed text.
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);	
	}
		
	/**
	 * Day-of-month twin of createDayOfWeekControleDecoration, with the same 300 ms delay and the
	 * same key scheme.
	 */
	public void createDayOfMonthControleDecoration(DayOfMonthMode mode, EditingDomain domain, EStructuralFeature feature, EObject cronEObject, Text text ){
		
		IObservableValue dayModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayCronType_Mode()).observe(cronEObject);
		IObservableValue dayOfMonthModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayOfMonth_Mode()).observe(((DayCronType) cronEObject).getDayOfMonth());
		IObservableValue everyTextObservable = WidgetProperties.text(SWT.Modify).observeDelayed(300, text);
		
		ValidationStatusProvider valProvider =  new dayOfMonthModeValidator(dayModeObservable, dayOfMonthModeObservable, everyTextObservable, mode, feature.getName());
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);	
	}
	
	
	/**
	 * Checks one text field of the day-of-week panel and mirrors the result into mmng under a key
	 * built from the label, the mode name and the feature name.
	 */
	public class dayOfWeekModeValidator extends MultiValidator {

		private final IObservableValue dayOfWeekModeObservable; 
		private final IObservableValue dayModeObservable;  
		private final IObservableValue targetObservable;	
		private final DayOfWeekMode mode;
		private final String key;
		
		/**
		 * The first argument is the day-type mode and the second the day-of-week sub-mode; mode is
		 * the sub-mode for which this text applies.
		 */
		public dayOfWeekModeValidator(IObservableValue dayModeObservable, IObservableValue dayOfWeekModeObservable, IObservableValue targetObservable, DayOfWeekMode mode, String key) {
			this.dayOfWeekModeObservable = dayOfWeekModeObservable;
			this.targetObservable = targetObservable;
			this.dayModeObservable = dayModeObservable;
			this.mode = mode;
			// Keys must be unique per field: two validators with the same key would overwrite or
			// remove each other's message.
			this.key = CronUnitConstante.DAY_OF_WEEK_LABEL + "/" + mode.getName() + "/" + key; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		/**
		 * Empty text is valid in the every-day mode; other text that is not a number in bounds
		 * gives an error status.
		 */
		protected IStatus validate() {
			
			// Read before any branch, so the text is a dependency of every run.
			String value = (String) targetObservable.getValue();
			// Any type other than DAY_OF_WEEK makes the field irrelevant, and the else branch
			// clears its message.
			if (dayModeObservable.getValue().equals(DayCronTypeMode.DAY_OF_WEEK)) {
		
				// Only the validator whose mode matches the active sub-mode can report an error;
				// the others clear their key.
				if (dayOfWeekModeObservable.getValue().equals(mode)) {
					if (mode.equals(DayOfWeekMode.EVERY_DAY)) {
						if (!value.isEmpty()) {
							// For example, with an upper bound of 5, the text "7" fails and adds
							// an error, while "3" passes and falls through to the final clearing
							// step.
							if (!CronUnitConstante.inBounds(value, 1, CronUnitConstante.DAY_OF_WEEK_MAX)) {
								mmng.addMessage(key, "(" + CronUnitConstante.DAY_OF_WEEK_LABEL + ") " + Messages.DayCronComposite_32 + "1" + Messages.DayCronComposite_34 + CronUnitConstante.DAY_OF_WEEK_MAX + Messages.DayCronComposite_35, null, IMessageProvider.ERROR); //$NON-NLS-1$
								return ValidationStatus.error(Messages.DayCronComposite_36 + "1" + Messages.DayCronComposite_38 + CronUnitConstante.DAY_OF_WEEK_MAX + Messages.DayCronComposite_39); //$NON-NLS-1$
							}
						} else {
							// An empty every field clears the message and passes.
							mmng.removeMessage(key);
							return ValidationStatus.ok();
						}
						
					} else {
						// In the other modes the value must lie from DAY_OF_WEEK_MIN to
						// DAY_OF_WEEK_MAX, and empty text is out of bounds.
						if (!CronUnitConstante.inBounds(value, CronUnitConstante.DAY_OF_WEEK_MIN, CronUnitConstante.DAY_OF_WEEK_MAX)) {
							mmng.addMessage(key, "(" + CronUnitConstante.DAY_OF_WEEK_LABEL + ") " + Messages.DayCronComposite_42 + CronUnitConstante.DAY_OF_WEEK_MIN + Messages.DayCronComposite_43 + CronUnitConstante.DAY_OF_WEEK_MAX +  ".", null, IMessageProvider.ERROR); //$NON-NLS-1$ //$NON-NLS-2$
							return ValidationStatus.error(Messages.DayCronComposite_45 + CronUnitConstante.DAY_OF_WEEK_MIN + Messages.DayCronComposite_46 + CronUnitConstante.DAY_OF_WEEK_MAX + "."); //$NON-NLS-1$
						}
					}
				} else {
					// The field's panel is hidden, so any earlier error for it is withdrawn.
					mmng.removeMessage(key);
					return ValidationStatus.ok();
				}
			} else {
				mmng.removeMessage(key);
				return ValidationStatus.ok();
				 
			}
			// Reached when the text is in bounds in either sub-mode branch: clears the key and
			// passes.
			mmng.removeMessage(key);
			return ValidationStatus.ok();
			
		}
	}
	
	/**
	 * Day-of-month twin of dayOfWeekModeValidator, using the DAY_OF_MONTH label, bounds and
	 * messages.
	 */
	public class dayOfMonthModeValidator extends MultiValidator {

		private final IObservableValue dayOfMonthModeObservable; 
		private final IObservableValue dayModeObservable;  
		private final IObservableValue targetObservable;	
		private final DayOfMonthMode mode;
		private final String key;
		
		public dayOfMonthModeValidator( IObservableValue dayModeObservable, IObservableValue dayOfMonthModeObservable, IObservableValue targetObservable, DayOfMonthMode mode, String key) {
			this.dayOfMonthModeObservable = dayOfMonthModeObservable;
			this.targetObservable = targetObservable; 
			this.dayModeObservable = dayModeObservable;
			this.mode = mode;
			this.key = CronUnitConstante.DAY_OF_MONTH_LABEL + "/" + mode.getName() + "/" + key; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		/**
		 * Same outcome scheme as the day-of-week validator: an error adds the key to mmng, and
		 * every passing path removes it.
		 */
		protected IStatus validate() {
			
			String value = (String) targetObservable.getValue();
			// Any type other than DAY_OF_MONTH skips all checks and reaches the final clear.
			if (dayModeObservable.getValue().equals(DayCronTypeMode.DAY_OF_MONTH)) {
		
				// For the EVERY_DAY instance an empty text passes, and a non-empty one must lie
				// from 1 to DAY_OF_MONTH_MAX.
				if (mode.equals(DayOfMonthMode.EVERY_DAY)) {
						if (!value.isEmpty()) {
							if (!CronUnitConstante.inBounds(value, 1, CronUnitConstante.DAY_OF_MONTH_MAX)) {
								mmng.addMessage(key, "(" + CronUnitConstante.DAY_OF_MONTH_LABEL + ") " + Messages.DayCronComposite_52 + "1" + Messages.DayCronComposite_0+ CronUnitConstante.DAY_OF_MONTH_MAX + Messages.DayCronComposite_55, null, IMessageProvider.ERROR); //$NON-NLS-1$
								return ValidationStatus.error(Messages.DayCronComposite_56 + "1" + Messages.DayCronComposite_58 + CronUnitConstante.DAY_OF_MONTH_MAX + Messages.DayCronComposite_59); //$NON-NLS-1$
							}
						} else {
							mmng.removeMessage(key);
							return ValidationStatus.ok();
						}
						
				} else {
					
					// Range start, end and every are checked against DAY_OF_MONTH_MIN and
					// DAY_OF_MONTH_MAX only while RANGE is the active sub-mode. An empty text is
					// judged by inBounds like any other.
					if (dayOfMonthModeObservable.getValue().equals(mode)) {
						if (!CronUnitConstante.inBounds(value, CronUnitConstante.DAY_OF_MONTH_MIN, CronUnitConstante.DAY_OF_MONTH_MAX)) {
							mmng.addMessage(key, "(" + CronUnitConstante.DAY_OF_MONTH_LABEL + ") " + Messages.DayCronComposite_62 + CronUnitConstante.DAY_OF_MONTH_MIN + Messages.DayCronComposite_63 + CronUnitConstante.DAY_OF_MONTH_MAX + ".", null, IMessageProvider.ERROR); //$NON-NLS-1$ //$NON-NLS-2$
							return ValidationStatus.error(Messages.DayCronComposite_65 + CronUnitConstante.DAY_OF_MONTH_MIN + Messages.DayCronComposite_66 + CronUnitConstante.DAY_OF_MONTH_MAX + "."); //$NON-NLS-1$
						}
						
					} else {
						mmng.removeMessage(key);
						return ValidationStatus.ok();
					}
				}
			}
			
			// Reached for any type other than DAY_OF_MONTH and for in-bounds text.
			mmng.removeMessage(key);
			return ValidationStatus.ok();
			
		}
	}
	
	/**
	 * Fails when day-of-month is the type, SELECTED_DAY is the sub-mode and no day is checked. It
	 * drives its own ControlDecoration on the table as well as an mmng message.
	 */
	private class selectedDayOfMonthValidator extends MultiValidator {
        
		private final IObservableValue dayModeObservable;
        private final IObservableValue dayOfMonthModeObservable;
        private final IObservableList checkedElements;
        private final String key;
        private ControlDecoration controlDecoration;
        private String message;
        private String errorMessage;
        /**
         * The standard error icon from the JFace field decoration registry.
         */
        private FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);    

        /**
         * composite is the control that carries the decoration; the caller passes the day table.
         */
        public selectedDayOfMonthValidator(IObservableValue dayModeObservable,IObservableValue dayOfMonthModeObservable, IObservableList checkedElements, String key, Composite composite){
            this.dayModeObservable = dayModeObservable;
            this.dayOfMonthModeObservable = dayOfMonthModeObservable;
            this.checkedElements = checkedElements;
            this.key = CronUnitConstante.DAY_OF_MONTH_LABEL + "/" + DayOfMonthMode.SELECTED_DAY.getName() + "/" + key; //$NON-NLS-1$ //$NON-NLS-2$
            this.message = "(" + CronUnitConstante.DAY_OF_MONTH_LABEL + ") " + Messages.DayCronComposite_72 + "."; //$NON-NLS-1$ //$NON-NLS-2$
            this.errorMessage = Messages.DayCronComposite_74;
            // The decoration starts visible with the error icon and description set here;
            // validate() shows or hides it on each run.
            controlDecoration = new ControlDecoration(composite, SWT.TOP | SWT.LEFT);
			controlDecoration.setDescriptionText(errorMessage);
			controlDecoration.setImage(fieldDecoration.getImage());
			controlDecoration.setMarginWidth(-3);
        }
        
        /**
         * Reading all three observables makes each one a dependency, so checking a day or
         * switching either mode re-runs the check. For example, an empty selection while
         * SELECTED_DAY is active gives an error, and checking day 5 clears it.
         */
        @Override
        protected IStatus validate() {
        	
            if (dayModeObservable.getValue().equals(DayCronTypeMode.DAY_OF_MONTH) 
					&& dayOfMonthModeObservable.getValue().equals(DayOfMonthMode.SELECTED_DAY) && checkedElements.isEmpty()) {
            	
	                mmng.addMessage(key, message, null, IMessageProvider.ERROR);
	        		controlDecoration.show();
	                return ValidationStatus.error(errorMessage);
            } 
        
            // Every path that does not fail clears both the message and the icon.
            mmng.removeMessage(key);
            controlDecoration.hide();
            return ValidationStatus.ok();
        }
    }
	
	/**
	 * Day-of-week twin of selectedDayOfMonthValidator; only the mode values, message texts and
	 * decoration margin differ.
	 */
	private class selectedDayOfWeekValidator extends MultiValidator {
        
		private final IObservableValue dayModeObservable;
        private final IObservableValue dayOfWeekModeObservable;
        private final IObservableList checkedElements;
        private final String key;
        private ControlDecoration controlDecoration;
        private String message;
        private String errorMessage;
        private FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);    

        public selectedDayOfWeekValidator(IObservableValue dayModeObservable,IObservableValue dayOfWeekModeObservable, IObservableList checkedElements, String key, Composite composite){
            this.dayModeObservable = dayModeObservable;
            this.dayOfWeekModeObservable = dayOfWeekModeObservable;
            this.checkedElements = checkedElements;
            this.key = CronUnitConstante.DAY_OF_WEEK_LABEL + "/" + DayOfWeekMode.SELECTED_DAY.getName() + "/" + key; //$NON-NLS-1$ //$NON-NLS-2$
            this.message = "(" + CronUnitConstante.DAY_OF_WEEK_LABEL + ") " + Messages.DayCronComposite_79 + "."; //$NON-NLS-1$ //$NON-NLS-2$
            this.errorMessage = Messages.DayCronComposite_81;
            controlDecoration = new ControlDecoration(composite, SWT.TOP | SWT.LEFT);
			controlDecoration.setDescriptionText(errorMessage);
			controlDecoration.setImage(fieldDecoration.getImage());
			controlDecoration.setMarginWidth(-10);
        }
        
        @Override
        protected IStatus validate() {
        	
            if (dayModeObservable.getValue().equals(DayCronTypeMode.DAY_OF_WEEK) 
					&& dayOfWeekModeObservable.getValue().equals(DayOfWeekMode.SELECTED_DAY) && checkedElements.isEmpty()) {
            	
	                mmng.addMessage(key, message, null, IMessageProvider.ERROR);
	        		controlDecoration.show();
	                return ValidationStatus.error(errorMessage);
            } 
        
            mmng.removeMessage(key);
            controlDecoration.hide();
            return ValidationStatus.ok();
        }
    }

	/**
	 * Two columns over the 31 day rows: the day name with its check, and the nearest-weekday flag.
	 * Both read check state from dayOfMonthObservableList, so a row counts as checked only while
	 * its object is in that list.
	 */
	private void createDayOfMonthColumns(final Composite parent,final TableViewer viewer) {
		String[] titles = dayOfMonthColumnHeader;// { "Day", "Nearest weekday" };
		// Column widths in pixels: 50 for the day and 150 for the nearest-weekday column.
		int[] bounds = { 50, 150 };

		// Day column
		TableViewerColumn colDay = createTableViewerColumn(titles[0], bounds[0], 0, dayOfMonthTableviewer);
		// The label is the literal of the row's day value; the image shows membership in the
		// selection list.
		colDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				CronDay elt = (CronDay) element;
				return elt.getDayOfMonth().getLiteral();
			}

			@Override
			public Image getImage(Object element) {
				// contains() relies on the table rows being the very objects held in the list,
				// which createDayOfMonthEntries ensures by reusing them.
				if (dayOfMonthObservableList.contains(element)) {
					return CHECKED;
				} else {
					return UNCHECKED;
				}
			}
		});
		// Checking adds the row to the selection list and unchecking removes it. Each change fires
		// a list change that refreshes the viewer and reaches the model through bindDayOfMonth.
		colDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				// Unchecking leaves the row's nearest-weekday flag as it was, but that column then
				// draws UNCHECKED because the row is no longer in the list.
				if ((Boolean) value == true) { // if cell is checked
					dayOfMonthObservableList.add(element);
				} else {
					dayOfMonthObservableList.remove(element);
				}
			}

			@Override
			protected Object getValue(Object element) {
				return dayOfMonthObservableList.contains(element);
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}

		});
		
		//Nearest Weekday
		TableViewerColumn colNWD = createTableViewerColumn(titles[1], bounds[1], 1, dayOfMonthTableviewer);
		// Image only: CHECKED needs both membership in the list and the weekday flag.
		colNWD.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfMonthObservableList.contains(element)) {
					if (((CronDay) element).isWeeksday()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				}
				return UNCHECKED;
			}
		});
		// Editing the nearest-weekday flag also keeps the list in step. Checking it on an
		// unselected day selects that day too, while unchecking keeps the day selected and only
		// clears the flag.
		colNWD.setEditingSupport(new EditingSupport(viewer) {
			
			@Override
			protected void setValue(Object element, Object value) {
				// For an unselected row the flag is set before add, so the list change already
				// carries the flagged object.
				if ((Boolean) value == true) {// if cell is checked
					if (!dayOfMonthObservableList.contains(element)) {
						((CronDay) element).setWeeksday(true);
						dayOfMonthObservableList.add(element);
					} else {//replace by new element
						// A flag change on an object already in the list fires no list event, so
						// the object is removed and re-added to make the binding and viewer see
						// the change.
						CronDay crDay = (CronDay) dayOfMonthObservableList.get(dayOfMonthObservableList.indexOf(element));
						dayOfMonthObservableList.remove(dayOfMonthObservableList.get(dayOfMonthObservableList.indexOf(element)));
						crDay.setWeeksday(true);
						dayOfMonthObservableList.add(crDay); 
					}
					
				} else if (dayOfMonthObservableList.contains(element)) {
					// The same remove-and-add step clears the flag while keeping the day selected.
					CronDay crDay = (CronDay) dayOfMonthObservableList.get(dayOfMonthObservableList.indexOf(element));
					dayOfMonthObservableList.remove(dayOfMonthObservableList.get(dayOfMonthObservableList.indexOf(element)));
					crDay.setWeeksday(false);
					dayOfMonthObservableList.add(crDay);
				} else {
					((CronDay) element).setWeeksday(false);
				}
			}

			// Returns the flag even for unselected rows, so the checkbox editor starts from the
			// object's own state.
			@Override
			protected Object getValue(Object element) {
				CronDay elt = (CronDay) element;
				return elt.isWeeksday();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});
		
	}


	/**
	 * Seven columns over the seven weekday rows: the day name with its check, five occurrence
	 * columns (first to fifth) and a last-occurrence column. Checking any column except last first
	 * clears every row's last flag, so last never coexists with another choice.
	 */
	private void createDayOfWeekColumns(final Composite parent,final TableViewer viewer) {
		String[] titles = dayOfWeekColumnHeader;
		// 100 pixels for the day name and 40 for each of the six flag columns, 340 in all.
		int[] bounds = { 100, 40 };

		// Day column
		TableViewerColumn colDay = createTableViewerColumn(titles[0], bounds[0],
				0, dayOfWeekTableviewer);
		colDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.getDayOfWeek().getLiteral();
			}

			
			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					return CHECKED;
				} else {
					return UNCHECKED;
				}
			}
		});
		// Checking a day clears all last flags and adds the row; unchecking removes it.
		colDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					// Runs before the add, so an existing last selection loses its flag before the
					// new row joins the list.
					removeLastDayOfMonth();
					dayOfWeekObservableList.add(element);
				} else {
					dayOfWeekObservableList.remove(element);
				}
			}

			@Override
			protected Object getValue(Object element) {
				return dayOfWeekObservableList.contains(element);
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}

		});

		//COLUMN 1ST DAY OF MONTH
		TableViewerColumn col1stDay = createTableViewerColumn(titles[1], bounds[1], 1, viewer);
		col1stDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isFirstDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
			}
		});

		// The occurrence columns all follow this pattern. Checking clears every last flag, then
		// either flags and adds an unselected row or removes, flags and re-adds a selected one so
		// the list fires a change. Unchecking a selected row removes it, clears the flag and
		// re-adds it, so the day stays selected.
		col1stDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					removeLastDayOfMonth();
					if (!dayOfWeekObservableList.contains(element)) {
						((CronDayOfWeek) element).setFirstDayOfMonth(true);
						dayOfWeekObservableList.add(element);
					} else {//replace by new element
						// The object found by indexOf is the row itself, since rows are the list's
						// own objects.
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFirstDayOfMonth(true);
						dayOfWeekObservableList.add(crDay); 
					}
				} else {
					if (dayOfWeekObservableList.contains(element)) {
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFirstDayOfMonth(false);
						dayOfWeekObservableList.add(crDay);
					} else {
						dayOfWeekObservableList.add(element);
					}
				}
			}

			// Reads the flag from the row object whether or not the row is selected.
			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isFirstDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});
	
		//COLUMN 2ND DAY OF MONTH
		TableViewerColumn col2ndDay = createTableViewerColumn(titles[2], bounds[1], 2, viewer);
		col2ndDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isSecondDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
			}
		});

		// Second-occurrence column; same steps as the first, using the second flag.
		col2ndDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					removeLastDayOfMonth();
					if (!dayOfWeekObservableList.contains(element)) {
						((CronDayOfWeek) element).setSecondDayOfMonth(true);
						dayOfWeekObservableList.add(element);
					} else {//replace by new element
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setSecondDayOfMonth(true);
						dayOfWeekObservableList.add(crDay); 
					}
				} else {
					if (dayOfWeekObservableList.contains(element)) {
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setSecondDayOfMonth(false);
						dayOfWeekObservableList.add(crDay);
					} else {
						dayOfWeekObservableList.add(element);
					}
				}
			}

			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isSecondDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});	
		
		//COLUMN 3RD DAY OF MONTH
		TableViewerColumn col3rdDay = createTableViewerColumn(titles[3], bounds[1], 3, viewer);
		col3rdDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isThirdDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
			}
		});

		// Third-occurrence column; same steps, using the third flag.
		col3rdDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					removeLastDayOfMonth();
					if (!dayOfWeekObservableList.contains(element)) {
						((CronDayOfWeek) element).setThirdDayOfMonth(true);
						dayOfWeekObservableList.add(element);
					} else {//replace by new element
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setThirdDayOfMonth(true);
						dayOfWeekObservableList.add(crDay); 
					}
				} else {
					if (dayOfWeekObservableList.contains(element)) {
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setThirdDayOfMonth(false);
						dayOfWeekObservableList.add(crDay);
					} else {
						dayOfWeekObservableList.add(element);
					}
				}
			}

			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isThirdDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});	
		
		//COLUMN 4TH DAY OF MONTH
		TableViewerColumn col4thDay = createTableViewerColumn(titles[4], bounds[1], 4, viewer);
		col4thDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isFourthDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
			}
		});

		// Fourth-occurrence column; same steps, using the fourth flag.
		col4thDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					removeLastDayOfMonth();
					if (!dayOfWeekObservableList.contains(element)) {
						((CronDayOfWeek) element).setFourthDayOfMonth(true);
						dayOfWeekObservableList.add(element);
					} else {//replace by new element
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFourthDayOfMonth(true);
						dayOfWeekObservableList.add(crDay); 
					}
				} else {
					if (dayOfWeekObservableList.contains(element)) {
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFourthDayOfMonth(false);
						dayOfWeekObservableList.add(crDay);
					} else {
						dayOfWeekObservableList.add(element);
					}
				}
			}

			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isFourthDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});	
		
		//COLUMN 5TH DAY OF MONTH
		TableViewerColumn col5thDay = createTableViewerColumn(titles[5], bounds[1], 5, viewer);
		col5thDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isFifthDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
			}
		});

		// Fifth-occurrence column; same steps, using the fifth flag.
		col5thDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				if ((Boolean) value == true) { // if cell is checked
					removeLastDayOfMonth();
					if (!dayOfWeekObservableList.contains(element)) {
						((CronDayOfWeek) element).setFifthDayOfMonth(true);
						dayOfWeekObservableList.add(element);
					} else {//replace by new element
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFifthDayOfMonth(true);
						crDay.setLastDayOfMonth(false);
						dayOfWeekObservableList.add(crDay); 
					}
				} else {
					if (dayOfWeekObservableList.contains(element)) {
						CronDayOfWeek crDay = (CronDayOfWeek) dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element));
						dayOfWeekObservableList.remove(dayOfWeekObservableList.get(dayOfWeekObservableList.indexOf(element)));
						crDay.setFifthDayOfMonth(false);
						dayOfWeekObservableList.add(crDay);
					} else {
						dayOfWeekObservableList.add(element);
					}
				}
			}

			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isFifthDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});		
		
		//the last day of month
		TableViewerColumn colLastDay = createTableViewerColumn(titles[6], bounds[1], 6, viewer);
		colLastDay.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (dayOfWeekObservableList.contains(element)) {
					if (((CronDayOfWeek) element).isLastDayOfMonth()) {
						return CHECKED;
					} else {
						return UNCHECKED;
					}
				} else {
					return UNCHECKED;
				}
				
			}
		});

		// Checking last makes this row the only selected day and clears its five occurrence flags,
		// so it is saved as the last occurrence of this weekday alone. For example, with
		// Monday-first and Friday selected, checking last on Sunday leaves just Sunday with the
		// last flag.
		colLastDay.setEditingSupport(new EditingSupport(viewer) {
			@Override
			protected void setValue(Object element, Object value) {
				CronDayOfWeek crDay = (CronDayOfWeek) element;
				if ((Boolean) value == true) { // if cell is checked
					// Clearing first drops every other selected row from the list. Their flags
					// stay on the objects but are not drawn, because the label providers require
					// membership.
					dayOfWeekObservableList.clear();
					crDay.setLastDayOfMonth(true);
					
					//removes all others cases
					crDay.setFirstDayOfMonth(false);
					crDay.setSecondDayOfMonth(false);
					crDay.setThirdDayOfMonth(false);
					crDay.setFourthDayOfMonth(false);
					crDay.setFifthDayOfMonth(false);
				} else {
					// Removes and then re-adds below, so the list fires changes even though the
					// row ends up selected.
					dayOfWeekObservableList.remove(crDay);
					crDay.setLastDayOfMonth(false);
				}
				// The row is added in both branches, so unchecking last leaves the day selected
				// once with no occurrence flag.
				dayOfWeekObservableList.add(crDay);
			}

			@Override
			protected Object getValue(Object element) {
				CronDayOfWeek elt = (CronDayOfWeek) element;
				return elt.isLastDayOfMonth();
			}

			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor(null, SWT.CHECK);
			}

			@Override
			protected boolean canEdit(Object element) {
				return true;
			}
		});
	}
	
	
    /**
     * Clears the last flag on all seven rows. It edits the objects directly without touching the
     * list, and the viewer refresh redraws the last column.
     */
    private void removeLastDayOfMonth() {
		for (CronDayOfWeek cronDayOfWeek : daysOfWeekInput) {
			cronDayOfWeek.setLastDayOfMonth(false);
			dayOfWeekTableviewer.refresh();
		}
	}

	/**
	 * The columns have a fixed width and can be neither resized nor moved, so the header index and
	 * column order always match the titles arrays.
	 */
	private TableViewerColumn createTableViewerColumn(String title, int bound, int colNumber, TableViewer viewer) {
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		// A fixed width keeps the 40-pixel check columns from being dragged to zero.
		column.setResizable(false);
		column.setMoveable(false);
		return viewerColumn;
	}

	
	/**
	 * Selected day-of-month rows. Every add, remove or clear refreshes the table so the checked
	 * images follow the list.
	 */
	private IObservableList dayOfMonthObservableList = new WritableList() {
		@Override
		protected void fireListChange(ListDiff diff) {
			super.fireListChange(diff);
			// The anonymous subclass reads its own field, which stays null until the initializer
			// finishes; the check skips the refresh in that window.
			if (dayOfMonthObservableList != null) {
				dayOfMonthTableviewer.refresh();
			}
		};
	};
	/**
	 * Selected day-of-week rows, kept in step with the DayOfWeek model list through bindDayOfWeek.
	 */
	private IObservableList dayOfWeekObservableList = new WritableList(){
		@Override
		protected void fireListChange(ListDiff diff) {
			super.fireListChange(diff);
			if (dayOfWeekObservableList != null) {
				dayOfWeekTableviewer.refresh();
			}
		}
	};
	
	/**
	 * Link between dayOfMonthObservableList and the DayOfMonth day feature; its target list is
	 * what the selection validator counts.
	 */
	private CustomBindingList bindDayOfMonth;
	
	private CustomBindingList bindDayOfWeek;

	private TableViewer dayOfWeekTableviewer;

	/**
	 * The seven row objects shown by the day-of-week table. removeLastDayOfMonth walks these
	 * rather than the selection list, so unselected rows are cleared too.
	 */
	private ArrayList<CronDayOfWeek> daysOfWeekInput;
	
	/**
	 * Builds the weekday table. The binding is set first, then the seven rows are built (reusing
	 * any entries the list already holds), then the columns, the empty-selection validator and a
	 * final refresh.
	 */
	private void createDayOfWeekTableViewer(Composite parent) {
		
		dayOfWeekTableviewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = dayOfWeekTableviewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gridData = new GridData(SWT.DEFAULT, 180);
		gridData.horizontalSpan=2;
		gridData.horizontalAlignment = GridData.FILL;
		dayOfWeekTableviewer.getControl().setLayoutData(gridData);

		
		// Ties the selection list to the DayOfWeek day feature through the domain.
		bindDayOfWeek = new CustomBindingList(dayOfWeekObservableList, CronPackage.eINSTANCE.getDayOfWeek_Day(), domain);
		bindDayOfWeek.setEObject(cronEObject.getDayOfWeek());
		
		dayOfWeekTableviewer.setContentProvider(new ArrayContentProvider());
		

		// Filled in day-value order 0 to 6 by createDayOfWeekEntries.
		daysOfWeekInput = new ArrayList<CronDayOfWeek>();
		
		createDayOfWeekEntries();
		
		// ArrayContentProvider shows one row per list element, so the table always has seven rows.
		dayOfWeekTableviewer.setInput(daysOfWeekInput);
		
		// Columns come after the input; the final refresh below draws the rows with their label
		// providers.
		createDayOfWeekColumns(parent, dayOfWeekTableviewer);
		
		
		IObservableValue dayModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayCronType_Mode()).observe(cronEObject);
		IObservableValue dayOfWeekModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayOfWeek_Mode()).observe(cronEObject.getDayOfWeek());
		IObservableList checkedElements = bindDayOfWeek.getTargetObservableList();
		
		// The table is the control that carries this validator's own decoration.
		ValidationStatusProvider valProvider =  new selectedDayOfWeekValidator(dayModeObservable, dayOfWeekModeObservable, checkedElements, Messages.DayCronComposite_82, table);
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);	
		
		// Redraws every row now that the columns and label providers exist.
		dayOfWeekTableviewer.refresh();

	}

	
	/**
	 * Builds the 31-row day table, two checkboxes below it for the last day and the last weekday,
	 * and the empty-selection validator. A last-day entry outside the table replaces the whole
	 * selection while the Last box is checked.
	 */
	private void createDayOfMonthTableViewer(Composite parent) {
		
		dayOfMonthTableviewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = dayOfMonthTableviewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gridData = new GridData(SWT.DEFAULT, 135);
		gridData.horizontalSpan=2;
		gridData.horizontalAlignment = GridData.FILL;
		dayOfMonthTableviewer.getControl().setLayoutData(gridData);

		// Holds the table selection while Last is checked and gives it back when Last is
		// unchecked; it is shared by both button listeners.
		final List<CronDay> cachedDay = new ArrayList<CronDay>(); //cache
		
		// Set before the rows are built, so createDayOfMonthEntries can reuse entries the list
		// already holds.
		bindDayOfMonth = new CustomBindingList(dayOfMonthObservableList, CronPackage.eINSTANCE.getDayOfMonth_Day(), domain);
		bindDayOfMonth.setEObject(cronEObject.getDayOfMonth());
	    
		dayOfMonthTableviewer.setContentProvider(new ArrayContentProvider());

		List<CronDay> days = new ArrayList<CronDay>();
		
		// 31 rows in day-value order, as built by createDayOfMonthEntries.
		createDayOfMonthEntries(days);
		dayOfMonthTableviewer.setInput(days);
	
		createDayOfMonthColumns(parent, dayOfMonthTableviewer);
		
		// A separate entry that is never part of the 31 table rows; it exists only while one of
		// the last-day checkboxes is set. An expression opened with 'L' already holds it.
		List<CronDay> openedDays = cronEObject.getDayOfMonth().getDay();
		// True only for a stored list of exactly one entry whose value is L; any other stored list
		// leaves the table in charge.
		boolean openedWithLastDay = openedDays.size() == 1 && openedDays.get(0).getDayOfMonth() == CronDayOfMonth.L;
		// Reusing the stored entry keeps the object in the selection list identical to lastDay, so
		// contains(lastDay) in the listeners finds it.
		final CronDay lastDay = openedWithLastDay ? openedDays.get(0) : CronFactory.eINSTANCE.createCronDay(); //Entry used for the last day of month
		// Has no effect on a reused entry and marks a new one with L.
		lastDay.setDayOfMonth(CronDayOfMonth.L); //fix 'L' value
		//Last Day
		Button lastDayBtn = toolkit.createButton(parent, Messages.DayCronComposite_83, SWT.CHECK);
		//Last Week day of month 
		final Button lastWeekBtn = toolkit.createButton(parent, Messages.DayCronComposite_84, SWT.CHECK);
		
		//If the last day of month is Check then the Table is disable and we set the 'L' value
		lastDayBtn.addSelectionListener(new SelectionAdapter() {
			// Checking caches the current selection, replaces it with lastDay alone and disables
			// the table. Unchecking restores the cache, empties it, unchecks the last-weekday box,
			// clears the weekday flag and re-enables the table. For example, with days 5 and 10
			// checked: Last on gives list [L] and cache [5, 10]; Last off gives [5, 10] again and
			// an empty cache.
			public void widgetSelected(SelectionEvent e) {
				if (((Button)e.widget).getSelection()) {

					// addAll appends, so the cache must be empty here; the uncheck branch clears
					// it each time.
					cachedDay.addAll(dayOfMonthObservableList); //caching
					dayOfMonthObservableList.clear();
					dayOfMonthObservableList.add(lastDay);
					table.setEnabled(false);
				} else {
					
					// If the editor opened with L the cache is empty, so unchecking leaves no day
					// selected and the selection validator then reports the error in SELECTED_DAY
					// mode.
					dayOfMonthObservableList.clear();
					dayOfMonthObservableList.addAll(cachedDay);
					
					cachedDay.clear();
					// Programmatic setSelection fires no selection event in SWT, so only the
					// button state changes here.
					lastWeekBtn.setSelection(false);
					lastDay.setWeeksday(false);
					table.setEnabled(true);
				}
			}
		});
		
		//Checking the last weekday also selects the last day of month
		lastWeekBtn.addSelectionListener(new SelectionAdapter() {
			// Checking the last weekday needs lastDay in the list. If it is missing, this listener
			// does the same caching and replacing as the Last box and ticks that box, because
			// setSelection does not run the Last listener. Unchecking clears only the flag and
			// keeps lastDay selected.
			public void widgetSelected(SelectionEvent e) {
				if (((Button)e.widget).getSelection()) {
					// If lastDay is already selected, the cache already holds the table selection
					// and must not be filled twice.
					if (!dayOfMonthObservableList.contains(lastDay)) {
						lastDayBtn.setSelection(true);//always check the lastdayBtn ie the dayOfMonthCron must contains the lastDay
						cachedDay.addAll(dayOfMonthObservableList);
						dayOfMonthObservableList.clear();
						dayOfMonthObservableList.add(lastDay);
						table.setEnabled(false);
					}
					// The flag is set on an object already in the list, so the list fires no
					// change event for it.
					lastDay.setWeeksday(true);
				} else {
					lastDay.setWeeksday(false); //Remove last week day of month
				}
			}
		});	

		//Synchronises Btns with existing CRON EXPRESSION.
		//exist L on CronExpr
		if (openedWithLastDay) {
			// Restores the checkbox state for a stored L, after both listeners exist; setSelection
			// fires neither of them.
			lastDayBtn.setSelection(true); //Set
			table.setEnabled(false); //Viewer must disable (Viewer has been init)
			
			//LW on CronExpr
			if (lastDay.isWeeksday()) {
				lastWeekBtn.setSelection(true); //Set
			}
		}
		//Validation of the selected days
		IObservableValue dayModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayCronType_Mode()).observe(cronEObject);
		IObservableValue dayOfMonthModeObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getDayOfMonth_Mode()).observe(cronEObject.getDayOfMonth());
		// The validator counts the binding's target list, so an empty DayOfMonth selection raises
		// the error.
		IObservableList checkedElements = bindDayOfMonth.getTargetObservableList();
		
		// As with the weekday table, the table itself carries the decoration.
		ValidationStatusProvider valProvider =  new selectedDayOfMonthValidator(dayModeObservable, dayOfMonthModeObservable, checkedElements, Messages.DayCronComposite_85, table);
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.TOP | SWT.LEFT);	
		
		dayOfMonthTableviewer.refresh();

	}
	
	/**
	 * gen is use to view all the 7 day of week
	 */
	private void createDayOfWeekEntries() {
		// Builds one row per weekday value 0 to 6. A row reuses the entry the selection list holds
		// for that value, so contains() in the label providers matches it; otherwise a fresh entry
		// from Day.get(i) is made. For example, if the list holds only the entry with value 2, row
		// 2 is that object and the other six are new.
		for (int i = 0; i < 7; i++) {
			boolean flag = false;
			for (Object dayOfWeek : dayOfWeekObservableList) {
				// The first matching entry wins; break stops the scan so a value is never added
				// twice.
				if (((CronDayOfWeek)dayOfWeek).getDayOfWeek().getValue() == i) {
					daysOfWeekInput.add((CronDayOfWeek) dayOfWeek);
					flag = true;
					break;
				}
			}
			if (!flag) {
				CronDayOfWeek cronDay = CronFactory.eINSTANCE.createCronDayOfWeek();
				cronDay.setDayOfWeek(Day.get(i));
				daysOfWeekInput.add(cronDay);
			}
		}
	}
	
	/**
	 * gen is use to view all days of month
	 */
	private void createDayOfMonthEntries(List<CronDay> days) {
		// Same scheme for the day table, over values 0 to 30, with CronDayOfMonth.get(i) supplying
		// the value of new rows. Entries in the list with a value outside that range, such as the
		// lastDay entry, get no row.
		for (int i = 0; i < 31; i++) {
			boolean flag = false;
			for (Object day : dayOfMonthObservableList) {
				if (((CronDay)day).getDayOfMonth().getValue() == i) {
					days.add((CronDay) day);
					flag = true;
					break;
				}
			}
			if (!flag) {
				CronDay cronDay = CronFactory.eINSTANCE.createCronDay();
				cronDay.setDayOfMonth(CronDayOfMonth.get(i));
				days.add(cronDay);
			}
		}
	}

}
