package com.evvolia.google;

public class Inventory {
	public boolean hasPurchase(String sku) { return false; }
	public Purchase getPurchase(String sku) { return null; }
	public SkuDetails getSkuDetails(String sku) { return null; }
}
