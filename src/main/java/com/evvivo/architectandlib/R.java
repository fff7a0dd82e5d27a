package com.evvivo.architectandlib;

public final class R {

	/** Class containing string identifiers. */
	public static final class string {

		public final static int app_name = 2131296380;
	}
}
