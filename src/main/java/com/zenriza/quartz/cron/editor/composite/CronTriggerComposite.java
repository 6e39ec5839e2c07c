/*
 * Shows the generated cron expression in a read-only text above a tab folder with one tab per cron
 * field. Second, minute, hour and year use BasicCronComposite, and day and month their own
 * composites; all share the editing domain, binding context and message manager. A content adapter
 * on the trigger rebuilds the expression with CronParser.modelToCron after each model notification
 * and is detached when the text is disposed. isTriggerValid reports false when any validation
 * status provider in the shared context currently holds an error.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.Trigger;
import com.torrimex.quartz.cron.parser.CronParser;

import java.util.Iterator;

import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CronTriggerComposite extends TriggerComposite {

	private CTabFolder tabFolder;

	private BasicCronComposite secondCronComposite;

	private BasicCronComposite minuteCronComposite;

	private BasicCronComposite hourCronComposite;

	private DayCronComposite dayCronComposite;

	private MonthCronComposite monthCronComposite;

	private BasicCronComposite yearCronComposite;

	private Text cronText;

	/**
	 * cronText is assigned only in createComposite, so that method must already have run when
	 * updateCronText is called here, or the call fails on a null field.
	 */
	public CronTriggerComposite(Composite parent, FormToolkit toolkit,
			Trigger triggerEObject, EditingDomain domain,
			ComposedAdapterFactory adapterFactory, FormMessageWrapper mmng, EMFDataBindingContext ctx) {
		super(parent, toolkit, triggerEObject, domain, adapterFactory, mmng, ctx);
		// Mise à jour du texte CRON
		updateCronText();
		// Ecoute des modifications
		EContentAdapter adapter = new EContentAdapter() {
			public void notifyChanged(Notification msg) {
				super.notifyChanged(msg);
				updateCronText();
			};
		};
		triggerEObject.eAdapters().add(adapter);
		// Detaching on dispose stops the model from calling updateCronText for a widget that no
		// longer exists.
		cronText.addDisposeListener(e -> triggerEObject.eAdapters().remove(adapter));
	}

	private void updateCronText() {
		// The adapter leaves the model when the widget is disposed. This check keeps a
		// notification sent while it is being disposed from writing to a disposed Text.
		if (!cronText.isDisposed()) {
			// The cast requires the trigger given to this composite to be a CronTrigger; any other
			// Trigger makes it throw ClassCastException.
			String text = CronParser.modelToCron((CronTrigger) triggerEObject);
			cronText.setText(text);
		}
	}

	@Override
	public void createComposite(Composite composite) {
		// The expression text spans the full width and is read-only; it changes only through
		// updateCronText.
		cronText = new Text(composite, SWT.READ_ONLY);
		cronText.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true,
				false));
		tabFolder = new CTabFolder(composite, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL, GridData.FILL,
				true, false));
		CronTrigger trigger = (CronTrigger) triggerEObject;

		// Tabs are created in the order second, minute, hour, day, month, year, so index 0
		// selected below is the second tab.
		CTabItem secondTab = new CTabItem(tabFolder, SWT.NONE);
		secondTab.setText(Messages.CronTriggerComposite_0);
		// Each BasicCronComposite builds and binds its widgets in its constructor; the unit
		// argument sets its bounds, so HOUR allows 0..23 for start and end.
		this.secondCronComposite = new BasicCronComposite(tabFolder, toolkit,
				trigger.getSecond(), domain, ctx, CronUnitConstante.BasicUnit.SECOND,
				mmng);
		secondTab.setControl(this.secondCronComposite.getComposite());

		CTabItem minuteTab = new CTabItem(tabFolder, SWT.NONE);
		minuteTab.setText(Messages.CronTriggerComposite_1);
		this.minuteCronComposite = new BasicCronComposite(tabFolder, toolkit,
				trigger.getMinute(), domain, ctx, CronUnitConstante.BasicUnit.MINUTE,
				mmng);
		minuteTab.setControl(this.minuteCronComposite.getComposite());
		
		CTabItem hourTab = new CTabItem(tabFolder, SWT.NONE);
		hourTab.setText(Messages.CronTriggerComposite_2);
		this.hourCronComposite = new BasicCronComposite(tabFolder, toolkit,
				trigger.getHour(), domain, ctx, CronUnitConstante.BasicUnit.HOUR,
				mmng);
		hourTab.setControl(this.hourCronComposite.getComposite());

		CTabItem dayTab = new CTabItem(tabFolder, SWT.NONE);
		dayTab.setText(Messages.CronTriggerComposite_3);
		this.dayCronComposite = new DayCronComposite(tabFolder, toolkit,
				trigger.getDay(), domain, ctx, mmng);
		dayTab.setControl(this.dayCronComposite.getComposite());

		CTabItem monthTab = new CTabItem(tabFolder, SWT.NONE);
		monthTab.setText(Messages.CronTriggerComposite_4);
		this.monthCronComposite = new MonthCronComposite(tabFolder, toolkit,
				trigger.getMonth(), domain, ctx, mmng);
		monthTab.setControl(this.monthCronComposite.getComposite());

		CTabItem yearTab = new CTabItem(tabFolder, SWT.NONE);
		yearTab.setText(Messages.CronTriggerComposite_5);
		this.yearCronComposite = new BasicCronComposite(tabFolder, toolkit,
				trigger.getYear(), domain, ctx, CronUnitConstante.BasicUnit.YEAR,
				mmng);
		yearTab.setControl(this.yearCronComposite.getComposite());
		// Affiche le premier panel par défaut
		tabFolder.setSelection(0);
	}

	@Override
	public void bind() {
		this.secondCronComposite.bind();
		this.minuteCronComposite.bind();
		this.hourCronComposite.bind();
		this.dayCronComposite.bind();
		this.monthCronComposite.bind();
		this.yearCronComposite.bind();
	}

	@Override
	public boolean isTriggerValid() {
		boolean noError = true;

		Iterator<ValidationStatusProvider> it = this.ctx.getValidationStatusProviders().iterator();
		while (it.hasNext()) {

			ValidationStatusProvider validationStatusProvider = it.next();

			IStatus status = validationStatusProvider
					.getValidationStatus().getValue();
			if (status.getSeverity() == IStatus.ERROR) {
				noError = false;
			}
		}
		return noError;
	}

}
