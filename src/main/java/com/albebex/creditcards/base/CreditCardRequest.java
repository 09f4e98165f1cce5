/*
 * Serializable request carried in an intent extra. amount, invoice and transType may each be null,
 * and the activity checks each one.
 */
package com.albebex.creditcards.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@SerializedName("amount")
	public Float amount;
	@SerializedName("invoice")
	public String invoice;
	@SerializedName("trans_type")
	public CreditCardTransactionType transType;
}
