/*
 * Editor input for one trigger under a delivery resource, carrying the connection details,
 * repository directory and log level the editor needs. One constructor takes an existing schedule
 * resource and uses its parent as the delivery. The other takes the delivery itself with no
 * schedule and an isNew flag. Equality and hash code use only scheduleEditorId, built from the
 * delivery's resource id and the trigger name, so two inputs for the same pair count as the same
 * editor input.
 */
package com.zenriza.quartz.cron.editor.editor.input;

import com.zenriza.ui.common.resource.IResource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class ScheduleEditorInput implements IEditorInput {

	private String host;

	private IResource delivery;

	private int port;

	private String triggerName;

	private URI uri;

	private String deliveryId;

	private String scheduleEditorId;

	private String scheduleName;

	private boolean isNew;

	private IResource schedule;

	private String user;

	private String password;
	
	private String repoDir;

	private String logLevel;

	public ScheduleEditorInput(URI uri, String triggerName, IResource resource, String host, int port, final String user, final String password, String deliveryId, String repoDir, String logLevel) {
		this.uri = uri;
		this.triggerName = triggerName;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		// The resource must have a parent, or getResourceId below throws NullPointerException.
		this.delivery = resource.getParent();
		this.schedule = resource;
		this.isNew = false;
		// For example, delivery resource id 42 and trigger "t1" give "42/t1".
		this.scheduleEditorId = String.valueOf(this.delivery.getResourceId()) + "/" + this.triggerName;
		this.deliveryId = deliveryId;
		this.repoDir = repoDir;
		this.logLevel = logLevel;
		// Only this constructor sets scheduleName; the other leaves it null, so getName falls back
		// to the trigger name.
		this.scheduleName = resource.getName();
	}
	
	public String getRepoDir() {
		return repoDir;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public ScheduleEditorInput(URI uri, String triggerName, IResource delivery, String host, int port, final String user, final String password, String deliveryId, boolean isNew, String repoDir, String logLevel) {
		this.uri = uri;
		this.triggerName = triggerName;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.delivery = delivery;
		// Nothing is stored yet, so getSchedule returns null for this input.
		this.schedule = null;
		this.isNew = isNew;
		this.repoDir = repoDir;
		this.logLevel = logLevel;
		this.scheduleEditorId = String.valueOf(this.delivery.getResourceId()) + "/" + this.triggerName;
		this.deliveryId = deliveryId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ScheduleEditorInput other = (ScheduleEditorInput) obj;
		// Uri, host, port and names are ignored; only the editor id decides equality.
		if (!scheduleEditorId.equals(other.scheduleEditorId)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return scheduleEditorId.hashCode();
	}

	public String getDeliveryId() {
		return this.deliveryId;
	}

	public String getHost() {
		return this.host;
	}

	public int getPort() {
		return this.port;
	}

	public IResource getDelivery() {
		return this.delivery;
	}

	public IResource getSchedule() {
		return this.schedule;
	}

	/**
	 * Equality and hashCode follow this value, so changing it changes the input's identity.
	 */
	public void setScheduleEditorId(String editorId) {
		this.scheduleEditorId = editorId;
	}

	public URI getUri() {
		return this.uri;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		// The resource name is preferred; the trigger name is used when none was given.
		return (this.scheduleName == null ? this.triggerName : this.scheduleName);
	}

	public String getScheduleEditorId() {
		return this.scheduleEditorId;
	}

	public boolean isNew() {
		return this.isNew;
	}

	public void setNew(boolean b) {
		this.isNew = b;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return this.triggerName;
	}

	public String getPassword() {
		return password;
	}

	public String getUser() {
		return user;
	}

}
