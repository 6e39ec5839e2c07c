// Stand-in for the product's sign-in and rights service: the actions a user may be granted.
package com.torrimex.app.authorization;

public enum Action {
	RUNTIME_DELIVERY_SCHEDULE_UPDATE
}
