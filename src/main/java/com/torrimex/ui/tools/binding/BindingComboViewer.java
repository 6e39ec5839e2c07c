package com.torrimex.ui.tools.binding;

/**
 * Only declared as a field type (DeliveryPage); the log-level combo is bound directly there.
 */
public class BindingComboViewer {
}
