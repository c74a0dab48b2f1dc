package com.obvoria.matmiserveu.resp;

import com.google.gson.annotations.SerializedName;

/** The transaction JSON the SDK hands back (buildTransactionJson). */
public class MATMISUTransResp {
    private String flag;
    @SerializedName("TRANSACTION_ID") private String transactionId;
    @SerializedName("TRANSACTION_AMOUNT") private String transactionAmount;
    @SerializedName("RRN_NO") private String rrnNo;
    @SerializedName("RESPONSE_CODE") private String responseCode;
    @SerializedName("AMOUNT") private String amount;
    @SerializedName("MID") private String mid;
    @SerializedName("TID") private String tid;
    @SerializedName("CARD_TYPE") private String cardType;
    @SerializedName("CARD_NUMBER") private String cardNumber;
    @SerializedName("CARD_HOLDERNAME") private String cardHoldername;

    public String getFlag() { return flag; }

    public String getTransactionId() { return transactionId; }

    public String getTransactionAmount() { return transactionAmount; }

    public String getRrnNo() { return rrnNo; }

    public String getResponseCode() { return responseCode; }

    public String getAmount() { return amount; }

    public String getMid() { return mid; }

    public String getTid() { return tid; }

    public String getCardType() { return cardType; }

    public String getCardNumber() { return cardNumber; }

    public String getCardHoldername() { return cardHoldername; }
}
