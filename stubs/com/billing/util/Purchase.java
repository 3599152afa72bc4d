// Stand-in for Google Play in-app billing (see IabHelper): an owned item and the payload sent with it.
package com.billing.util;

public class Purchase {
	String sku;
	String developerPayload;

	public Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
