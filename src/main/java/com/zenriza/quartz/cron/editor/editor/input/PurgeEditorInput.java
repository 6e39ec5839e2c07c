/*
 * Carries what an editor needs to open one log purge: the model URI, the engine's connection
 * details and whether the purge is new. Identity rests on the editor id alone, which starts as the
 * trigger name and can be replaced through setPurgeEditorId, so equals and hashCode change with
 * it. The input has no adapters, no image and no persistable element, and reports that it does not
 * exist.
 */
package com.zenriza.quartz.cron.editor.editor.input;

import java.util.Objects;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for one log purge. Equality uses only the editor id (the purge's trigger name), so
 * two inputs for the same purge open the same editor.
 */
public class PurgeEditorInput implements IEditorInput {

	private URI uri;

	private String purgeEditorId;

	private String host;

	private int port;

	private String user;

	private String password;

	private boolean isNew;

	private boolean isSaveAllowed = true;

	public PurgeEditorInput(URI uri, String triggerName, String host, int port, String user, String password, boolean isNew) {
		this.uri = uri;
		this.purgeEditorId = triggerName;
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.isNew = isNew;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		return Objects.equals(purgeEditorId, ((PurgeEditorInput) obj).purgeEditorId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(purgeEditorId);
	}

	public URI getUri() {
		return uri;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public boolean isNew() {
		return isNew;
	}

	/**
	 * Called once the engine has given a new purge its trigger name.
	 */
	public void setPurgeEditorId(String purgeEditorId) {
		// Changing the id changes equals and hashCode, so an input held in a hash-based collection
		// must be taken out before this call and put back after it.
		this.purgeEditorId = purgeEditorId;
	}

	public void setSaveAllowed(boolean isSaveAllowed) {
		this.isSaveAllowed = isSaveAllowed;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		// A purge with no id yet shows an empty name, and the tooltip repeats it.
		return purgeEditorId == null ? "" : purgeEditorId;
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}
}
