package com.obvoria.utils;

/**
 * Request ids and the settings the app reads. The settings come from system properties, so each
 * installation (or a run here) points the app at its own backend.
 */
public class Constant {
    public static final int GET_MATM_ISU_GET_REF_NO = 101;
    public static final int UPDATE_MATM_ISU_TRANSACTION_DATA = 102;
    public static final int GET_AGENT_LIMIT = 103;
    public static final int GET_MATM_ISU_TRANS_HISTORY = 104;

    /** The backend's response code for success. */
    public static final String RESPONSE_CODE = "00";

    public static String BASE_URL = System.getProperty("obvoria.backend.url", "https://agent-backend.example/");
    public static String MATM_ISU_TOKEN = System.getProperty("obvoria.backend.token", "");
    public static String MATM_iServeU_ClientId_DecryptStr = System.getProperty("obvoria.matm.client", "");
    public static String MATM_iServeU_ClientSecret_DecryptStr = System.getProperty("obvoria.matm.secret", "");
    public static String MATM_iServeU_API_UserName_DecryptStr = System.getProperty("obvoria.matm.user", "");
}
