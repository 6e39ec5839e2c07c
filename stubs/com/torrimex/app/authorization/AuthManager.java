// Stand-in for the product's sign-in and rights service: the signed-in user holds every action.
package com.torrimex.app.authorization;

public final class AuthManager {

	private AuthManager() {
	}

	public static boolean isAuthorized(Action action) {
		return true;
	}
}
