package com.torrimex.ui.tools;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form and date helpers shared by the pages.
 */
public final class Utils {

	/**
	 * One factory, made once, for all conversions.
	 */
	private static final DatatypeFactory DATATYPE_FACTORY = DatatypeFactory.newDefaultInstance();

	private Utils() {
	}

	/**
	 * Creates a section with a title bar; the caller builds its client and sets it.
	 */
	public static Section createSection(FormToolkit toolkit, Composite parent, String title) {
		Section section = toolkit.createSection(parent, Section.TITLE_BAR);
		section.setText(title);
		return section;
	}

	/**
	 * @return the date as an xsd:dateTime in the default time zone, or null for a null date
	 */
	public static XMLGregorianCalendar dateToXmlDate(Date date) {
		if (date == null) {
			return null;
		}
		// A new calendar takes the default time zone, which the result keeps as its offset.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return DATATYPE_FACTORY.newXMLGregorianCalendar(calendar);
	}
}
