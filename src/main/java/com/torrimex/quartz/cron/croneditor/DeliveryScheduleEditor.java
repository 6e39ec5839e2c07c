/*
 * Provides a single-page editor for a delivery schedule. createPages loads the model, takes the
 * first child of the first resource's root as a DeliveryType and shows it on a DeliveryPage.
 * isDirty combines the inherited dirty state with an authorization check, and it also switches the
 * page's refresh action so that refresh is available only while nothing unsaved is pending. doSave
 * writes the model and schedules the delivery only when the page reports a valid trigger;
 * otherwise it shows an error box and saves nothing.
 */
package com.torrimex.quartz.cron.croneditor;

import com.zenriza.quartz.cron.editor.page.DeliveryPage;
import com.torrimex.app.authorization.Action;
import com.torrimex.app.authorization.AuthManager;
import com.torrimex.quartz.cron.DeliveryType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PartInitException;

public class DeliveryScheduleEditor extends CronEditor {
    private DeliveryPage deliveryPage;

    private final transient  Logger                 logger = LogManager.getLogger(getClass()); 

    public void createPages() {
        createModel();


        // If createModel loaded no resource, no page is built and deliveryPage stays null, which
        // is why isDirty and doSave both check for null.
        if (!this.getEditingDomain().getResourceSet().getResources().isEmpty()) {
            Resource r = this.getEditingDomain().getResourceSet().getResources()
                    .get(0);
            // The model's first root must have at least one child, and that child must be a
            // DeliveryType, or this line throws.
            DeliveryType delivery = (DeliveryType) r.getContents().get(0)
                    .eContents().get(0);
            this.deliveryPage = new DeliveryPage(this, delivery, editingDomain, adapterFactory);
            try {
                int index = this.addPage(deliveryPage);
                this.setPageText(index, Messages.DeliveryScheduleEditor_2);
            } catch (PartInitException e) {
                 logger.warn("unexpected", e);
            }
            // Runs later on the display thread, after the page has been added, so that activating
            // page 0 happens once the current UI work is done.
            getSite().getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    setActivePage(0);
                }
            });
        }
        hideTabs();
        getSite().getShell().getDisplay().asyncExec(new Runnable() {
            public void run() {
                updateProblemIndication();
            }
        });
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public boolean isDirty() {
        // The editor counts as dirty only when there are edits and the user holds
        // RUNTIME_DELIVERY_SCHEDULE_UPDATE, so edits by an unauthorized user never mark it dirty.
        boolean isDirty = super.isDirty()
                && AuthManager.isAuthorized( Action.RUNTIME_DELIVERY_SCHEDULE_UPDATE);
        // Without a loaded model there is no page and no refresh action to follow.
        if (deliveryPage == null) {
            return isDirty;
        }
        // Each call has this side effect: unsaved changes disable refresh, and a clean or
        // unauthorized state enables it.
        if (isDirty) {
            this.deliveryPage.setRefreshEnabled(false);
        } else {
            this.deliveryPage.setRefreshEnabled(true);
        }
        return isDirty;
    }

    public void doSave(IProgressMonitor progressMonitor) {
        if (deliveryPage != null) {
            // The order matters: the model is persisted first, then scheduleDelivery runs, and the
            // tab title is then taken from the page's name.
            if (deliveryPage.isTriggerValide()) {
                super.doSave(progressMonitor);
                this.deliveryPage.scheduleDelivery();
                this.setPartName(deliveryPage.getName());
            }else{
                // With an invalid trigger nothing is saved, so the editor stays dirty.
                MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
                mb.setText(Messages.DeliveryScheduleEditor_0);
                mb.setMessage(Messages.DeliveryScheduleEditor_1);
                mb.open();
            }
        }
    }
}
