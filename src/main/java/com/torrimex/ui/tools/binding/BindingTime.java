package com.torrimex.ui.tools.binding;

import com.torrimex.ui.tools.Utils;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.widgets.DateTime;

/**
 * Binds a time picker to an XMLGregorianCalendar feature holding a time of day: only its hour,
 * minute and second are shown, and the picker stores them on 1970-01-01 in the default time zone.
 */
public class BindingTime {

	/**
	 * Nothing is bound until setEObject is called.
	 */
	private final BindingValue value;

	public BindingTime(DataBindingContext ctx, EditingDomain domain, EStructuralFeature feature, DateTime time) {
		// Month 0 is January in GregorianCalendar, so the picker gets 1970-01-01 with the model's
		// hour, minute and second. Any date part of the model is dropped on the way to the widget.
		value = new BindingValue(ctx, WidgetProperties.dateTimeSelection().observe(time), feature, domain,
				BindingValue.strategy(IConverter.<Date, XMLGregorianCalendar>create(Utils::dateToXmlDate)),
				BindingValue.strategy(IConverter.<XMLGregorianCalendar, Date>create(calendar -> calendar == null ? null
						: new GregorianCalendar(1970, 0, 1, calendar.getHour(), calendar.getMinute(), calendar.getSecond())
								.getTime())));
	}

	/**
	 * Null only unbinds, as in BindingValue.bind.
	 */
	public void setEObject(EObject eObject) {
		value.bind(eObject);
	}
}
