/*
 * Keeps one XMLGregorianCalendar feature in step with a pair of SWT DateTime pickers, one for the
 * date and one for the time, which DateAndTimeObservableValue merges into a single Date that a
 * BindingValue converts in each direction.
 */
package com.torrimex.ui.tools.binding;

import com.torrimex.ui.tools.Utils;

import java.util.Date;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.DateAndTimeObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.widgets.DateTime;

/**
 * Binds a date picker and a time picker together to one XMLGregorianCalendar feature.
 */
public class BindingDateTime {

	private final BindingValue value;

	public BindingDateTime(DataBindingContext ctx, EditingDomain domain, EStructuralFeature feature, DateTime date,
			DateTime time) {
		// Towards the model, Utils.dateToXmlDate turns the picked Date into a calendar in the
		// default time zone; towards the pickers, a null calendar stays null and any other becomes
		// its Date.
		value = new BindingValue(ctx,
				new DateAndTimeObservableValue(WidgetProperties.dateTimeSelection().observe(date),
						WidgetProperties.dateTimeSelection().observe(time)),
				feature, domain, BindingValue.strategy(IConverter.<Date, XMLGregorianCalendar>create(Utils::dateToXmlDate)),
				BindingValue.strategy(IConverter.<XMLGregorianCalendar, Date>create(
						calendar -> calendar == null ? null : calendar.toGregorianCalendar().getTime())));
	}

	/**
	 * Binds the pickers to the feature of the given object; null detaches them.
	 */
	public void setEObject(EObject eObject) {
		value.bind(eObject);
	}
}
