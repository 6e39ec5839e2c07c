package com.torrimex.quartz.cron.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import com.torrimex.quartz.cron.BasicCronType;
import com.torrimex.quartz.cron.CronDay;
import com.torrimex.quartz.cron.CronDayOfWeek;
import com.torrimex.quartz.cron.CronFactory;
import com.torrimex.quartz.cron.CronTrigger;
import com.torrimex.quartz.cron.DailyIntervalTrigger;
import com.torrimex.quartz.cron.DayCronType;
import com.torrimex.quartz.cron.DayOfMonth;
import com.torrimex.quartz.cron.DayOfWeek;
import com.torrimex.quartz.cron.DeliveryType;
import com.torrimex.quartz.cron.DocumentRoot;
import com.torrimex.quartz.cron.MonthCronType;
import com.torrimex.quartz.cron.PurgeType;
import com.torrimex.quartz.cron.RuntimeParameter;
import com.torrimex.quartz.cron.ScheduleParameter;

/** Creates the typed objects of the package; enum values are read from their literals. */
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
			default -> throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		};
		object.eSetClass(eClass);
		return object;
	}

	/** EFactoryImpl gives an enum's EEnumLiteral; the model's values are the Java enum constants. */
	@Override
	public Object createFromString(EDataType eDataType, String value) {
		Object result = super.createFromString(eDataType, value);
		return result instanceof EEnumLiteral ? ((EEnumLiteral) result).getInstance() : result;
	}

	@SuppressWarnings("unchecked")
	private <T> T create(String eClass) {
		return (T) create((EClass) getEPackage().getEClassifier(eClass));
	}

	public DocumentRoot createDocumentRoot() {
		return create("DocumentRoot");
	}

	public DeliveryType createDeliveryType() {
		return create("DeliveryType");
	}

	public PurgeType createPurgeType() {
		return create("PurgeType");
	}

	public CronTrigger createCronTrigger() {
		return create("CronTrigger");
	}

	public DailyIntervalTrigger createDailyIntervalTrigger() {
		return create("DailyIntervalTrigger");
	}

	public BasicCronType createBasicCronType() {
		return create("BasicCronType");
	}

	public MonthCronType createMonthCronType() {
		return create("MonthCronType");
	}

	public DayCronType createDayCronType() {
		return create("DayCronType");
	}

	public DayOfWeek createDayOfWeek() {
		return create("DayOfWeek");
	}

	public DayOfMonth createDayOfMonth() {
		return create("DayOfMonth");
	}

	public CronDay createCronDay() {
		return create("CronDay");
	}

	public CronDayOfWeek createCronDayOfWeek() {
		return create("CronDayOfWeek");
	}

	public ScheduleParameter createScheduleParameter() {
		return create("ScheduleParameter");
	}

	public RuntimeParameter createRuntimeParameter() {
		return create("RuntimeParameter");
	}
}
