/*
 * Builds the package when CronPackage.eINSTANCE is first used: init loads the Ecore model from the
 * class path, copies it into this package, binds its classifiers to the Java types, then freezes
 * and registers it. The steps in init must keep their order, since binding needs the copied
 * classifiers and freezing must follow every change. The accessors then look each feature up by
 * class and feature name on every call.
 */
package com.torrimex.quartz.cron.impl;

import com.torrimex.quartz.cron.CronPackage;

import java.io.IOException;
import java.net.URL;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * The package, initialised by loading /model/cron.ecore as EMF's generated "load initialization"
 * code does: the classifiers get the instance classes of com.torrimex.quartz.cron (X for the class
 * X) and the enum literals get the Java enum constants.
 */
public class CronPackageImpl extends EPackageImpl implements CronPackage {

	/**
	 * Private, so instances come from init; the factory given here is the one
	 * CronFactory.eINSTANCE later obtains through getEFactoryInstance.
	 */
	private CronPackageImpl() {
		super(eNS_URI, new CronFactoryImpl());
	}

	/**
	 * Creates, loads and registers the package, and registers the XMI resource factory for the
	 * ".cron" schedule files unless one is already registered. Use {@link CronPackage#eINSTANCE}.
	 */
	public static CronPackage init() {
		// Initialises and registers EMF's XML type package before the model is loaded, so a
		// reference from the model to its namespace can resolve.
		XMLTypePackage.eINSTANCE.eClass();
		CronPackageImpl cronPackage = new CronPackageImpl();
		URL url = CronPackageImpl.class.getResource("/model/cron.ecore");
		// The Ecore resource factory is called directly, so loading does not depend on a registry
		// entry for the .ecore extension.
		Resource resource = new EcoreResourceFactoryImpl().createResource(URI.createURI(url.toString()));
		try {
			resource.load(null);
		} catch (IOException e) {
			// Wrapping the checked IOException lets init run from the eINSTANCE field initialiser.
			throw new WrappedException(e);
		}
		// Copies the classifiers and names of the loaded file's first root, its EPackage, into
		// this package.
		cronPackage.initializeFromLoadedEPackage(cronPackage, (EPackage) resource.getContents().get(0));
		cronPackage.createResource(eNS_URI);
		// Needs the classifiers copied by the previous step; afterwards each EEnumLiteral's
		// instance is the Java constant that CronFactoryImpl.createFromString hands back.
		cronPackage.fixEClassifiers();
		// Marks the package as complete, so it must come after every step that alters it.
		cronPackage.freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, cronPackage);
		// putIfAbsent keeps any factory already registered for the "cron" extension; otherwise
		// schedule files are read and written as XMI.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().putIfAbsent("cron", new XMIResourceFactoryImpl());
		return cronPackage;
	}

	/**
	 * An unknown class name throws NullPointerException, an unknown feature name gives null, and a
	 * feature of the other kind than the caller's return type fails at the caller with
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private <T extends EStructuralFeature> T feature(String eClass, String name) {
		return (T) ((EClass) getEClassifier(eClass)).getEStructuralFeature(name);
	}

	/**
	 * Each accessor repeats the lookup on every call, so its class and feature strings must match
	 * model/cron.ecore exactly.
	 */
	public EAttribute getQuartzType_Start() {
		return feature("QuartzType", "start");
	}

	public EAttribute getQuartzType_End() {
		return feature("QuartzType", "end");
	}

	public EAttribute getQuartzType_LastExecution() {
		return feature("QuartzType", "lastExecution");
	}

	public EAttribute getQuartzType_NextExecution() {
		return feature("QuartzType", "nextExecution");
	}

	public EAttribute getQuartzType_State() {
		return feature("QuartzType", "state");
	}

	public EAttribute getQuartzType_ScheduleName() {
		return feature("QuartzType", "scheduleName");
	}

	public EAttribute getQuartzType_TriggerName() {
		return feature("QuartzType", "triggerName");
	}

	public EAttribute getQuartzType_JobName() {
		return feature("QuartzType", "jobName");
	}

	public EAttribute getDeliveryType_Name() {
		return feature("DeliveryType", "name");
	}

	public EAttribute getDeliveryType_ExecutionType() {
		return feature("DeliveryType", "executionType");
	}

	public EAttribute getDeliveryType_SessionName() {
		return feature("DeliveryType", "sessionName");
	}

	public EAttribute getDeliveryType_LogLevel() {
		return feature("DeliveryType", "logLevel");
	}

	public EAttribute getDeliveryType_SelectedConfiguration() {
		return feature("DeliveryType", "selectedConfiguration");
	}

	public EAttribute getPurgeType_NumberToKeep() {
		return feature("PurgeType", "numberToKeep");
	}

	public EAttribute getPurgeType_PurgeUnit() {
		return feature("PurgeType", "purgeUnit");
	}

	public EAttribute getPurgeType_Sessions() {
		return feature("PurgeType", "sessions");
	}

	public EAttribute getPurgeType_Status() {
		return feature("PurgeType", "status");
	}

	public EAttribute getScheduleParameter_IsEnabled() {
		return feature("ScheduleParameter", "isEnabled");
	}

	public EAttribute getScheduleParameter_Value() {
		return feature("ScheduleParameter", "value");
	}

	public EAttribute getRuntimeParameter_Host() {
		return feature("RuntimeParameter", "host");
	}

	public EAttribute getRuntimeParameter_Port() {
		return feature("RuntimeParameter", "port");
	}

	public EAttribute getDailyIntervalTrigger_StartTimeOfDay() {
		return feature("DailyIntervalTrigger", "startTimeOfDay");
	}

	public EAttribute getDailyIntervalTrigger_EndTimeOfDay() {
		return feature("DailyIntervalTrigger", "endTimeOfDay");
	}

	public EAttribute getDailyIntervalTrigger_Interval() {
		return feature("DailyIntervalTrigger", "interval");
	}

	public EAttribute getDailyIntervalTrigger_IntervalUnit() {
		return feature("DailyIntervalTrigger", "intervalUnit");
	}

	public EAttribute getDailyIntervalTrigger_DayOfWeek() {
		return feature("DailyIntervalTrigger", "dayOfWeek");
	}

	public EAttribute getBasicCronType_Mode() {
		return feature("BasicCronType", "mode");
	}

	public EAttribute getBasicCronType_Every() {
		return feature("BasicCronType", "every");
	}

	public EAttribute getBasicCronType_Start() {
		return feature("BasicCronType", "start");
	}

	public EAttribute getBasicCronType_End() {
		return feature("BasicCronType", "end");
	}

	public EAttribute getBasicCronType_ListValues() {
		return feature("BasicCronType", "listValues");
	}

	public EAttribute getMonthCronType_Mode() {
		return feature("MonthCronType", "mode");
	}

	public EAttribute getMonthCronType_Every() {
		return feature("MonthCronType", "every");
	}

	public EAttribute getMonthCronType_Month() {
		return feature("MonthCronType", "month");
	}

	public EAttribute getDayCronType_Mode() {
		return feature("DayCronType", "mode");
	}

	public EAttribute getDayCronType_Every() {
		return feature("DayCronType", "every");
	}

	public EAttribute getDayCronType_Start() {
		return feature("DayCronType", "start");
	}

	public EAttribute getDayCronType_End() {
		return feature("DayCronType", "end");
	}

	public EAttribute getDayOfWeek_Mode() {
		return feature("DayOfWeek", "mode");
	}

	/**
	 * The model must declare day on DayOfWeek as a reference, since the implicit cast here is to
	 * EReference.
	 */
	public EReference getDayOfWeek_Day() {
		return feature("DayOfWeek", "day");
	}

	public EAttribute getDayOfMonth_Mode() {
		return feature("DayOfMonth", "mode");
	}

	public EReference getDayOfMonth_Day() {
		return feature("DayOfMonth", "day");
	}
}
