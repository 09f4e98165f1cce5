/*
 * Stand-in for the PayAnywhere SDK, which can't be had here: the answers of the card reader
 * and the payment gateway, with only the callbacks that PayAnywhereActivity implements.
 */
package com.nabancard.sdkadvanced;

public interface SDKAdvancedCallbacks {

    void approvedTransaction(String message, String reference, String trans_type,
            String invoice_num, String card_type);

    void declinedTransaction(String message, String response);

    void cancelledTransaction();

    void mostRecentEmailTransaction(String email);
}
