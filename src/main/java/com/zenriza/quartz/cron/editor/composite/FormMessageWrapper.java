/*
 * Wraps a form's message manager and keeps a per-provider copy of the message texts, so that
 * switching the current provider name replaces the shown messages with the ones stored for that
 * provider. The add and remove calls update both the stored copy under the current provider and
 * the wrapped manager. The other calls pass straight through to the wrapped manager. A caller sets
 * the provider name first, and every later add or remove belongs to that provider until the next
 * switch.
 */
package com.zenriza.quartz.cron.editor.composite;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.IMessagePrefixProvider;

/**
 * 
 * Form message wrapper that allow to filter messages by name
 */
public class FormMessageWrapper implements IMessageManager {

	/**
	 * Wrapped manager that does the display; every method ends in a call on it.
	 */
	private IMessageManager mmng;
	/**
	 * Provider name mapped to message key and text; only the text is kept, not type, data or
	 * control.
	 */
	private Map<String, Map<String, String>> messages;
	private String currentMessageProvider;

	/**
	 * FormMessage wrapper
	 * @param mmng IMessageManager
	 */
	public FormMessageWrapper(IMessageManager mmng) {
		this.mmng = mmng;
		messages = new HashMap<String, Map<String, String>>();
		// Messages added before any provider is set are stored under this initial name.
		currentMessageProvider = "";
	}

	/**
	 * Set the current provider name
	 * @param providerName String
	 */
	public void setCurrentMessageProvider(String providerName) {
		currentMessageProvider = providerName;
		// Shown messages are cleared first so only the new provider's set appears; the stored
		// copies of other providers are kept.
		mmng.removeAllMessages();
		Map<String, String> currentMessages = messages.get(currentMessageProvider);
		if (currentMessages != null) {
			for (String key : currentMessages.keySet()) {
				// Each stored message is shown again as an error with null data and no control,
				// whatever type it had when added.
				mmng.addMessage(key, currentMessages.get(key), null, IMessageProvider.ERROR);
			}
		}
	}

	/**
	 * @see IMessageManager
	 */
	public void addMessage(Object key, String messageText, Object data, int type) {
		Map<String, String> message = messages.get(currentMessageProvider);
		if (message == null) {
			message = new HashMap<String, String>();
			messages.put(currentMessageProvider, message);
		}
		// The key must be a String or this cast throws ClassCastException; adding the same key
		// again replaces the stored text.
		message.put((String) key, messageText);
		mmng.addMessage(key, messageText, data, type);
	}

	/**
	 * @see IMessageManager
	 */
	public void addMessage(Object key, String messageText, Object data, int type, Control control) {
		Map<String, String> message = messages.get(currentMessageProvider);
		if (message == null) {
			message = new HashMap<String, String>();
			messages.put(currentMessageProvider, message);
		}
		// The control is not stored, so after a provider switch this message comes back without
		// its control.
		message.put((String) key, messageText);
		mmng.addMessage(key, messageText, data, type, control);
	}

	/**
	 * @see IMessageManager
	 */
	public void removeMessage(Object key) {
		// Only the current provider's copy is removed; a message with the same key stored under
		// another provider stays.
		if (messages.containsKey(currentMessageProvider)) {
			Map<String, String> message = messages.get(currentMessageProvider);
			if (message.containsKey(key)) {
				message.remove(key);
			}
		}
		mmng.removeMessage(key);
	}

	/**
	 * @see IMessageManager
	 */
	public void removeMessages() {
		// Clears only the displayed general messages; stored messages come back on the next
		// provider switch.
		mmng.removeMessages();
	}

	/**
	 * @see IMessageManager
	 */
	public void removeMessage(Object key, Control control) {
		if (messages.containsKey(currentMessageProvider)) {
			messages.get(currentMessageProvider).remove(key);
		}
		mmng.removeMessage(key, control);
	}

	/**
	 * @see IMessageManager
	 */
	public void removeMessages(Control control) {
		// The stored map is untouched, so these messages return on the next provider switch.
		mmng.removeMessages(control);
	}

	/**
	 * @see IMessageManager
	 */
	public void removeAllMessages() {
		mmng.removeAllMessages();
		// Drops the stored messages of every provider, unlike the removeMessages variants.
		messages.clear();
	}

	/**
	 * @see IMessageManager
	 */
	public void update() {
		mmng.update();
	}

	/**
	 * @see IMessageManager
	 */
	public void setAutoUpdate(boolean enabled) {
		mmng.setAutoUpdate(enabled);
	}

	/**
	 * @see IMessageManager
	 */
	public boolean isAutoUpdate() {
		return mmng.isAutoUpdate();
	}

	/**
	 * @see IMessageManager
	 */
	public void setMessagePrefixProvider(IMessagePrefixProvider provider) {
		mmng.setMessagePrefixProvider(provider);

	}

	/**
	 * @see IMessageManager
	 */
	public IMessagePrefixProvider getMessagePrefixProvider() {
		return mmng.getMessagePrefixProvider();
	}

	/**
	 * @see IMessageManager
	 */
	public void setDecorationPosition(int position) {
		mmng.setDecorationPosition(position);
	}

	/**
	 * @see IMessageManager
	 */
	public int getDecorationPosition() {
		return mmng.getDecorationPosition();
	}

	/**
	 * @see IMessageManager
	 */
	public String createSummary(IMessage[] messages) {
		return mmng.createSummary(messages);
	}

}
