package com.zenriza.quartz.cron.editor.composite;

import com.torrimex.quartz.cron.Trigger;

import org.eclipse.emf.databinding.EMFDataBindingContext;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Base for trigger editor parts. Subclasses build their widgets and bind them during construction.
 */
public abstract class TriggerComposite {

	protected FormToolkit toolkit;
	protected EditingDomain  domain;
	protected ComposedAdapterFactory adapterFactory;
	protected Trigger triggerEObject;
	protected EMFDataBindingContext ctx;
	protected FormMessageWrapper mmng;

	/**
	 * Base constructor for the trigger parts. The toolkit is used to create the composite,
	 * the editing domain to apply changes to the trigger model, and the binding context
	 * collects the validation of this part. Creates the composite and binds it.
	 * @param parent
	 * @param toolkit
	 * @param triggerEObject
	 * @param domain
	 * @param adapterFactory
	 * @param mmng
	 * @param ctx
	 */
	TriggerComposite(Composite parent, FormToolkit toolkit, Trigger triggerEObject, EditingDomain domain, ComposedAdapterFactory adapterFactory, FormMessageWrapper mmng, EMFDataBindingContext ctx) {
		this.toolkit = toolkit;
		this.domain = domain;
		this.adapterFactory = adapterFactory;
		this.triggerEObject = triggerEObject;
		this.ctx = ctx;
		this.mmng = mmng;
		// Called from the constructor before subclass fields are initialised. Overrides of
		// createComposite and bind must not rely on subclass field initialisers, and
		// createComposite runs before bind.
		this.createComposite(parent);
		bind();
	}

	public abstract boolean isTriggerValid();

	public abstract void createComposite(Composite parent);

	public abstract void bind();

}
