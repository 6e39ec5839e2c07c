package com.torrimex.ui.tools.binding;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/**
 * A field with an add button over a list with a remove button; {@link UnboundedList} binds it.
 */
public class UnboundedListCtrl extends Composite {

	/**
	 * Package-private so that UnboundedList can attach to the widgets.
	 */
	final Text text;
	final Button addButton;
	final List list;
	final Button removeButton;

	/**
	 * @param listStyle
	 *            style of the field and the list
	 * @param buttonStyle
	 *            style of the buttons
	 * @param message
	 *            hint shown in the empty field
	 */
	public UnboundedListCtrl(Composite parent, int style, int listStyle, int buttonStyle, String message) {
		super(parent, style);
		// The parent's background is copied so the composite does not show as a differently
		// coloured block.
		setBackground(parent.getBackground());
		// Two columns, and the order of creation below sets the cells. The field and add button
		// form the first row; the list and remove button form the second.
		setLayout(new GridLayout(2, false));
		text = new Text(this, SWT.SINGLE | listStyle);
		text.setMessage(message);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		addButton = new Button(this, SWT.PUSH | buttonStyle);
		addButton.setText("+");
		list = new List(this, SWT.MULTI | SWT.V_SCROLL | listStyle);
		GridData listData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Keeps the list a few rows tall even when empty.
		listData.heightHint = 60;
		list.setLayoutData(listData);
		removeButton = new Button(this, SWT.PUSH | buttonStyle);
		removeButton.setText("-");
		// The remove button is pinned to the top of its cell, beside the list's first rows.
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
	}
}
