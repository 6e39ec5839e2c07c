/*
 * Provides the abstract form page shared by the delivery and purge pages. createFormContent lays
 * out a two-column body and then builds, in order, a header with a refresh action and subclass
 * actions, the subclass's top area, a trigger section, and a runtime-parameter section for
 * non-purge models. The trigger section uses a StackLayout to show either a cron composite or a
 * daily-interval composite to match the model's trigger, creating each one the first time it is
 * needed. All composites share one EMF binding context, which is disposed with the page, and one
 * message-manager wrapper, whose current provider follows the visible trigger type. The refresh
 * action starts disabled, and the owning editor toggles it through setRefreshEnabled.
 */
package com.zenriza.quartz.cron.editor.page;

import com.zenriza.quartz.cron.editor.composite.CronTriggerComposite;
import com.zenriza.quartz.cron.editor.composite.DailyIntervalTriggerComposite;
import com.zenriza.quartz.cron.editor.composite.RuntimeParameterComposite;
import com.zenriza.quartz.cron.editor.composite.TriggerComposite;
import com.zenriza.ui.common.messages.CronMessages;
import com.zenriza.quartz.cron.editor.composite.FormMessageWrapper;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DailyIntervalTrigger;
import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.QuartzType;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.presentation.CronEditorPlugin;
import com.torrimex.ui.tools.Utils;

import java.util.Map;
import java.util.UUID;

import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public abstract class ScheduleEditorPage extends FormPage {
    protected EditingDomain         domain;
    protected QuartzType            quartzEObject;

    protected ScrolledForm          form;
    protected FormToolkit           toolkit;

    protected ComposedAdapterFactory adapterFactory;

    protected int                   port;

    protected String                host;

    protected String                user;

    protected String                password;

    /**
     * Holds the single binding context shared by every composite on this page; it is created in
     * the constructor and disposed in dispose.
     */
    protected EMFDataBindingContext ctx;

    /**
     * Wraps the form's message manager; updateTriggerCompositeStack switches its provider key to
     * the visible trigger type.
     */
    protected FormMessageWrapper    mmng;

    protected FormEditor            editor;

    /**
     * This stays null until createHeader runs, so setRefreshEnabled works only after the form
     * content has been created.
     */
    private Action                  refreshAction;

    /**
     * The stack shows one child at a time, and the hidden trigger composites stay alive so they
     * can be reused.
     */
    private StackLayout             triggerStackLayout;

    private Composite               cronComposite;

    private Composite               dailyIntervalComposite;

    private Composite               sectionComposite;

    /**
     * Points to the composite of the trigger that is currently shown; it is reassigned on each
     * switch of trigger type.
     */
    protected TriggerComposite      selectedTriggerComposite;

    private DailyIntervalTriggerComposite dailyTriggerComp;

    private CronTriggerComposite    cronTriggerComp;

    protected DeliveryType          deliveryType;

    /**
     * @param editor
     * @param quartzEObject
     * @param domain
     * @param adapterFactory
     */
    public ScheduleEditorPage(FormEditor editor, QuartzType quartzEObject,
            EditingDomain domain, ComposedAdapterFactory adapterFactory) {
        // A random UUID gives every page instance a distinct id; the title is left empty.
        super(editor, UUID.randomUUID().toString(), "");
        this.domain = domain;
        this.adapterFactory = adapterFactory;
        this.quartzEObject = quartzEObject;
        this.editor = editor;
        ctx = new EMFDataBindingContext();
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);

        form = managedForm.getForm();
        this.toolkit = managedForm.getToolkit();

        this.mmng = new FormMessageWrapper(managedForm.getMessageManager());
        // Cron is the starting provider; updateTriggerCompositeStack replaces it once the actual
        // trigger type is known.
        mmng.setCurrentMessageProvider("CRON_TRIGGER");
        GridLayout layout = new GridLayout(2, false);

        layout.marginTop = 0;
        layout.marginBottom = 5;
        layout.marginLeft = 10;
        layout.marginRight = 10;
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
        form.getBody().setLayout(layout);

        // The header must come first so that refreshAction exists before any other code reaches
        // it.
        createHeader();

        this.createTopComposite(form.getBody());
        createTriggerSection();
        // purges have no runtime parameters
        if (!(this.quartzEObject instanceof PurgeType))
            createAdvanceSection();

    }

    /**
     * Reads deliveryType, so a subclass must set that field before form content is created
     * whenever the model is not a PurgeType.
     */
    private void createAdvanceSection() {
        Section advancedSection = Utils.createSection(toolkit, form.getBody(),
                CronMessages.get().ScheduleEditorPage_1 );
        GridDataFactory.fillDefaults().span(2, 1).grab(false, false)
                .applyTo(advancedSection);
        GridLayoutFactory.fillDefaults().applyTo(advancedSection);

        Composite advancedComposite = toolkit
                .createComposite(advancedSection);
        GridDataFactory.fillDefaults().grab(true, false)
                .applyTo(advancedComposite);
        GridLayoutFactory.fillDefaults().applyTo(advancedComposite);

        Group group = new Group(advancedComposite, SWT.NONE);
        group.setText( CronMessages.get().ScheduleEditorPage_2 );
        group.setBackground(group.getBackground());
        GridLayoutFactory.fillDefaults().applyTo(group);
        GridDataFactory.fillDefaults().applyTo(group);
        // Binds the runtime-parameter editor to deliveryType's runtime parameter through the
        // shared ctx and mmng.
        new RuntimeParameterComposite(group, ctx,
                deliveryType.getRuntimeParameter(), domain, toolkit, null, null,
                mmng);
        advancedSection.setClient(advancedComposite);
    }

    /**
     * Builds the page-specific part above the trigger section.
     * 
     * @param control
     */
    protected abstract void createTopComposite(Composite control);


    private void createTriggerSection() {
        // Trigger
        Section cronSection = Utils.createSection(toolkit, form.getBody(), CronMessages.get().ScheduleEditorPage_3 );
        // The section fills and grabs space in both directions and spans both columns of the body
        // grid.
        GridData gridData = new GridData(GridData.FILL, GridData.FILL,
                            true, true);
        gridData.horizontalSpan=2;
        cronSection.setLayoutData(gridData);
        GridLayout gl = new GridLayout();
        cronSection.setLayout(gl);

        this.triggerStackLayout = new StackLayout();
        sectionComposite = toolkit.createComposite(cronSection, SWT.NONE);
        sectionComposite.setLayout(triggerStackLayout);

        cronSection.setClient(sectionComposite);

        // The trigger comes from the model; a null trigger leaves the stack with no top control.
        this.updateTriggerCompositeStack(quartzEObject.getTrigger());
    }

    /**
     * Shows the composite matching the trigger type, creating it on first use.
     * 
     * @param trigger
     */
    protected void updateTriggerCompositeStack(Trigger trigger) {
        // A null trigger is ignored and leaves both the model and the display unchanged.
        if (trigger != null) {
            // Writes the trigger straight into the model object before choosing the composite.
            this.quartzEObject.setTrigger(trigger);

            if (trigger instanceof CronTrigger) {
                // -- CRON TRIGGER COMPOSITE --
                if (this.cronComposite == null) {
                    this.cronComposite = toolkit.createComposite(
                            this.sectionComposite, SWT.NONE);
                    GridLayout gl = new GridLayout();
                    cronComposite.setLayout(gl);
                    this.cronTriggerComp = new CronTriggerComposite(cronComposite,
                            toolkit, trigger, domain, adapterFactory, mmng, ctx);
                }
                this.selectedTriggerComposite = cronTriggerComp;    
                this.triggerStackLayout.topControl = this.cronComposite;
                // The parent must be laid out again so the StackLayout brings the new top control
                // forward.
                this.sectionComposite.layout();
                mmng.setCurrentMessageProvider("CRON_TRIGGER");
            } else if (trigger instanceof DailyIntervalTrigger) {
                // -- DAILY INTERVAL TRIGGER COMPOSITE --
                if (this.dailyIntervalComposite == null) {
                    this.dailyIntervalComposite = toolkit.createComposite(
                            this.sectionComposite, SWT.NONE);
                    GridLayout gl = new GridLayout();
                    dailyIntervalComposite.setLayout(gl);
                    this.dailyTriggerComp = new DailyIntervalTriggerComposite(
                            dailyIntervalComposite, toolkit, trigger, domain,
                            adapterFactory, mmng, ctx);
                }
                this.selectedTriggerComposite = dailyTriggerComp;    
                this.triggerStackLayout.topControl = this.dailyIntervalComposite;
                this.sectionComposite.layout();
                mmng.setCurrentMessageProvider("DAILY_INTERVAL_TRIGGER");
                // Only the daily-interval branch fires PROP_DIRTY, which makes the editor query
                // isDirty again and update the refresh action.
                firePropertyChange(IEditorPart.PROP_DIRTY);
            }
        }
    }



    @Override
    public void dispose() {
        // The binding context is disposed before the page itself goes.
        ctx.dispose();
        super.dispose();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshAction.setEnabled(enabled);
    }

    /**
     * Called by the header refresh action.
     * 
     * @return
     */
    protected abstract Map<String, Object> refresh();

    /**
     * 
     * @param form
     */
    protected abstract void addHeaderAction(ScrolledForm form);

    private void createHeader() {
        form.getForm().setText( CronMessages.get().ScheduleEditorPage_4);
        toolkit.decorateFormHeading(form.getForm());
        // The action's run method calls the subclass's refresh and ignores the map it returns.
        refreshAction = new Action( CronMessages.get().ScheduleEditorPage_5, ExtendedImageRegistry.INSTANCE
                .getImageDescriptor(CronEditorPlugin.INSTANCE
                        .getImage("refresh16x16.gif"))) {

            @Override
            public void run() {
                refresh();
            }
        };
        // The action starts disabled; the editor enables it through setRefreshEnabled when there
        // is nothing unsaved.
        refreshAction.setEnabled(false);
        form.getToolBarManager().add(refreshAction);
        // Subclass actions are added after refresh, and update(true) forces the toolbar to rebuild
        // with all of them.
        addHeaderAction(form);
        form.getForm().getToolBarManager().update(true);
        // Resets the heading background to the default after decorateFormHeading.
        form.getForm().getHead().setBackground(null);
    }
}
