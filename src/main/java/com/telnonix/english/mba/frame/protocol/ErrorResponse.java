/*
 * Carries the text that describes a network or parse failure.
 */
package com.telnonix.english.mba.frame.protocol;

/**
 * 网络或解析错误
 */
public class ErrorResponse {

	public String message;

	public ErrorResponse(String message) {
		this.message = message;
	}
}
