/*
 * Provides a single-page editor for a purge schedule and follows the same flow as the delivery
 * editor with a PurgeEditorPage over a PurgeType. It differs in three ways: isDirty has no
 * authorization check, the part name after a save comes from the value that schedulePurge returns,
 * and hideTabs is overridden to collapse the tab strip when there is one page. addPages is left
 * empty because createPages builds the page itself.
 */
package com.torrimex.quartz.cron.croneditor;

import com.zenriza.quartz.cron.editor.page.PurgeEditorPage;
import com.torrimex.quartz.cron.PurgeType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PartInitException;

public class PurgeEditor extends CronEditor {
	private PurgeEditorPage purgePage;
	private final transient Logger logger = LogManager
			.getLogger(getClass());

	protected void createPages() {
		createModel();

		if (!this.getEditingDomain().getResourceSet().getResources().isEmpty()) {
			Resource r = this.getEditingDomain().getResourceSet().getResources().get(0);
			// Requires that the first root has a first child of type PurgeType; any other type
			// throws a ClassCastException.
			PurgeType purge = (PurgeType) r.getContents().get(0).eContents().get(0);
			this.purgePage = new PurgeEditorPage(this, purge, editingDomain, adapterFactory);
			try {
				int index = this.addPage(purgePage);
				this.setPageText(index, Messages.PurgeEditor_0);
			} catch (PartInitException e) {
				logger.warn("unexpected", e);                
			}
			
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					setActivePage(0);
				}
			});
		}

		// This runs even when no resource was loaded; with zero pages, hideTabs does nothing.
		hideTabs();

		getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				updateProblemIndication();
			}
		});
	}

	protected void hideTabs() {
		// With exactly one page the tab label is cleared, the tab height drops to 1, and the
		// container grows by 6 pixels in height, for example from 400 to 406.
		if (getPageCount() == 1) {
			setPageText(0, "");
			if (getContainer() instanceof CTabFolder) {
				((CTabFolder) getContainer()).setTabHeight(1);
				Point point = getContainer().getSize();
				getContainer().setSize(point.x, point.y + 6);
			}
		}
	}

	/**
	 * FormEditor requires this method, and it stays empty because createPages adds the page
	 * directly.
	 */
	@Override
	protected void addPages() {
		// pages are built in createPages
	}

	public boolean isDirty() {
		boolean isDirty = super.isDirty();
		// Without a loaded model there is no page and no refresh action to follow.
		if (purgePage == null) {
			return isDirty;
		}
		// Refresh is enabled only while there are no unsaved changes; purgePage is known to be
		// non-null here.
		if (isDirty) {
			this.purgePage.setRefreshEnabled(false);
		} else {
			this.purgePage.setRefreshEnabled(true);
		}
		return isDirty;
	}

	@Override
	public void doSave(IProgressMonitor progressMonitor) {
		if (purgePage != null) {
			if (purgePage.isTriggerValide()) {
				super.doSave(progressMonitor);
				// schedulePurge runs only after the model has been saved, and its returned string
				// becomes the part name.
				this.setPartName(purgePage.schedulePurge());
			}else{
				MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
				mb.setText(Messages.PurgeEditor_1);
				mb.setMessage(Messages.PurgeEditor_2);
				mb.open();
			}
		}
	}

}
