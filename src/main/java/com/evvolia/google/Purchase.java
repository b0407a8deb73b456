package com.evvolia.google;

public class Purchase {
	public String getSku() { return null; }
}
