package com.evvolia.google;

public class IabResult {
	public boolean isSuccess() { return false; }
	public boolean isFailure() { return true; }
}
