package com.zenriza.ui.common.resource;

/**
 * A resource of the program that hosts the editors (a delivery, a schedule), as the editors see it.
 */
public interface IResource {

	IResource getParent();

	String getResourceId();

	String getName();

	/**
	 * Reloads the resource from the server, with its children when deep.
	 */
	void synchronize(boolean deep);
}
