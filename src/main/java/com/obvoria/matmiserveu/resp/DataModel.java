package com.obvoria.matmiserveu.resp;

/** The credentials JSON the SDK is started with; field names are its keys. */
public class DataModel {
    private String clientID;
    private String clientSecret;
    private String apiUserName;
    private String device_type;
    private String device_name;
    private String clientRefID;
    private String transactionType;
    private String transactionAmount;
    private String applicationType;
    private String userName;
    private String loginID;
    private boolean skipReceipt;
    private String user_mobile_number;

    public void setClientID(String clientID) { this.clientID = clientID; }

    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }

    public void setApiUserName(String apiUserName) { this.apiUserName = apiUserName; }

    public void setDevice_type(String device_type) { this.device_type = device_type; }

    public void setDevice_name(String device_name) { this.device_name = device_name; }

    public void setClientRefID(String clientRefID) { this.clientRefID = clientRefID; }

    public void setTransactionType(String transactionType) { this.transactionType = transactionType; }

    public void setTransactionAmount(String transactionAmount) { this.transactionAmount = transactionAmount; }

    public void setApplicationType(String applicationType) { this.applicationType = applicationType; }

    public void setUserName(String userName) { this.userName = userName; }

    public void setLoginID(String loginID) { this.loginID = loginID; }

    public void setSkipReceipt(boolean skipReceipt) { this.skipReceipt = skipReceipt; }

    public void setUser_mobile_number(String user_mobile_number) { this.user_mobile_number = user_mobile_number; }
}
