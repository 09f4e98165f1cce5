/*
 * Transaction kinds a request may ask for, each mapped to one SDK screen.
 */
package com.albebex.creditcards.base;

public enum CreditCardTransactionType {
	Sale, Refund, Void
}
