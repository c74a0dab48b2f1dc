package com.obvoria.matmiserveu.resp;

import java.util.List;

/** The backend's answer to a reference number request. */
public class MATMISUGetRefNoResp {
    private List<Response> response;

    public List<Response> getResponse() { return response; }

    public static class Response {
        private String responseCode;
        private String responseMessage;
        private String transactionID;

        public String getResponseCode() { return responseCode; }

        public String getResponseMessage() { return responseMessage; }

        public String getTransactionID() { return transactionID; }
    }
}
