/*
 * Holds the custom permission names as string constants, each prefixed with the application
 * package, so other code can refer to them without repeating the literals.
 */
package com.telnonix.english.mba;

public final class Manifest {
	public static final class permission {
		public static final String ACCESS_DOWNLOAD_MANAGER = "com.telnonix.english.mba.permission.ACCESS_DOWNLOAD_MANAGER";
		public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.telnonix.english.mba.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
		public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.telnonix.english.mba.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
	}
}
