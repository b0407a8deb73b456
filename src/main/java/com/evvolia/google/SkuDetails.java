package com.evvolia.google;

public class SkuDetails {
	public String getPrice() { return null; }
}
