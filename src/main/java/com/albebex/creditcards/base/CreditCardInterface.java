/*
 * Contract shared by a caller and a card-processing activity. It defines the intent extra keys,
 * the setResult codes, the strings carried in CreditCardResponse.result, and callbacks for the
 * three outcomes.
 */
package com.albebex.creditcards.base;

public interface CreditCardInterface {
	/**
	 * Format string whose %s is filled with a host name before use.
	 */
	public static final String CREDIT_URL = "http://%s:8080/credit";
	
	/**
	 * Activity result codes passed to setResult by the processing activity, one for each outcome.
	 */
	public static final int CREDIT_CARD_SUCCESS = 1000;
	public static final int CREDIT_CARD_DECLINE = 1001;
	public static final int CREDIT_CARD_ERROR = 1002;
	
	public static final String PARAM_AMOUNT = "amount";
	public static final String PARAM_TRANS_TYPE = "trans_type";
	public static final String PARAM_INVOICE = "invoice";
	
	public static final String DATA_TRANS_TYPE = "trans_type";
	public static final String DATA_AUTH = "authorization";
	public static final String DATA_INV = "invoice";
	public static final String DATA_CARD_TYPE = "card_type";
	public static final String DATA_MESSAGE = "message";
	public static final String DATA_CODE = "code";
	
	/**
	 * Values stored in CreditCardResponse.result, pairing with the result codes above.
	 */
	public static final String RESULT_SUCCESS = "success";
	public static final String RESULT_DECLINE = "decline";
	public static final String RESULT_ERROR = "error";
	
	/**
	 * Extra key under which the caller puts the serialized CreditCardRequest.
	 */
	public static final String INTENT_REQUEST = "cc_request_data";
	public static final String INTENT_RESPONSE = "cc_response_data";
	public static final int INTENT_PROCESS_CREDIT_CARD = 1500;
	
	
	public void onDecline(CreditCardResponse response);
	public void onError(CreditCardResponse response);
	public void onSuccess(CreditCardResponse response);
}
