/*
 * Creates the model's objects by mapping each EClass name to its implementation and attaching the
 * EClass, and hands back Java enum constants for enum values read from files. The typed creators
 * look their EClass up in the package, so the package must be loaded first.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.CronFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the typed objects of the package; enum values are read from their literals.
 */
public class CronFactoryImpl extends EFactoryImpl implements CronFactory {

	@Override
	public EObject create(EClass eClass) {
		CronObjectImpl object = switch (eClass.getName()) {
			case "DocumentRoot" -> new DocumentRootImpl();
			case "DeliveryType" -> new DeliveryTypeImpl();
			case "PurgeType" -> new PurgeTypeImpl();
			case "CronTrigger" -> new CronTriggerImpl();
			case "DailyIntervalTrigger" -> new DailyIntervalTriggerImpl();
			case "BasicCronType" -> new BasicCronTypeImpl();
			case "MonthCronType" -> new MonthCronTypeImpl();
			case "DayCronType" -> new DayCronTypeImpl();
			case "DayOfWeek" -> new DayOfWeekImpl();
			case "DayOfMonth" -> new DayOfMonthImpl();
			case "CronDay" -> new CronDayImpl();
			case "CronDayOfWeek" -> new CronDayOfWeekImpl();
			case "ScheduleParameter" -> new ScheduleParameterImpl();
			case "RuntimeParameter" -> new RuntimeParameterImpl();
			// Any name not listed, such as QuartzType or Trigger, ends here with an exception.
			default -> throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		};
		// The object's dynamic storage is laid out by its EClass, so this must precede any get or
		// set call.
		object.eSetClass(eClass);
		return object;
	}

	/**
	 * EFactoryImpl gives an enum's EEnumLiteral; the model's values are the Java enum constants.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String value) {
		Object result = super.createFromString(eDataType, value);
		// For ExecType, for example, "Command line" becomes ExecType.COMMAND_LINE; values of other
		// data types pass through unchanged.
		return result instanceof EEnumLiteral ? ((EEnumLiteral) result).getInstance() : result;
	}

	@SuppressWarnings("unchecked")
	private <T> T create(String eClass) {
		return (T) create((EClass) getEPackage().getEClassifier(eClass));
	}

	public CronDay createCronDay() {
		return create("CronDay");
	}

	public CronDayOfWeek createCronDayOfWeek() {
		return create("CronDayOfWeek");
	}
}
