/*
 * Shows a toolbar drop-down whose pop-up menu of check items lets the user pick any subset of the
 * DONE, ERROR, KILLED and DEAD runtime statuses as a purge filter. The chosen statuses live in one
 * observable list, which the menu handlers write to and bind attaches to the criteria object.
 * Every change to that list goes through fireListChange, so the drop-down label and the menu
 * checks stay in step with it. getStatutsInt turns the selection into integer codes, returning
 * null when nothing is chosen.
 */
package com.torrimex.quartz.cron.presentation;

import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.RuntimeStatus;
import com.torrimex.ui.tools.binding.CustomBindingList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiff;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * This custom toolbar menu is used to choose a status to filter criteria of purge feature
 * 
 */
public class PurgeStatusMenu {
    /**
     * Drop-down tool item; the listener stores the same object in dropdown.
     */
    private ToolItem item;
    private ToolItem dropdown;
    private EObject eObject;
    /**
     * Pop-up of check items, one per status, each labelled with the status literal.
     */
    private Menu menu;
    private CustomBindingList bind;
    final ToolBar toolBar;

    public PurgeStatusMenu(Composite parent) {
        toolBar = new ToolBar(parent, SWT.HORIZONTAL);
        toolBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        item = new ToolItem(toolBar, SWT.DROP_DOWN);
        item.setText("All");


        // Items are added in the order DONE, ERROR, KILLED, DEAD; each image is created here and
        // disposed when the toolbar is.
        DropdownSelectionListener listener = new DropdownSelectionListener(item);
        listener.add(RuntimeStatus.DONE.getLiteral(), ExtendedImageRegistry.INSTANCE.getImageDescriptor(
                CronEditorPlugin.INSTANCE.getImage("OK1_16x16.png")).createImage());
        listener.add(RuntimeStatus.ERROR.getLiteral(), ExtendedImageRegistry.INSTANCE.getImageDescriptor(
                CronEditorPlugin.INSTANCE.getImage("Error_16x16.png")).createImage());
        listener.add(RuntimeStatus.KILLED.getLiteral(), ExtendedImageRegistry.INSTANCE.getImageDescriptor(
                CronEditorPlugin.INSTANCE.getImage("Killed16x16.png")).createImage());
        listener.add(RuntimeStatus.DEAD.getLiteral(), ExtendedImageRegistry.INSTANCE.getImageDescriptor(
                CronEditorPlugin.INSTANCE.getImage("Dead16x16.png")).createImage());

        // A click on the item, arrow or body, opens the menu below it.
        item.addSelectionListener(listener);
    }

    /**
     * Refresh the dropdown text with the selected statuses
     */
    private void refreshText() {
        // Only RuntimeStatus entries add text, each with a leading space; an empty list shows
        // "All", matching the starting label.
        if (!observableList.isEmpty()) {
            String statutsStr = "";
            for (Object statut : observableList) {
                if (statut instanceof RuntimeStatus) {
                    statutsStr += " " + ((RuntimeStatus) statut).getLiteral();
                }
            }
            dropdown.setText(statutsStr);
        } else {
            dropdown.setText("All");
        }
        // The toolbar takes the new width of its item, or the item is hidden.
        toolBar.getParent().layout(true, true);
    }

    /**
     * Maps each selected status to a fixed code, for example a list holding DONE then DEAD gives
     * [1, -4]; an empty selection returns null rather than an empty list.
     */
    public List<Integer> getStatutsInt() {
        if (!observableList.isEmpty()) {
            List<Integer> list = new ArrayList<Integer>();
            for (Object statut : observableList) {
                if (statut instanceof RuntimeStatus) {
                    if (((RuntimeStatus) statut).name().equals("ERROR")) {
                        list.add(-1);
                    }
                    if (((RuntimeStatus) statut).name().equals("DONE")) {
                        list.add(1);
                    }
                    if (((RuntimeStatus) statut).name().equals("KILLED")) {
                        list.add(-2);
                    }
                    if (((RuntimeStatus) statut).name().equals("DEAD")) {
                        list.add(-4);
                    }
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /* Observable list of Status */
    private IObservableList observableList = new WritableList() {
        @Override
        protected void fireListChange(ListDiff diff) {
            super.fireListChange(diff);
            if (observableList != null) {
                refreshText();
            }
            // refreshMenu checks exactly the statuses present in the list.
            refreshMenu();
        }
    };

    /**
     * Refresh the Menu selections according to the observableList
     */
    private void refreshMenu() {
        // Clears every check first, so a status removed from the list is also unchecked.
        for (MenuItem currentItem : menu.getItems()) {
            currentItem.setSelection(false);
        }
        for (Object currentObject : observableList) {
            if (currentObject instanceof RuntimeStatus) {
                for (MenuItem currentItem : menu.getItems()) {
                    // Items are matched by text because each item's text is the status literal.
                    if (currentItem.getText().equals(((RuntimeStatus) currentObject).getLiteral())) {
                        currentItem.setSelection(true);
                    }
                }
            }
        }
    }

    EObject getEObject() {
        return eObject;
    }

    /**
     * Bind the criteria eObject with the observableList
     * 
     * @param domain
     * @param criteria
     */
    public void bind(EditingDomain domain, EObject criteria) {
        // Hands the list, the status feature of the purge type and the editing domain to
        // CustomBindingList, then gives it the criteria object.
        bind = new CustomBindingList(observableList, CronPackage.eINSTANCE.getPurgeType_Status(), domain);
        bind.setEObject(criteria);
    }

    /**
     * Set the toolbar menu location to be on the item
     */
    private void setMenuLocation() {
        // Item bounds are relative to the toolbar, so they are turned into display coordinates and
        // the menu is placed under the item's bottom edge.
        Rectangle rect = item.getBounds();
        Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
        menu.setLocation(pt.x, pt.y + rect.height);
    }

    class DropdownSelectionListener extends SelectionAdapter {
        public DropdownSelectionListener(ToolItem _dropdown) {
            // The outer dropdown and menu fields are assigned only here, so refreshText,
            // refreshMenu and setMenuLocation depend on this listener having been built first, as
            // the constructor does.
            dropdown = _dropdown;
            // The menu is parented to the shell so it can pop up over the toolbar.
            menu = new Menu(dropdown.getParent().getShell());
            menu.addMenuListener(new MenuListener() {
                // Recomputes the position each time the menu opens, since the item can move when
                // its text width changes.
                public void menuShown(MenuEvent e) {
                    setMenuLocation();
                }

                public void menuHidden(MenuEvent e) {
                }
            });
        }

        /**
         * Add a statut item to the menu
         * 
         * @param item
         * @param image
         */
        public void add(String item, Image image) {
            // SWT.CHECK lets each status toggle on its own.
            MenuItem menuItem = new MenuItem(menu, SWT.CHECK);
            menuItem.setText(item);
            menuItem.setImage(image);
            // Images made by createImage are not freed automatically, so each is disposed with the
            // toolbar.
            toolBar.addDisposeListener(e -> image.dispose());
            menuItem.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    MenuItem selected = (MenuItem) event.widget;

                    if (selected.getSelection()) {
                        // RuntimeStatus.get looks the status up by the item's literal text.
                        observableList.add(RuntimeStatus.get(selected.getText()));
                    } else if (observableList.contains(RuntimeStatus.get(selected.getText()))) {
                        observableList.remove(RuntimeStatus.get(selected.getText()));
                    }

                    refreshText();
                    // The menu is shown again after each toggle, so several statuses can be chosen
                    // without reopening it.
                    menu.setVisible(true);
                }
            });
        }

        /**
         * Display the menu with the new location when a selection is done
         */
        public void widgetSelected(SelectionEvent event) {
            // Repositions before showing, as the item may have moved since the last open.
            setMenuLocation();
            menu.setVisible(true);
        }
    }
}
