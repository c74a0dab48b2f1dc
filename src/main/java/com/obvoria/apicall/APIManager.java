/*
 * Each public method turns its request into a JSON body or an encoded query string, and call runs
 * it on a shared thread pool as an HttpURLConnection to Constant.BASE_URL plus the path, with the
 * bearer token. The reply text or error text goes to report, which posts to the main thread. There
 * it calls onApiSuccess for a 2xx status and onApiFailure for anything else, then onApiFinish. A
 * status of -1 means no HTTP status was read, either because the body could not be built or
 * because the connection failed.
 */
package com.obvoria.apicall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the agent backend off the main thread and reports each call to the listener on the main
 * thread, by the request id the caller gave.
 */
public class APIManager {
    /**
     * One cached pool for every instance; it creates threads as requests need them and reuses idle
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Results are posted through the main looper, so listeners can touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private onApiListener listener;

    public interface onApiListener {
        void onApiSuccess(int requestId, int statusCode, String response);

        void onApiFailure(int requestId, int statusCode, String response);

        void onApiFinish(int requestId, int statusCode, String response);
    }

    public APIManager(Context context) {
    }

    public void setListner(onApiListener listener) {
        this.listener = listener;
    }

    /**
     * isWithdrawal picks withdrawal or balance as the transactionType. If building the body
     * throws, the listener gets -1 and the message through onApiFailure, then onApiFinish.
     */
    public void getMATMISUReferenceNumber(int requestId, String agentCode, boolean isWithdrawal, String amount, String mobileNo) {
        try {
            JSONObject body = new JSONObject()
                    .put("agentCode", agentCode)
                    .put("transactionType", isWithdrawal ? "withdrawal" : "balance")
                    .put("amount", amount)
                    .put("mobileNo", mobileNo);
            call(requestId, "POST", "matm/reference", body.toString());
        } catch (JSONException e) {
            report(requestId, -1, e.getMessage());
        }
    }

    /**
     * agentCode comes from PreferenceManager.getKCode, not from a parameter. org.json drops a key
     * whose value is null, so null fields are left out of the body.
     */
    public void updateMATMISUTransactionData(int requestId, String clientRefId, String transactionId, String transactionAmount,
                                             String status, String responseCode, String errorMessage, String balanceAmount,
                                             String cardHolderName, String cardNumber, String cardType, String rrn, String mid, String tid) {
        try {
            JSONObject body = new JSONObject()
                    .put("agentCode", PreferenceManager.getKCode())
                    .put("clientRefId", clientRefId)
                    .put("transactionId", transactionId)
                    .put("transactionAmount", transactionAmount)
                    .put("status", status)
                    .put("responseCode", responseCode)
                    .put("errorMessage", errorMessage)
                    .put("balanceAmount", balanceAmount)
                    .put("cardHolderName", cardHolderName)
                    .put("cardNumber", cardNumber)
                    .put("cardType", cardType)
                    .put("rrn", rrn)
                    .put("mid", mid)
                    .put("tid", tid);
            call(requestId, "POST", "matm/update", body.toString());
        } catch (JSONException e) {
            report(requestId, -1, e.getMessage());
        }
    }

    public void getAgentLimit(int requestId, String agentCode) {
        // The agent code is URL-encoded, so AB 12 is sent as AB+12.
        call(requestId, "GET", "agent/limit?agentCode=" + encode(agentCode), null);
    }

    public void getMATMISUTransactionHistory(int requestId, String agentCode) {
        call(requestId, "GET", "matm/history?agentCode=" + encode(agentCode), null);
    }

    /**
     * On any exception, such as a null value, the value is returned unencoded, and a null agent
     * code then appears as the text null in the query.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private void call(final int requestId, final String method, final String path, final String body) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception comes before a response code is read.
                int statusCode = -1;
                String response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
                    connection.setRequestMethod(method);
                    // Connecting may take up to 15 s and each read up to 30 s before the call
                    // fails into the catch below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    connection.setRequestProperty("Authorization", "Bearer " + Constant.MATM_ISU_TOKEN);
                    // Only requests with a body open the output stream and set the JSON content
                    // type; GET calls pass null.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    statusCode = connection.getResponseCode();
                    // For 400 and above getInputStream throws, so the error stream is read
                    // instead. It can be null, which gives an empty response.
                    InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    response = in == null ? "" : read(in);
                } catch (Exception e) {
                    // Appending "" turns a null message into the text null, so the listener never
                    // receives a null response.
                    response = e.getMessage() + "";
                }
                // Reached on success and on failure alike, so every call produces exactly one
                // report.
                report(requestId, statusCode, response);
            }
        });
    }

    private void report(final int requestId, final int statusCode, final String response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the result is delivered, so one set after the call
                // still gets it and a null one drops it.
                if (listener == null) return;
                // 200 to 299 count as success; 404 or -1 go to onApiFailure.
                if (statusCode >= 200 && statusCode < 300) {
                    listener.onApiSuccess(requestId, statusCode, response);
                } else {
                    listener.onApiFailure(requestId, statusCode, response);
                }
                // Runs after either branch, for cleanup that doesn't depend on the outcome.
                listener.onApiFinish(requestId, statusCode, response);
            }
        });
    }

    /**
     * try-with-resources closes the stream; the loop ends when read returns -1. Decoding the whole
     * buffer once at the end keeps a multi-byte UTF-8 character intact even when it is split
     * across two 4096-byte reads.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
