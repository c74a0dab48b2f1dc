/*
 * Runs a micro-ATM cash withdrawal or balance enquiry, then turns its result into an on-screen
 * summary, a PDF receipt and a Bluetooth thermal printout. On submit the form is validated and the
 * backend is asked for a reference number. onApiSuccess sends that reply to
 * GetReferenceNumberResponseHandle, which stores it in clientRefId and hands a JSON DataModel to
 * the SDK's MatmActivity. The SDK later calls onMatmSDKFinish or onMatmSDKFailure, and both report
 * the outcome through the update API. setBalEnquiryInfo fills the result views and the shared
 * receiptHeader, receiptBody and printText fields, which the download and print actions read
 * afterwards.
 */
package com.obvoria.matmiserveu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.activity.BaseActivity;
import com.obvoria.activity.MainActivity;
import com.obvoria.activity.SettingsActivity;
import com.obvoria.apicall.APIManager;
import com.obvoria.matmiserveu.resp.DataModel;
import com.obvoria.matmiserveu.resp.MATMISUGetRefNoResp;
import com.obvoria.matmiserveu.resp.MATMISUTransResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.PreferenceManager;
import com.obvoria.utils.Utils;
import com.obvoria.utils.thermalprinter.async.AsyncBluetoothEscPosPrint;
import com.obvoria.utils.thermalprinter.async.AsyncEscPosPrint;
import com.obvoria.utils.thermalprinter.async.AsyncEscPosPrinter;
import com.sdk.matmsdk.ui.MatmActivity;
import com.sdk.matmsdk.utils.MATMOnFinishListener;
import com.sdk.matmsdk.utils.constants.MatmSdkConstants;
import com.shaz.library.erp.RuntimePermissionHandler;
import com.shaz.library.erp.RuntimePermissionUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Suppresses the lint warning raised by the switch statements over R.id values in this class.
 */
@SuppressLint("NonConstantResourceId")
public class MATMIServeUDashboardActivity extends BaseActivity implements TextToSpeech.OnInitListener, MATMOnFinishListener {
    /**
     * Request code that ties the permission request in printReceiptTask to the matching cases in
     * mPermissionListener; the listener does nothing for any other code.
     */
    private static final int RC_PERMISSIONS_PERM = 123;
    /**
     * Permission set asked for below Android 12.
     */
    private static final String[] PERMISSIONS_LIST = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
    /**
     * Used from Android 12 (API S) on, where Bluetooth connect and scan are runtime permissions in
     * addition to the legacy pair.
     */
    private static final String[] PERMISSIONS_ANDROID12_LIST = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until then, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.llAmountContainer)
    LinearLayout llAmountContainer;
    @BindView(R.id.rbtnBalEnquiry)
    RadioButton rbtnBalEnquiry;
    @BindView(R.id.rbtnWithdrawal)
    RadioButton rbtnWithdrawal;
    @BindView(R.id.segmentGroup)
    SegmentedGroup segmentGroup;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvInLayMobileNo)
    TextInputLayout tvInLayMobileNo;
    @BindView(R.id.tvInEditMobileNo)
    TextInputEditText tvInEditMobileNo;
    @BindView(R.id.tvInLayAmount)
    TextInputLayout tvInLayAmount;
    @BindView(R.id.tvInEditAmount)
    TextInputEditText tvInEditAmount;
    @BindView(R.id.tvInLayRemarks)
    TextInputLayout tvInLayRemarks;
    @BindView(R.id.llTransReceiptDownload)
    LinearLayout llTransReceiptDownload;
    @BindView(R.id.llTransReceiptPrint)
    LinearLayout llTransReceiptPrint;
    @BindView(R.id.llBalEnquiryContainer)
    LinearLayout llBalEnquiryContainer;
    @BindView(R.id.tvRespTitle)
    AppCompatTextView tvRespTitle;
    @BindView(R.id.tvTransStatus)
    AppCompatTextView tvTransStatus;
    @BindView(R.id.tvCardHolderName)
    AppCompatTextView tvCardHolderName;
    @BindView(R.id.tvCardNumber)
    AppCompatTextView tvCardNumber;
    @BindView(R.id.tvCardType)
    AppCompatTextView tvCardType;
    @BindView(R.id.tvClientTransID)
    AppCompatTextView tvClientTransID;
    @BindView(R.id.tvTerminalId)
    AppCompatTextView tvTerminalId;
    @BindView(R.id.tvRRN)
    AppCompatTextView tvRRN;
    @BindView(R.id.tvFailReason)
    AppCompatTextView tvFailReason;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvCurrentAmount)
    AppCompatTextView tvCurrentAmount;
    @BindView(R.id.llWithdrawalAmtContainer)
    LinearLayout llWithdrawalAmtContainer;
    @BindView(R.id.tvWithdrawalAmount)
    AppCompatTextView tvWithdrawalAmount;
    /**
     * Created first in onCreate, before its try block, so every catch in this class can report
     * through it even when layout inflation fails.
     */
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * setBalEnquiryInfo writes the receipt state and the download and print actions read it.
     * clientRefId holds the reference number from the backend and customerMobileNo holds the
     * number typed at submit. Both are captured before the SDK runs because its callback arrives
     * later.
     */
    public String receiptHeader = "", receiptBody = "", printText = "", clientRefId = "", customerMobileNo;
    /**
     * Created in onCreate with this activity as its init listener and released in onDestroy.
     */
    public TextToSpeech textToSpeech = null;
    /**
     * Set from the saved setting in startPrintingProcess or from the picker dialog; printBluetooth
     * passes it to getAsyncEscPosPrinter.
     */
    private BluetoothConnection selectedDevice;

    // Register for the callback Listener
    public ActivityResultLauncher<Intent> settingsActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // Registered as a field initializer because androidx requires launchers to
                        // be registered before the activity starts. A RESULT_OK from the settings
                        // screen retries startPrintingProcess, which looks the saved printer up
                        // again.
                        if (result.getResultCode() == RESULT_OK) {
                            startPrintingProcess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Appending an empty string turns a null exception message into the text
                        // "null" rather than passing null on.
                        alertMessages.showCustomErrorMessage(e.getMessage() + "");
                    }
                }
            });
    // Api Listener
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int requestId, int statusCode, String response) {
            // Replies are told apart by the id passed when the request was issued.
            // GET_MATM_ISU_GET_REF_NO comes from OnClickSubmit, and
            // UPDATE_MATM_ISU_TRANSACTION_DATA comes from setBalEnquiryInfo and onMatmSDKFailure;
            // any other id is ignored.
            if (requestId == Constant.GET_MATM_ISU_GET_REF_NO) {
                GetReferenceNumberResponseHandle(response);
            } else if (requestId == Constant.UPDATE_MATM_ISU_TRANSACTION_DATA) {
                UpdateMATMISUTransactionResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int requestId, int statusCode, String response) {
        }

        @Override
        public void onApiFinish(int requestId, int statusCode, String response) {
        }
    };
    /**
     * Handles the outcomes of the Bluetooth permission request started by printReceiptTask; only
     * RC_PERMISSIONS_PERM is acted on.
     */
    private final RuntimePermissionHandler.PermissionListener mPermissionListener = new RuntimePermissionHandler.PermissionListener() {
        @Override
        public void onRationale(@NonNull RuntimePermissionHandler.PermissionRequest request, Activity any, int requestCode, @NonNull String[] permissions) {
            switch (requestCode) {
                case RC_PERMISSIONS_PERM:
                    // When a rationale is due, the request is repeated at once without an
                    // explanation being shown.
                    request.proceed(any, requestCode, permissions);
                    break;
            }
        }

        @Override
        public void onAllowed(int requestCode, @NonNull String[] permissions) {
            switch (requestCode) {
                case RC_PERMISSIONS_PERM:
                    // With the permissions granted, the flow continues to the printer picker.
                    selectPrinterBluetoothDevice();
                    break;
            }
        }

        @Override
        public void onDenied(@NonNull RuntimePermissionHandler.PermissionRequest request, Activity any, int requestCode, @NonNull String[] permissions, @NonNull int[] resultCodes, RuntimePermissionHandler.DENIED_REASON reason) {
            // Only a denial by the user asks again; any other denial reason falls through and
            // nothing happens.
            switch (reason) {
                case USER:
                    switch (requestCode) {
                        case RC_PERMISSIONS_PERM:
                            request.proceed(any, requestCode, permissions);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onNeverAsk(int requestCode, @NonNull String[] permissions, @NonNull int[] resultCodes) {
            switch (requestCode) {
                case RC_PERMISSIONS_PERM:
                    // Once the system no longer shows the prompt, the only route left is the app's
                    // settings page, where the permissions must be granted by hand.
                    RuntimePermissionUtils.openAppSettings(MATMIServeUDashboardActivity.this);
                    break;
            }
        }
    };
    /**
     * Registered at construction like the settings launcher. A result reaches showRdServiceStatus
     * only when RESULT_OK comes with a data intent; a cancelled or empty result is dropped
     * silently.
     */
    public ActivityResultLauncher<Intent> rdServiceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            try {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    showRdServiceStatus(result.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertMessages.showCustomErrorMessage(e.getMessage() + "");
            }
        }
    });

    /**
     * Parses the reference-number reply and starts the SDK when the reply carries a usable
     * transaction id. A reply whose response list is empty shows nothing at all.
     */
    private void GetReferenceNumberResponseHandle(String response) {
        try {
            Debug.e("onSuccess ISU Get Ref No resp:", "-" + response);
            MATMISUGetRefNoResp respInfo = new Gson().fromJson(response, MATMISUGetRefNoResp.class);
            // Only the first element of the response list is read; a null list makes size() throw,
            // and the catch below reports it.
            if (respInfo != null && respInfo.getResponse().size() > 0) {
                String message = respInfo.getResponse().get(0).getResponseMessage();
                // Success is a case-insensitive match against Constant.RESPONSE_CODE. Any other
                // code shows the server's message, and a null message is shown as "null".
                if (respInfo.getResponse().get(0).getResponseCode().equalsIgnoreCase(Constant.RESPONSE_CODE)) {
                    String referenceNumber = respInfo.getResponse().get(0).getTransactionID();
                    if (Utils.isNotEmpty(referenceNumber)) {
                        // Kept in the field because onMatmSDKFailure receives no reference id and
                        // reports the failure under this one.
                        clientRefId = referenceNumber;
                        callMATMSDKApp(referenceNumber);
                    } else {
                        alertMessages.showCustomMessage(getString(R.string.reference_number_not_found));
                    }
                } else {
                    alertMessages.showCustomMessage(message + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    /**
     * Only logs the update reply; its content does not change the screen.
     */
    private void UpdateMATMISUTransactionResponseHandle(String response) {
        try {
            Debug.e("onSuccess update ISU Trans Data resp:", "-" + response);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    /**
     * Builds the SDK request from the current radio state and starts the SDK screen. Type "0" with
     * amount "0" is a balance enquiry, and type "1" with the typed amount is a withdrawal. If
     * neither radio is checked, no type or amount is set.
     */
    private void callMATMSDKApp(String referenceNumber) {
        DataModel dataModel = new DataModel();
        if (rbtnBalEnquiry.isChecked()) {
            dataModel.setTransactionType("0");
            dataModel.setTransactionAmount("0");
        } else if (rbtnWithdrawal.isChecked()) {
            dataModel.setTransactionType("1");
            dataModel.setTransactionAmount(tvInEditAmount.getText().toString().trim());
        }
        dataModel.setApplicationType("MOSApp");
        // The same stored code is sent as both user name and login id.
        dataModel.setUserName(PreferenceManager.getKCode());
        dataModel.setLoginID(PreferenceManager.getKCode());
        // The client credentials are kept encrypted in Constant and decrypted only here, at call
        // time.
        dataModel.setClientID(Utils.GetDecryptStr(Constant.MATM_iServeU_ClientId_DecryptStr));
        dataModel.setClientSecret(Utils.GetDecryptStr(Constant.MATM_iServeU_ClientSecret_DecryptStr));
        dataModel.setApiUserName(Utils.GetDecryptStr(Constant.MATM_iServeU_API_UserName_DecryptStr));
        dataModel.setDevice_type("Wiseasy");
        dataModel.setDevice_name("Wiseasy");
        Debug.e("call", "dataModel setClientRefID==>" + referenceNumber);
        dataModel.setClientRefID(referenceNumber);
        // The number captured at submit goes to the SDK as the user's mobile number.
        dataModel.setUser_mobile_number(customerMobileNo);
        dataModel.setSkipReceipt(true);
        // Registered before MatmActivity starts so that the SDK's finish and failure callbacks
        // reach this activity.
        MatmSdkConstants.INSTANCE.setMATMOnFinishListener(this);
        Intent intent = new Intent(MATMIServeUDashboardActivity.this, MatmActivity.class);
        // The whole request travels as one Gson-serialized JSON string under the "data" extra.
        intent.putExtra("data", new Gson().toJson(dataModel));
        // A plain startActivity is used, so the outcome returns through the listener registered
        // above rather than as an activity result.
        startActivity(intent);
    }

    private void clearAllFocus() {
        try {
            // Clears focus from both inputs 500 ms later on the main looper rather than
            // immediately.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    tvInEditMobileNo.clearFocus();
                    tvInEditAmount.clearFocus();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(R.string.matm_iserveu);
            setSupportActionBar(mToolbar);
            // Shows the up arrow, and the listener below routes its click to onBackPressed so it
            // behaves like the system back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // The autofill helper runs only on Android 8.0 (API 26) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(MATMIServeUDashboardActivity.this);
            }
            // Each watcher keeps its own view, so one class can validate both inputs by view id as
            // the user types.
            tvInEditMobileNo.addTextChangedListener(new GenericTextWatcher(tvInEditMobileNo));
            tvInEditAmount.addTextChangedListener(new GenericTextWatcher(tvInEditAmount));
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    //=====Radio Buttons Click=====
    @OnClick({R.id.rbtnBalEnquiry, R.id.rbtnWithdrawal})
    public void OnClickRadioBtn(RadioButton radioButton) {
        // Handles taps on either radio and reacts only to the one that ended up checked.
        try {
            Boolean isChecked = radioButton.isChecked();
            int id = radioButton.getId();
            switch (id) {
                case R.id.rbtnBalEnquiry:
                    if (isChecked) {
                        llAmountContainer.setVisibility(View.GONE);
                        // Writing "0" fires the amount watcher, whose under-100 check sets an
                        // error. The amount container is hidden, so the error is not seen. The
                        // field is also disabled, so it keeps "0" for submit.
                        tvInEditAmount.setText("0");
                        tvInEditAmount.setEnabled(false);
                        // Either switch hides the previous result panel, since that panel
                        // described the earlier transaction.
                        llBalEnquiryContainer.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbtnWithdrawal:
                    if (isChecked) {
                        llAmountContainer.setVisibility(View.VISIBLE);
                        // Clearing the text fires the watcher's empty-amount error. The
                        // setError(null) two lines down then removes it, so the field opens clean;
                        // reversing these steps would leave the error showing.
                        tvInEditAmount.setText("");
                        tvInEditAmount.setEnabled(true);
                        tvInLayAmount.setError(null);
                        llBalEnquiryContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    //=====Submit Button Click=====
    @OnClick(R.id.btnSubmit)
    public void OnClickSubmit() {
        // Resets the receipt state first, so downloading or printing before the next result
        // produces empty text rather than the previous transaction's receipt.
        try {
            receiptHeader = "";
            receiptBody = "";
            printText = "";
            customerMobileNo = "";
            llBalEnquiryContainer.setVisibility(View.GONE);
            String tvInEditMobileNoStr = tvInEditMobileNo.getText().toString().trim();
            customerMobileNo = tvInEditMobileNoStr;
            String tvInEditAmountStr = tvInEditAmount.getText().toString().trim();
            // A mobile number must be exactly 10 characters. An empty field shows one message and
            // a field of any other length shows the other.
            if (Utils.isEmpty(tvInEditMobileNoStr) || tvInEditMobileNoStr.length() != 10) {
                String msg = Utils.isNotEmpty(tvInEditMobileNoStr) ? getString(R.string.aeps_error_mobileno1) : getString(R.string.aeps_error_mobileno2);
                Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, msg, true);
            } else if (!rbtnWithdrawal.isChecked() && Utils.isEmpty(tvInEditAmountStr)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount));
            } else if (rbtnWithdrawal.isChecked() && Utils.isEmpty(tvInEditAmountStr)) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else if (rbtnWithdrawal.isChecked() && Integer.parseInt(tvInEditAmountStr) < 100) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else if (rbtnWithdrawal.isChecked() && Integer.parseInt(tvInEditAmountStr) > 10000) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.matm_enter_amount1), true);
            } else if (rbtnWithdrawal.isChecked() && Utils.checkAmountAllowOnlyMultipleOf10(Integer.parseInt(tvInEditAmountStr))) {
                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.enter_amounts_multiples_10_only), true);
            } else {
                // With no token in Constant.MATM_ISU_TOKEN, the user is sent to MainActivity and
                // this screen is finished instead of calling the backend.
                if (Utils.isNotEmpty(Constant.MATM_ISU_TOKEN)) {
                    String requestID = PreferenceManager.getKCode();
                    // Starts the asynchronous reference-number request. The reply arrives in
                    // onApiListener, so nothing after this line waits for it.
                    apiManager.getMATMISUReferenceNumber(Constant.GET_MATM_ISU_GET_REF_NO, requestID, rbtnWithdrawal.isChecked(), tvInEditAmountStr, tvInEditMobileNoStr);
                } else {
                    Intent mIntent = new Intent(this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    //=====Transaction Receipt Download Button Click=====
    @OnClick(R.id.llTransReceiptDownload)
    public void OnClickTransReceiptDownload() {
        try {
            // Builds a PDF from the receipt text written by setBalEnquiryInfo, titled with the
            // toolbar text.
            Utils.createPdfForReceipt(MATMIServeUDashboardActivity.this, "Transaction Receipt - " + mToolbar.getTitle(), receiptHeader, receiptBody);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    //=====Transaction Receipt Print Button Click=====
    @OnClick(R.id.llTransReceiptPrint)
    public void OnClickTransReceiptPrint() {
        try {
            // Goes straight to printing with the saved printer; this path does not request
            // Bluetooth permissions itself.
            startPrintingProcess();
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertMessages = new AlertMessages(MATMIServeUDashboardActivity.this);
        try {
            setContentView(R.layout.activity_matm_isu_dashboard);
            // Binding must follow setContentView and come before initToolbar and initView, which
            // use the bound views.
            ButterKnife.bind(this);
            apiManager = new APIManager(MATMIServeUDashboardActivity.this);
            // The listener is set before any request is made, so every reply reaches onApiSuccess.
            apiManager.setListner(onApiListener);
            initToolbar();
            initView();
            //Text to speech
            textToSpeech = new TextToSpeech(this, this);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_top_trans item opens the transaction history.
        getMenuInflater().inflate(R.menu.menu_top_trans, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // The speech engine is stopped and shut down before super.onDestroy, so its service is
            // released together with the activity.
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        try {
            Debug.e("TextToSpeech", "onInit [" + status + "]");
            // The language is set only once the engine reports SUCCESS; a missing or unsupported
            // language is only logged.
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Debug.e("TextToSpeech error", "This Language is not supported");
                }
            } else {
                Debug.e("TextToSpeech error", "Failed to Initialize");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMatmSDKFailure(@Nullable String error) {
        // Reports a failed attempt under the reference id kept from the backend reply. The status
        // is "Fail" and the SDK's error text is the seventh argument. Every card and amount field
        // is empty because the SDK returned no result.
        Debug.e("call", "onMatmSDKFailure==>:" + error);
        Toast.makeText(MATMIServeUDashboardActivity.this, "Failure error: " + error, Toast.LENGTH_LONG).show();
        apiManager.updateMATMISUTransactionData(Constant.UPDATE_MATM_ISU_TRANSACTION_DATA, clientRefId, "", "", "Fail", "", error, "", "", "", "", "", "", "");
    }

    @Override
    public void onMatmSDKFinish(String flag, String clientRefId, String statusCode, JSONObject json) {
        try {
            Debug.e("call", "statusTxt:" + flag);
            Debug.e("call", "statusTxt:" + clientRefId);
            Debug.e("call", "statusDesc:" + statusCode);
            Debug.e("call", "==========================");
            Debug.e("transactionData", json.toString());
            // Gson maps the SDK's result onto MATMISUTransResp through its string form; a null
            // json makes toString throw, and the catch reports it.
            MATMISUTransResp info = new Gson().fromJson(json.toString(), MATMISUTransResp.class);
            // The SDK's clientRefId is the id reported to the update API for a finished
            // transaction.
            setBalEnquiryInfo(info, clientRefId);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the history item is handled here; every other item, including the up button, goes
        // to the superclass.
        int id = item.getItemId();
        if (id == R.id.action_top_trans) {
            try {
                Intent intent = new Intent(MATMIServeUDashboardActivity.this, MATMISUTransHistoryActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Forwards the system result to the permission library, which then calls the matching
            // method of mPermissionListener.
            RuntimePermissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*==============================Print Receipt Methods===================================*/
    private void setBalEnquiryInfo(MATMISUTransResp info, String clientRefId) {
        try {
            // A response code of "00", in any letter case, counts as success: it hides the failure
            // line and shows the balance in bold. A null response code throws, and the catch
            // reports it, leaving the panel partly filled.
            boolean isSuccess = info.getResponseCode().equalsIgnoreCase("00");
            llBalEnquiryContainer.setVisibility(View.VISIBLE);
            // The title follows the radio state when the result arrives, not when the request was
            // submitted. The same title feeds the receipt header, the printout and the analytics
            // call.
            tvRespTitle.setText(rbtnWithdrawal.isChecked() ? "WITHDRAWAL" : "BALANCE ENQUIRY");
            tvTransStatus.setText(info.getFlag());
            tvFailReason.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            // The failure line repeats the status flag text; there is no separate reason field.
            tvFailReason.setText(info.getFlag());
            // The withdrawal amount is always filled in but is shown only for withdrawals.
            llWithdrawalAmtContainer.setVisibility(rbtnWithdrawal.isChecked() ? View.VISIBLE : View.GONE);
            tvWithdrawalAmount.setText(getString(R.string.Rs_Symbol) + info.getTransactionAmount());
            tvCurrentAmount.setText(getString(R.string.Rs_Symbol) + info.getAmount());
            tvCurrentAmount.setTypeface(null, !isSuccess ? Typeface.NORMAL : Typeface.BOLD);
            tvCardHolderName.setText(info.getCardHoldername());
            tvCardNumber.setText(info.getCardNumber());
            tvCardType.setText(info.getCardType());
            tvClientTransID.setText(info.getTransactionId());
            tvRRN.setText(info.getRrnNo());
            tvTerminalId.setText(info.getTid());
            //==========================Receipt==================
            receiptHeader = "\n\n" + tvRespTitle.getText().toString();
            // The receipt strings read back the text views filled above, so the screen, the PDF
            // and the printout show the same values; the date is taken at the moment the result
            // arrives.
            if (rbtnWithdrawal.isChecked()) {
                //Withdrawal receipt also shows the transaction amount
                receiptBody = "\nTransaction ID: " + tvClientTransID.getText().toString() +     //ClientTransID
                        "\nTransaction Date: " + Utils.getCurrentDateForMATMICICIFingPay() +
                        "\nCardholder Name: " + tvCardHolderName.getText().toString() +
                        "\nRRN: " + tvRRN.getText().toString() +                              //RRN
                        "\nAccount Balance: INR " + tvCurrentAmount.getText().toString() +
                        "\nCard Number: " + tvCardNumber.getText().toString() +
                        "\nCard Type: " + tvCardType.getText().toString() +
                        "\nTerminal ID: " + tvTerminalId.getText().toString() +
                        "\nTransaction Amount: INR " + tvWithdrawalAmount.getText().toString() +
                        "\nCustomer Mobile No: " + customerMobileNo +
                        "\nStatus: " + tvTransStatus.getText().toString();

                // printText uses the ESC/POS printer library's markup. [L] and [C] set left or
                // centred alignment for each line, and <b> marks bold text. Each separator row is
                // 32 characters, the same as the last argument given to AsyncEscPosPrinter.
                printText = "[L]\n" +  // Line Feed / New Line
                        "[C]================================\n" +
                        "[L]\n" +
                        "[C]<b>Transaction Receipt</b>\n" +
                        "[C]<b>Digital MATM</b>\n" +
                        "[L]\n" +
                        "[C]================================\n" +
                        "[L]\n" +
                        "[C]<b>" + tvRespTitle.getText().toString() + "</b>\n" +
                        "[L]\n" +
                        "[L]TRN DATE: " + Utils.getCurrentDateForMATMICICIFingPay() + "\n" +
                        "[L]Cardholder Name: " + tvCardHolderName.getText().toString() + "\n" +
                        "[L]Card Number: " + tvCardNumber.getText().toString() + "\n" +
                        "[L]Card Type: " + tvCardType.getText().toString() + "\n" +
                        "[L]CUST MOB NO.: " + customerMobileNo + "\n" +
                        "[C]--------------------------------\n" +
                        "[L]TRN ID: " + tvClientTransID.getText().toString() + "\n" +     //ClientTransID
                        "[L]RRN: " + tvRRN.getText().toString() + "\n" +                              //RRN
                        "[L]ACC Balance: INR " + tvCurrentAmount.getText().toString() + "\n" +
                        "[L]TRN Amount : INR " + tvWithdrawalAmount.getText().toString() + "\n" +
                        "[L]Terminal ID: " + tvTerminalId.getText().toString() + "\n" +
                        "[L]Status: " + tvTransStatus.getText().toString() + "\n" +
                        "[L]\n" +
                        "[C]================================\n" +
                        "[C]****Customer Copy****\n";
            } else {
                //Balance enquiry receipt shows only the account balance
                receiptBody = "\nTransaction ID: " + tvClientTransID.getText().toString() +     //ClientTransID
                        "\nTransaction Date: " + Utils.getCurrentDateForMATMICICIFingPay() +
                        "\nCardholder Name: " + tvCardHolderName.getText().toString() +
                        "\nRRN: " + tvRRN.getText().toString() +                              //RRN
                        "\nAccount Balance: INR " + tvCurrentAmount.getText().toString() +
                        "\nCard Number: " + tvCardNumber.getText().toString() +
                        "\nCard Type: " + tvCardType.getText().toString() +
                        "\nTerminal ID: " + tvTerminalId.getText().toString() +
                        "\nCustomer Mobile No: " + customerMobileNo +
                        "\nStatus: " + tvTransStatus.getText().toString();

                // Same layout as the withdrawal printout minus the transaction-amount line; here
                // the title row is not bold.
                printText = "[L]\n" +  // Line Feed / New Line
                        "[C]================================\n" +
                        "[L]\n" +
                        "[C]<b>Transaction Receipt</b>\n" +
                        "[C]<b>Digital MATM</b>\n" +
                        "[L]\n" +
                        "[C]================================\n" +
                        "[L]\n" +
                        "[C]" + tvRespTitle.getText().toString() + "\n" +
                        "[L]\n" +
                        "[L]TRN DATE: " + Utils.getCurrentDateForMATMICICIFingPay() + "\n" +
                        "[L]Cardholder Name: " + tvCardHolderName.getText().toString() + "\n" +
                        "[L]Card Number: " + tvCardNumber.getText().toString() + "\n" +
                        "[L]Card Type: " + tvCardType.getText().toString() + "\n" +
                        "[L]CUST MOB NO.: " + customerMobileNo + "\n" +
                        "[C]--------------------------------\n" +
                        "[L]TRN ID: " + tvClientTransID.getText().toString() + "\n" +     //ClientTransID
                        "[L]RRN: " + tvRRN.getText().toString() + "\n" +                              //RRN
                        "[L]ACC Balance: INR " + tvCurrentAmount.getText().toString() + "\n" +
                        "[L]Terminal ID: " + tvTerminalId.getText().toString() + "\n" +
                        "[L]Status: " + tvTransStatus.getText().toString() + "\n" +
                        "[L]\n" +
                        "[C]================================\n" +
                        "[C]****Customer Copy****\n";
            }
            //=====Update Transaction Info=====
            apiManager.updateMATMISUTransactionData(Constant.UPDATE_MATM_ISU_TRANSACTION_DATA,
                    clientRefId,
                    info.getTransactionId(),
                    info.getTransactionAmount(),
                    info.getFlag(),
                    info.getResponseCode(),
                    "",
                    info.getAmount(),
                    info.getCardHoldername(),
                    info.getCardNumber(),
                    info.getCardType(),
                    info.getRrnNo(),
                    info.getMid(),
                    info.getTid());
            // The update request above is sent for every result, failed or not. Speech is skipped
            // only when the status flag is empty.
            if (Utils.isNotEmpty(tvTransStatus.getText().toString())) {
                speakNow(tvTransStatus.getText().toString());
            }
            // Analytics receives the withdrawn amount for withdrawals and the balance otherwise,
            // with commas removed, so "1,250.00" is sent as "1250.00". A null amount makes replace
            // throw after the update request has already gone out.
            String txtAmount = rbtnWithdrawal.isChecked() ? info.getTransactionAmount() : info.getAmount();
            Utils.saveGoogleAnalyticsData(MATMIServeUDashboardActivity.this, "MATM-iServeU", tvRespTitle.getText().toString(), txtAmount.replace(",", ""), tvTransStatus.getText().toString());
            // Scroll to the bottom
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll runs after the newly visible panel has been laid out;
                    // scrolling at once would use the old content height.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage(e.getMessage() + "");
        }
    }

    private void speakNow(String transStatus) {
        try {
            if (textToSpeech != null) {
                // A rate of 0.40 is less than half the normal 1.0. QUEUE_FLUSH drops anything
                // still being spoken, so only the latest status is heard.
                textToSpeech.setSpeechRate(0.40f);
                textToSpeech.speak(transStatus, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPrintingProcess() {
        try {
            // Find the previously selected device
            selectedDevice = Utils.findSelectedPrinterByDeviceName(MATMIServeUDashboardActivity.this);
            if (selectedDevice == null) {
                Intent intent = new Intent(MATMIServeUDashboardActivity.this, SettingsActivity.class);
                settingsActivityLauncher.launch(intent);
            } else {
                Debug.e("call", "DeviceName==>" + selectedDevice.getDevice().getName());
                Debug.e("call", "isConnected==>" + selectedDevice.isConnected());
                // printBluetooth reads printText, so printing before any result sends the empty
                // text set at submit or at creation.
                printBluetooth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the printer job holding the receipt text
     */
    @SuppressLint("SimpleDateFormat")
    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection printerConnection) {
        AsyncEscPosPrinter printer = new AsyncEscPosPrinter(printerConnection, 203, 48f, 32);
        // The job carries the whole printText built by setBalEnquiryInfo; no formatting happens
        // here.
        return printer.addTextToPrint(printText);
    }

    public void printBluetooth() {
        try {
            // The job is handed to an asynchronous task through execute. Only errors reach the
            // user, as a toast with the numeric code, while success is only logged.
            new AsyncBluetoothEscPosPrint(MATMIServeUDashboardActivity.this, new AsyncEscPosPrint.OnPrintFinished() {
                @Override
                public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                    Debug.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : An error occurred !");
                    Toast.makeText(MATMIServeUDashboardActivity.this, "onError code:" + codeException, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                    Debug.e("Async.OnPrintFinished", "AsyncEscPosPrint.OnPrintFinished : Print is finished !");
                }
            }).execute(this.getAsyncEscPosPrinter(selectedDevice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectPrinterBluetoothDevice() {
        try {
            // Lists the Bluetooth printers the library finds and lets the user pick one, then
            // prints at once. A null list ends the method with no message, and an empty list shows
            // "Device not found.".
            BluetoothConnection[] bluetoothDevicesList = (new BluetoothPrintersConnections()).getList();
            if (bluetoothDevicesList != null) {
                if (bluetoothDevicesList.length == 0) {
                    Toast.makeText(this, "Device not found.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] items = new String[bluetoothDevicesList.length];
                // The counter starts at -1 and is pre-incremented, so the first name lands at
                // index 0 and items stays aligned with bluetoothDevicesList for the click handler.
                int i = -1;
                for (BluetoothConnection device : bluetoothDevicesList) {
                    items[++i] = device.getDevice().getName();
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Bluetooth printer selection");
                alertDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The click handler's own i shadows the loop counter. A value of -1 clears
                        // the choice, and a tapped row gives its index.
                        if (i == -1) {
                            MATMIServeUDashboardActivity.this.selectedDevice = null;
                        } else {
                            // Checked Printer Name
                            if (items[i].contains("BPFS")) {
                                Toast.makeText(MATMIServeUDashboardActivity.this, R.string.error_msg_printer, Toast.LENGTH_SHORT).show();
                            } else {
                                MATMIServeUDashboardActivity.this.selectedDevice = bluetoothDevicesList[i];
                            }
                        }
                        if (MATMIServeUDashboardActivity.this.selectedDevice != null) {
                            MATMIServeUDashboardActivity.this.printBluetooth();
                        } else {
                            Toast.makeText(MATMIServeUDashboardActivity.this, "selectedDevice: null", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                AlertDialog dialog = alertDialog.create();
                // Touching outside does not close the dialog, so a choice or the back key is
                // needed to leave it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printReceiptTask() {
        String[] permissions;
        // Chooses the permission set by Android version and starts the request. A grant leads
        // through mPermissionListener.onAllowed to the printer picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = PERMISSIONS_ANDROID12_LIST;
        } else {
            permissions = PERMISSIONS_LIST;
        }
        RuntimePermissionHandler.requestPermission(RC_PERMISSIONS_PERM, MATMIServeUDashboardActivity.this, mPermissionListener, permissions);
    }

    public void showRdServiceStatus(Intent intent) {
        try {
            // Reads the XML status from the RD_SERVICE_INFO extra and shows the status attribute
            // of its first RDService element in a toast; a missing extra shows a fixed message
            // instead. XML without that element makes getAttribute throw, and the exception is
            // only logged.
            String strRDServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
            if (strRDServiceInfo != null) {
                Document doc = Utils.convertStringToDocument(strRDServiceInfo);
                Element rdService = (Element) doc.getElementsByTagName("RDService").item(0);
                String info = rdService.getAttribute("status");
                if (info.equals("READY")) {
                }
                if (info.equals("NOTREADY")) {
                }
                Toast.makeText(this, "BluPrints device : " + info, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "NULL STRING RETURNED", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=====Textwatcher=====
    public class GenericTextWatcher implements TextWatcher {
        /**
         * The view this watcher was attached to; its id selects which field's rules apply.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Validates while typing. Unlike OnClickSubmit, it sets errors without the extra true
         * argument and has no upper-bound or step check.
         */
        public void afterTextChanged(Editable editable) {
            try {
                String str = editable.toString();
                switch (view.getId()) {
                    case R.id.tvInEditMobileNo:
                        // The message is chosen as at submit, one text for a non-empty field and
                        // another for an empty one; whether it is shown is left to
                        // setErrorVisibility.
                        String msg = Utils.isNotEmpty(tvInEditMobileNo.getText().toString()) ? getString(R.string.aeps_error_mobileno1) : getString(R.string.aeps_error_mobileno2);
                        Utils.setErrorVisibility(tvInLayMobileNo, tvInEditMobileNo, msg);
                        break;
                    case R.id.tvInEditAmount:
                        String tvInEditAmountStr = str.trim();
                        if (Utils.isEmpty(tvInEditAmountStr)) {
                            Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.aeps_error_amount));
                        } else {
                            // Non-integer text makes parseInt throw, and the catch shows the
                            // exception message as an error dialog on that keystroke.
                            int amount = Integer.parseInt(tvInEditAmountStr);
                            if (amount < 100) {
                                Utils.setErrorVisibility(tvInLayAmount, tvInEditAmount, getString(R.string.aeps_error_amount1));
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertMessages.showCustomErrorMessage(e.getMessage() + "");
            }
        }
    }
}
