/*
 * Result record that the activity serializes to JSON with Gson, which by default omits null
 * fields. Only message and result are set on every outcome; the other fields depend on which
 * callback filled the record.
 */
package com.albebex.creditcards.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("message")
	public String message;
	@SerializedName("result")
	public String result;
	
	@SerializedName("auth")
	public String auth;
	@SerializedName("code")
	public String code;
	@SerializedName("host_ref")
	public String hostRef;
	@SerializedName("reference")
	public String reference;
	
	@SerializedName("amount")
	public String amount;
	@SerializedName("card_print")
	public String cardPrint;
	@SerializedName("cardType")
	public String cardType;
	@SerializedName("invoice")
	public String invoice;
	@SerializedName("transType")
	public String transType;
}
