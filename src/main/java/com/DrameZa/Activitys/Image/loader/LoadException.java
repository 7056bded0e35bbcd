/*
 * Carries a numeric load result code from a loader's failed step, together with the loader that
 * raised it.
 */
package com.DrameZa.Activitys.Image.loader;

class LoadException extends Exception {
	public static final int NO_EXCEPTION = 0;
	public static final int FILE_EXISTS = -2;
	public static final int INVALID_INDEX = -1;
	public static final int LOAD_FAIL = -3;
	/**
	 * Unlike the other failures, cancellation uses a positive code.
	 */
	public static final int CANCELLED_PROCESS = 4;
	public static final int FILE_ON_DISK = -5;
	private final int code;
	final CacheImageLoader loader;

	public LoadException(CacheImageLoader loader, int code) {
		super();
		this.loader = loader;
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
