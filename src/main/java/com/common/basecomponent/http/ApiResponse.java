/*
 * Holds the success flag, numeric code and message of an API reply as plain fields, with no checks
 * and Java's default values until set.
 */
package com.common.basecomponent.http;

/**
 * API响应
 */
public class ApiResponse {
	private boolean success;
	private int code;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
