package com.torrimex.ui.tools.binding;

import com.torrimex.ui.tools.Utils;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Converters between the widgets' text and the model values.
 */
public class BindingUtils {

	/**
	 * @return a converter from a date as {@link #xmlDateToString()} writes it (empty: null)
	 */
	public static IConverter stringToXmlDate() {
		// Parsing with a ParsePosition returns null instead of throwing when the text does not
		// parse, empty text included. The pattern must match xmlDateToString's medium format in
		// the same default locale.
		return IConverter.<String, XMLGregorianCalendar>create(text -> Utils.dateToXmlDate(
				text == null ? null : DateFormat.getDateTimeInstance().parse(text, new ParsePosition(0))));
	}

	/**
	 * @return a converter to the date and time in the default locale's medium format (null: empty)
	 */
	public static IConverter xmlDateToString() {
		// The time zone is the calendar's own; format then shows that instant in the default zone.
		return IConverter.<XMLGregorianCalendar, String>create(calendar -> calendar == null ? ""
				: DateFormat.getDateTimeInstance().format(calendar.toGregorianCalendar().getTime()));
	}

	/**
	 * Text to Integer; an empty text gives null (the feature's default).
	 */
	public static class StringToNumberConverter extends Converter<String, Integer> {

		public StringToNumberConverter() {
			super(String.class, Integer.class);
		}

		@Override
		public Integer convert(String text) {
			// Trimmed, so " 15 " gives 15. Non-numeric text such as "2x" makes Integer.valueOf
			// throw NumberFormatException.
			return text == null || text.trim().isEmpty() ? null : Integer.valueOf(text.trim());
		}
	}

	public static class NumberToStringConverter extends Converter<Number, String> {

		public NumberToStringConverter() {
			super(Number.class, String.class);
		}

		@Override
		public String convert(Number number) {
			// Null gives an empty field, matching StringToNumberConverter's empty-to-null.
			return number == null ? "" : number.toString();
		}
	}

	/**
	 * Comma-separated text ("1,5,10") to a list of Integer.
	 */
	public static class StringToListNumberConverter extends Converter<String, List<Integer>> {

		public StringToListNumberConverter() {
			// A raw List.class, since a parameterized class literal does not exist.
			super(String.class, List.class);
		}

		@Override
		public List<Integer> convert(String text) {
			List<Integer> numbers = new ArrayList<Integer>();
			// Null gives an empty list, never null.
			for (String number : text == null ? new String[0] : text.split(",")) {
				// Blank pieces are skipped, so "1,,5" and " 3, 15" give [1, 5] and [3, 15]. A
				// non-numeric piece throws NumberFormatException.
				if (!number.trim().isEmpty()) {
					numbers.add(Integer.valueOf(number.trim()));
				}
			}
			return numbers;
		}
	}

	public static class ListNumberToStringConverter extends Converter<List<?>, String> {

		public ListNumberToStringConverter() {
			super(List.class, String.class);
		}

		@Override
		public String convert(List<?> numbers) {
			// Joined without spaces, so "3, 15" comes back from the model as "3,15".
			return numbers == null ? "" : numbers.stream().map(String::valueOf).collect(Collectors.joining(","));
		}
	}
}
