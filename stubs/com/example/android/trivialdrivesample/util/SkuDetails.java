/*
 * Stand-in for the in-app billing helper's details of one SKU.
 */
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
	private final String sku;
	private final String description;

	public SkuDetails(String sku, String description) {
		this.sku = sku;
		this.description = description;
	}

	public String getSku() {
		return sku;
	}

	public String getDescription() {
		return description;
	}
}
