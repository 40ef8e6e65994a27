package com.smart.app;

/**
 * A failed server call: an HTTP status other than 200, a protocol error, or a network error.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;

	private byte type;
	private int code;

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	@Override
	public String getMessage() {
		return type == TYPE_HTTP_CODE ? "http status " + code : super.getMessage();
	}

	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	public static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	public static AppException network(Exception e) {
		return new AppException(TYPE_NETWORK, 0, e);
	}
}
