/*
 * Exposes the C2D message permission name as a single string constant.
 */
package com.telrorix;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.postresdeliciosos.permission.C2D_MESSAGE";
	}
}
