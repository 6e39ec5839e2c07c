/*
 * Lays out a row of host and port fields for a runtime parameter model object and binds them to
 * its host and port features with the editing domain. Each field starts enabled only when the
 * model already holds a value, and clicking its hyperlink label toggles it. The port binding maps
 * empty text to 0 and non-numeric text to -1. PortValidator, registered in the shared context,
 * reports -1 as an error while a host is set.
 */
package com.zenriza.quartz.cron.editor.composite;

import com.ibm.icu.text.NumberFormat;
import com.torrimex.quartz.cron.CronPackage;
import com.torrimex.quartz.cron.RuntimeParameter;
import com.torrimex.ui.tools.binding.BindingText;

import java.text.ParsePosition;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.databinding.EMFUpdateValueStrategy;
import org.eclipse.emf.databinding.edit.EMFEditProperties;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.IWidgetValueProperty;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class RuntimeParameterComposite extends Composite {

	private DataBindingContext ctx;
	private RuntimeParameter runtimeParameter;
	private EditingDomain domain;
	private FormToolkit toolkit;
	private Text hostTxt;
	private Text portTxt;
	private String currentHost;
	private Integer currentPort;
	private FormMessageWrapper mmng;

	public RuntimeParameterComposite(Composite parent, DataBindingContext ctx,
			RuntimeParameter runtimeParameter, EditingDomain domain, FormToolkit toolkit,
			String currentHost, Integer currentPort, FormMessageWrapper mmng) {
		super(parent, SWT.NONE);
		this.ctx = ctx;
		this.runtimeParameter = runtimeParameter;
		this.domain = domain;
		this.toolkit = toolkit;
		this.currentHost = currentHost;
		this.currentPort = currentPort;
		this.mmng = mmng;
		createComposite(parent);
	}

	private void createComposite(Composite parent) {
		GridDataFactory.fillDefaults().applyTo(this);
		// Two columns on this composite; the host and port row sits in an inner four-column
		// composite holding link, text, link, text.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);

		final Composite customRemoteComposite = new Composite(this, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(customRemoteComposite);
		GridLayoutFactory.fillDefaults().numColumns(4).applyTo(customRemoteComposite);
		Hyperlink customHost = toolkit.createHyperlink(customRemoteComposite, "Host: ", SWT.NONE); //$NON-NLS-1$
		customHost.addHyperlinkListener(new HyperlinkAdapter(){
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Toggles only the field's enabled state; the model is not changed.
				hostTxt.setEnabled(!hostTxt.getEnabled());
			}
		});
		hostTxt = toolkit.createText(customRemoteComposite, ""); //$NON-NLS-1$
		// Sets the RAP custom variant named disableEmpty on the field, which selects a matching
		// theme variant when running on RAP.
		hostTxt.setData("org.eclipse.rap.rwt.customVariant", "disableEmpty"); //$NON-NLS-1$ //$NON-NLS-2$
		hostTxt.setLayoutData(new GridData(100,SWT.DEFAULT));
		// Host needs no converters; the text maps straight to the string host feature.
		new BindingText(ctx, hostTxt,runtimeParameter,CronPackage.eINSTANCE.getRuntimeParameter_Host(),domain);

		Hyperlink customPort = toolkit.createHyperlink(customRemoteComposite, "Port: ", SWT.NONE); //$NON-NLS-1$
		customPort.addHyperlinkListener(new HyperlinkAdapter(){
			@Override
			public void linkActivated(HyperlinkEvent e) {
				portTxt.setEnabled(!portTxt.getEnabled());
			}
		});
		portTxt = toolkit.createText(customRemoteComposite, ""); //$NON-NLS-1$
		portTxt.setData("org.eclipse.rap.rwt.customVariant", "disableEmpty"); //$NON-NLS-1$ //$NON-NLS-2$
		portTxt.setLayoutData(new GridData(100,SWT.DEFAULT));
		// Error decoration handed to PortValidator; it stays hidden until the validator reports an
		// invalid port.
		ControlDecoration controlDecoration = new ControlDecoration(portTxt, SWT.LEFT | SWT.TOP);
		controlDecoration.setDescriptionText(Messages.RuntimeParameterComposite_8);
		FieldDecoration fieldDecoration = FieldDecorationRegistry
				.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		controlDecoration.setImage(fieldDecoration.getImage());
		controlDecoration.hide();

		IObservableValue hostObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getRuntimeParameter_Host()).observe(runtimeParameter);
		IObservableValue portObservable = EMFEditProperties.value(domain, CronPackage.eINSTANCE.getRuntimeParameter_Port()).observe(runtimeParameter);

		// Observes the model features, not the text fields, so the validator sees the converted
		// port value, including the -1 marker.
		ValidationStatusProvider valProvider = new PortValidator(controlDecoration, hostObservable, portObservable);
		ctx.addValidationStatusProvider(valProvider);
		ControlDecorationSupport.create(valProvider, SWT.RIGHT | SWT.TOP, customRemoteComposite);

		EMFUpdateValueStrategy portTargetToModel = new EMFUpdateValueStrategy() {
			@Override
			protected IStatus doSet(IObservableValue observableValue, Object value) {
				// A null value unsets the port in the model.
				if (value == null) {
					// Goes through the command stack so the unset can be undone like other edits.
					domain.getCommandStack().execute(
							new SetCommand(domain, runtimeParameter, CronPackage.eINSTANCE.getRuntimeParameter_Port(),SetCommand.UNSET_VALUE));
					return Status.OK_STATUS;
				}
				else {
					return super.doSet(observableValue, value);
				}
			}
			@Override
			public Object convert(Object value) {
				if(value instanceof String) {
					// Empty text becomes 0, which the model-to-target strategy shows as empty
					// again, so clearing the field round-trips.
					if ( ((String)value).isEmpty() ) return 0;
					else if ( ! isNumeric((String)value) ) {
						// -1 marks unparsable text such as "80a"; it is passed on to the model,
						// and PortValidator flags it when a host is set.
						return -1;
					}
				}
				// Numeric text goes to the default EMF conversion for the port feature's type.
				return super.convert(value);
			}
		};

		EMFUpdateValueStrategy portModelToTarget = new EMFUpdateValueStrategy() {
			@Override
			public Object convert(Object value) {
				// Port 0 shows as empty text; any other value, such as 8080, becomes "8080".
				if(value instanceof Integer && ((Integer)value).intValue() == 0) {
					return ""; //$NON-NLS-1$
				}
				else {
					return String.valueOf(value);
				}
			}
		};

		// Delayed by 300 ms so the model and validator update after typing pauses, not on each
		// keystroke.
		final IWidgetValueProperty prop = WidgetProperties.text(SWT.Modify);
		ctx.bindValue(
				prop.observeDelayed(300, portTxt),
				EMFEditProperties.value(domain,CronPackage.eINSTANCE.getRuntimeParameter_Port()).observe(runtimeParameter),
				portTargetToModel,
				portModelToTarget);

		// The fields are only editable when a custom host or port is already set.
		if(runtimeParameter != null) {
			hostTxt.setEnabled(runtimeParameter.getHost() != null && !runtimeParameter.getHost().isEmpty());
			portTxt.setEnabled(runtimeParameter.getPort() != 0);
		}
	}

	/**
	 * Parses with the default-locale ICU NumberFormat from index 0 and is true only if the parse
	 * consumed the whole string: "8080" ends at index 4 of 4, so true; "80a" stops at index 2 of
	 * 3, so false. An empty string returns true, since index 0 equals length 0.
	 */
	public static boolean isNumeric(String str) {
		NumberFormat formatter = NumberFormat.getInstance();
		ParsePosition pos = new ParsePosition(0);
		formatter.parse(str, pos);
		return str.length() == pos.getIndex();
	}

	/**
	 * MultiValidator tracks the host and port observables read in validate, so it reruns when
	 * either model value changes.
	 */
	public class PortValidator extends MultiValidator {

		private String key_invalid_port = "advanced_port_invalid"; //$NON-NLS-1$
		String message_invalid_port = Messages.RuntimeParameterComposite_11;
		private final IObservableValue hostObservable;
		private final IObservableValue portObservable;
		private final ControlDecoration controlDecoration;

		public PortValidator(ControlDecoration controlDecoration, IObservableValue hostObservable, IObservableValue portObservable) {
			super();
			this.hostObservable = hostObservable;
			this.portObservable = portObservable;
			this.controlDecoration = controlDecoration;
		}

		@Override
		protected IStatus validate() {
			// Without a non-empty host, or with a null port, nothing is checked and the code falls
			// through to OK.
			if (hostObservable.getValue() != null && !((String)hostObservable.getValue()).isEmpty() && portObservable.getValue() != null) {
				// -1 is the marker that portTargetToModel's convert produces for non-numeric text.
				if(((Integer)portObservable.getValue()).intValue() == -1) {
					controlDecoration.setDescriptionText(message_invalid_port);
					controlDecoration.show();
					return ValidationStatus.error(message_invalid_port);
				}
			}
			// Every non-error path clears the decoration and the keyed form message.
			controlDecoration.hide();
			mmng.removeMessage(key_invalid_port);
			return Status.OK_STATUS;
		}
	}
}
