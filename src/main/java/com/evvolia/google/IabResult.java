/*
 * Pairs a billing response code with a message; only code 0, IabHelper.OK, is success, and every
 * other code is a failure.
 */
package com.evvolia.google;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() { return mResponse == IabHelper.OK; }
	public boolean isFailure() { return !isSuccess(); }

	@Override
	public String toString() { return mMessage + " (response: " + mResponse + ")"; }
}
