/*
 * Reads a JSON credential string into the shared MatmSdkConstants fields, gets location permission
 * and a GPS fix, then starts an external app by its launch intent and handles the transaction or
 * error extras it returns. MatmScreen ties these together: it registers result launchers, starts
 * one-shot effects, and composes LaunchSdkForResult once the view model reports coordinates or a
 * login. LaunchSdkByDevice then picks a package by DEVICE_TYPE, and checkPackageAndLaunch either
 * launches it or raises an install dialog. handleActivityResult routes the returned intent to an
 * error screen, a transaction screen or straight to the finish listener. MatmSdkConstants is
 * global state, and the credentials parse must fill it before the launch reads DEVICE_TYPE,
 * SKIP_RECEIPT and CLIENT_REF_ID.
 */
package app.matm

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import android.content.pm.PackageManager
import android.location.LocationManager
import com.google.android.gms.location.LocationServices
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.auth.AuthTestViewModel
import app.model.MatmTransactionResponse
import common.LocationPermissions
import common.OtpDialog
import dialog.PinRequiredDialog

/**
 * The unchecked cast holds because getSystemService with LOCATION_SERVICE returns a
 * LocationManager on a standard device.
 */
fun getLocationManager(context: Context): LocationManager {
    return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}

/**
 * Gives an empty string when the key is absent, so the credential fields below are never null. A
 * present non-string value is turned into its text by org.json, so a value of 5 comes back as "5"
 * and a JSON null as "null".
 */
fun getStringOrEmpty(jsonObject: JSONObject, key: String): String {
    if (jsonObject.has(key)) {
        return jsonObject.getString(key)
    }
    return ""
}

/**
 * Copies the transaction extras into a JSON object under the same key names, plus brand_name and
 * shop_name from MatmSdkConstants. A missing extra reads as null, and JSONObject.put with a null
 * value removes the key rather than storing it, so an absent extra leaves its key out. The
 * date_time extra is not copied here, although handleActivityResult reads it into
 * MatmTransactionResponse.
 */
fun buildTransactionJson(intent: Intent): JSONObject {
    val txt = JSONObject()
    txt.put("flag", intent.getStringExtra("flag"))
    txt.put("TRANSACTION_ID", intent.getStringExtra("TRANSACTION_ID"))
    txt.put("TRANSACTION_TYPE", intent.getStringExtra("TRANSACTION_TYPE"))
    txt.put("TRANSACTION_AMOUNT", intent.getStringExtra("TRANSACTION_AMOUNT"))
    txt.put("RRN_NO", intent.getStringExtra("RRN_NO"))
    txt.put("RESPONSE_CODE", intent.getStringExtra("RESPONSE_CODE"))
    txt.put("APP_NAME", intent.getStringExtra("APP_NAME"))
    txt.put("AID", intent.getStringExtra("AID"))
    txt.put("AMOUNT", intent.getStringExtra("AMOUNT"))
    txt.put("MID", intent.getStringExtra("MID"))
    txt.put("TID", intent.getStringExtra("TID"))
    txt.put("TXN_ID", intent.getStringExtra("TXN_ID"))
    txt.put("INVOICE", intent.getStringExtra("INVOICE"))
    txt.put("CARD_TYPE", intent.getStringExtra("CARD_TYPE"))
    txt.put("APPR_CODE", intent.getStringExtra("APPR_CODE"))
    txt.put("CARD_NUMBER", intent.getStringExtra("CARD_NUMBER"))
    txt.put("CARD_HOLDERNAME", intent.getStringExtra("CARD_HOLDERNAME"))
    txt.put("brand_name", MatmSdkConstants.BRAND_NAME)
    txt.put("shop_name", MatmSdkConstants.SHOP_NAME)
    txt.put("status_code", intent.getStringExtra("status_code"))
    return txt
}

/**
 * The launchers and the LaunchedEffect(Unit) blocks are created once for the life of the
 * composition. The plain assignments and the credentials parse below run again on every
 * recomposition. gpsLauncher is registered first because the permission callback is built with it.
 */
@Composable
@RequiresApi(Build.VERSION_CODES.M)
fun MatmScreen(rootNavController: NavHostController, viewModel: AuthTestViewModel, credentials: String?) {
    val context = LocalContext.current
    // remember keeps this flag across recompositions. It is handed to PermissionResultCallback,
    // and once it turns true, ShowOkDialog draws at the end of the pass.
    val permissionDenied = remember { mutableStateOf(false) }

    val gpsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = GpsCheckResultCallback(context, viewModel)
    )

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = PermissionResultCallback(context, viewModel, gpsLauncher, permissionDenied)
    )

    // The key Unit never changes, so this block starts only once. It receives the two launchers
    // registered just above.
    LaunchedEffect(key1 = Unit) {
        DeviceModelCheckCoroutine(viewModel, context, permissionLauncher, gpsLauncher)()
    }

    // These run on every recomposition, not once. waiting is forced true each pass before
    // LaunchSdkForResult may clear it.
    viewModel.credentials.value = credentials ?: ""
    viewModel.waiting.value = true

    // A string that is not a JSON object throws in the JSONObject constructor before any field is
    // written, so every MatmSdkConstants field keeps the value it held. A null credentials string
    // skips the parse entirely, while credentials.value still becomes an empty string above.
    if (credentials != null) {
        try {
            val json = JSONObject(credentials)
            MatmSdkConstants.BRAND_NAME = getStringOrEmpty(json, "brand_name")
            MatmSdkConstants.SHOP_NAME = getStringOrEmpty(json, "shop_name")
            // optBoolean gives false when the key is missing or cannot be read as a boolean.
            // SKIP_RECEIPT then stays false, and handleActivityResult shows its screens.
            MatmSdkConstants.SKIP_RECEIPT = json.optBoolean("skipReceipt")
            MatmSdkConstants.DEVICE_TYPE = getStringOrEmpty(json, "device_type")
            MatmSdkConstants.IS_BETA_USER = json.optBoolean("is_beta_user")
            MatmSdkConstants.PARAM_B = getStringOrEmpty(json, "paramB")
            MatmSdkConstants.PARAM_C = getStringOrEmpty(json, "paramC")
            MatmSdkConstants.TRANSACTIONTYPE = getStringOrEmpty(json, "transactionType")
            MatmSdkConstants.TRANSACTIONAMOUNT = getStringOrEmpty(json, "transactionAmount")
            MatmSdkConstants.APPLICATION_TYPE = getStringOrEmpty(json, "applicationType")
            MatmSdkConstants.USERNAME_FROM_CORE_APP = getStringOrEmpty(json, "userName")
            MatmSdkConstants.DEVICE_NAME = getStringOrEmpty(json, "device_name")
            MatmSdkConstants.CLIENT_ID = getStringOrEmpty(json, "clientID")
            MatmSdkConstants.CLIENT_SECRET = getStringOrEmpty(json, "clientSecret")
            MatmSdkConstants.CLIENT_REF_ID = getStringOrEmpty(json, "clientRefID")
            MatmSdkConstants.API_USER_NAME = getStringOrEmpty(json, "apiUserName")
            // ADMIN_NAME takes the same apiUserName value as API_USER_NAME, and
            // restoreOrStartSession compares it with PREVIOUS_USER_ID.
            MatmSdkConstants.ADMIN_NAME = getStringOrEmpty(json, "apiUserName")
            MatmSdkConstants.LOGIN_ID = getStringOrEmpty(json, "loginID")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // Effects run after composition, so on the first pass this block and the next one see the
    // MatmSdkConstants values the parse above has just written. Each is keyed on Unit and starts
    // once.
    LaunchedEffect(key1 = Unit) {
        CredentialsLoadCoroutine(viewModel)()
    }

    LaunchedEffect(key1 = Unit) {
        StartPermissionCoroutine(viewModel)()
    }

    // Until a login succeeds, the SDK launch waits until both coordinates differ from -1.0. After a
    // login it launches without them.
    if (!viewModel.loggedIn.value) {
        // For example, latitude 12.9 with longitude -1.0 still skips the launch. waiting then
        // stays true, and PinRequiredDialog shows until both values are set.
        val isLatitudeReady = viewModel.latitude.value != -1.0
        if (isLatitudeReady && viewModel.longitude.value != -1.0) {
            LaunchSdkForResult(viewModel, rootNavController)
        }
    } else {
        LaunchSdkForResult(viewModel, rootNavController)
    }

    // Each dialog has its own flag, so more than one dialog can draw in the same pass.
    if (viewModel.alertVisible.value) {
        ShowAlertDialog(viewModel, context)
    }

    if (viewModel.settingsDialogVisible.value) {
        ShowSettingsDialog(viewModel, context)
    }

    if (viewModel.installDialogVisible.value) {
        ShowInstallAppDialog(viewModel, context)
    }

    if (viewModel.loginErrorVisible.value) {
        // The message state is cast to String?, and a null message falls back to the default text.
        val errorMessage = viewModel.message.value as String?
        val message = errorMessage ?: "Something went wrong"
        val onConfirmAndDismiss = DismissAndFinishAction(context, viewModel)
        OtpDialog(viewModel.loginErrorVisible, message, onConfirmAndDismiss)
    }

    // This is true only on passes where neither LaunchSdkForResult call ran, because each such
    // call clears waiting.
    if (viewModel.waiting.value) {
        val onDismiss = ResetFlagAction(viewModel)
        PinRequiredDialog(onDismiss)
    }

    if (permissionDenied.value) {
        ShowOkDialog()
    }
}

/**
 * Reuses the cached uiResponseData when PREVIOUS_USER_ID equals ADMIN_NAME ignoring case and
 * ADMIN_NAME is non-empty. Otherwise it records ADMIN_NAME as the previous user and fetches fresh
 * data. For example, "abc" against "ABC" reuses the cache, while an empty ADMIN_NAME always
 * refetches, even when PREVIOUS_USER_ID is also empty.
 */
fun restoreOrStartSession(viewModel: AuthTestViewModel) {
    if (MatmSdkConstants.PREVIOUS_USER_ID.equals(MatmSdkConstants.ADMIN_NAME, ignoreCase = true) && MatmSdkConstants.ADMIN_NAME.isNotEmpty()) {
        Log.d("UIData Response value", "${MatmSdkConstants.uiResponseData}")
        viewModel.response.value = MatmSdkConstants.uiResponseData
    } else {
        MatmSdkConstants.PREVIOUS_USER_ID = MatmSdkConstants.ADMIN_NAME
        viewModel.fetchUiData()
    }
}

/**
 * Back presses and taps outside are disabled, so the two buttons are the way out of this dialog.
 * onDismiss only clears alertVisible if a dismiss request arrives anyway.
 */
@Composable
fun ShowAlertDialog(
    viewModel: AuthTestViewModel,
    context: Context
) {
    val onDismiss = { viewModel.alertVisible.value = false }
    val confirmAction = ResetDownloadFlagAction(context, viewModel)
    val dismissAction = ResetDownloadFlagOnlyAction(viewModel)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = confirmAction) {
                DialogLabels.confirmLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = dismissAction) {
                DialogLabels.dismissLabel()
            }
        },
        title = { DialogLabels.alertTitle() },
        text = { DialogLabels.alertText() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

/**
 * Every call resets waiting to false. In MatmScreen that runs after it was set true, so
 * PinRequiredDialog below shows only on passes where this launch is skipped.
 */
@Composable
fun LaunchSdkForResult(authViewModel: AuthTestViewModel, rootNavController: NavHostController) {
    authViewModel.waiting.value = false
    val context = LocalContext.current
    // rememberLauncherForActivityResult is keyed by call site, so each branch in MatmScreen that
    // calls this function owns a separate launcher.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.data != null && result.resultCode == Activity.RESULT_OK) {
            handleActivityResult(result, rootNavController, context, authViewModel)
        } else {
            (context as Activity).finish()
        }
    }

    // The launch itself happens inside LaunchSdkByDevice's LaunchedEffect, so recomposing this
    // function does not relaunch the app.
    LaunchSdkByDevice(context, authViewModel, activityResultLauncher)
}

@Composable
fun ShowOkDialog() {
    // onDismissRequest does nothing, so back presses and taps outside leave this dialog open, and
    // its single button is the only exit.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            val onClick = FinishIfActivityAction(context)
            Button(onClick = onClick) {
                DialogLabels.okLabel()
            }
        },
        title = { DialogLabels.okTitle() },
        text = { DialogLabels.okText() }
    )
}

/**
 * Builds an unscoped CoroutineScope on IO for each call. The fetch is not tied to any lifecycle
 * and keeps running if the screen leaves composition.
 */
internal fun fetchLastLocation(
    context: Context,
    authViewModel: AuthTestViewModel
) {
    val client = LocationServices.getFusedLocationProviderClient(context)

    CoroutineScope(Dispatchers.IO).launch {
        FetchLastLocationCoroutine(client, authViewModel, context)()
    }
}

/**
 * Only GPS_PROVIDER is checked, so network-only location counts as off. When GPS is off, the
 * system location settings open through gpsLauncher, and that launcher's result callback decides
 * what follows.
 */
internal fun checkLocationAndFetch(
    context: Context,
    authViewModel: AuthTestViewModel,
    gpsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val locationManager = getLocationManager(context)
    val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    if (isGpsEnabled) {
        fetchLastLocation(context, authViewModel)
    } else {
        val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        gpsLauncher.launch(settingsIntent)
    }
}

@Composable
fun LaunchSdkByDevice(
    context: Context,
    authViewModel: AuthTestViewModel,
    activityResultLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // The key true never changes, so the device check and the launch run once while this
    // composable stays composed. DEVICE_TYPE is read when the effect starts, which is after the
    // credentials parse.
    LaunchedEffect(key1 = true) {
        // Every device type is matched ignoring case.
        if (MatmSdkConstants.DEVICE_TYPE.equals("Wiseasy", ignoreCase = true) ||
            MatmSdkConstants.DEVICE_TYPE.equals("A910", ignoreCase = true) ||
            MatmSdkConstants.DEVICE_TYPE.equals("TPS900", ignoreCase = true)
        ) {
            // Three device types share this package and two others share the one below. The
            // package name then goes through the install check before any launch.
            val packageName = "com.matm.integratedmatmsdkv2"
            checkPackageAndLaunch(packageName, context, authViewModel, activityResultLauncher)
        } else if (MatmSdkConstants.DEVICE_TYPE.equals("pax", ignoreCase = true) ||
            MatmSdkConstants.DEVICE_TYPE.equals("morefun", ignoreCase = true)
        ) {
            val packageName = "com.iserveu.smartmatmsdkv2"
            checkPackageAndLaunch(packageName, context, authViewModel, activityResultLauncher)
        } else {
            // Any other DEVICE_TYPE, including the empty value left when the key was absent,
            // launches nothing. LaunchSdkForResult has already cleared waiting by this point, so
            // no dialog or result follows the toast.
            Toast.makeText(context, R.string.device_type_not_found, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Requires every permission in LocationPermissions.permissions. With two permissions of which only
 * one is granted, hasAll ends false and the whole array is requested again. An empty array counts
 * as all granted.
 */
internal fun checkPermissionsAndLocate(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    authViewModel: AuthTestViewModel,
    gpsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val permissions = LocationPermissions.permissions

    var hasAll = true
    permissions.forEach { perm ->
        val granted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
        if (!granted) hasAll = false
    }

    if (hasAll) {
        val locationManager = getLocationManager(context)
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // This is the same GPS test and settings fallback as in checkLocationAndFetch.
        if (isGpsEnabled) {
            fetchLastLocation(context, authViewModel)
        } else {
            val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            gpsLauncher.launch(settingsIntent)
        }
    } else {
        permissionLauncher.launch(permissions)
    }
}

/**
 * Only RESULT_OK results with non-null data reach this function, which is why data is dereferenced
 * with !!. error1Response is tested first, then errorResponse, and anything else is read as a
 * transaction. An error with SKIP_RECEIPT false navigates to an error screen, reports to the
 * listener and returns without finishing. With SKIP_RECEIPT true the error is only reported, and
 * the code falls through to finish the activity.
 */
internal fun handleActivityResult(
    result: ActivityResult,
    rootNavController: NavHostController,
    context: Context,
    viewModel: AuthTestViewModel
) {
    if (result.data!!.hasExtra("error1Response")) {
        // getIntExtra gives 0 when the extra holds no Int. That 0 is stored here and sent to the
        // listener as "0", while a stored 7 would reach it as "7".
        MatmSdkConstants.ERROR_2_DATA = result.data?.getIntExtra("error1Response", 0)
        if (!MatmSdkConstants.SKIP_RECEIPT) {
            rootNavController.navigate("error_screen2")
            val listener = MatmSdkConstants.MATMOnFinishListener
            if (listener != null) {
                val data = result.data
                val errorRes = if (data != null) data.getIntExtra("error1Response", 0).toString() else null
                listener.onMatmSDKFailure(errorRes)
                // Both returns skip the finish at the end, so the error screen stays visible
                // whether or not a listener is set.
                return
            }
            return
        } else {
            val listener = MatmSdkConstants.MATMOnFinishListener
            if (listener != null) {
                val data = result.data
                val errorRes = if (data != null) data.getIntExtra("error1Response", 0).toString() else null
                listener.onMatmSDKFailure(errorRes)
            }
        }
    } else if (result.data!!.hasExtra("errorResponse")) {
        val errorData = result.data
        // getStringExtra gives null when the extra is not a String, so both ERROR_DATA and the
        // listener argument can be null.
        MatmSdkConstants.ERROR_DATA = errorData?.getStringExtra("errorResponse")
        if (!MatmSdkConstants.SKIP_RECEIPT) {
            rootNavController.navigate("error_screen")
            val listener = MatmSdkConstants.MATMOnFinishListener
            if (listener != null) {
                val data = result.data
                val errorRes = if (data != null) data.getStringExtra("errorResponse") else null
                listener.onMatmSDKFailure(errorRes)
                return
            }
            return
        } else {
            val listener = MatmSdkConstants.MATMOnFinishListener
            if (listener != null) {
                val data = result.data
                val errorRes = if (data != null) data.getStringExtra("errorResponse") else null
                listener.onMatmSDKFailure(errorRes)
            }
        }
    } else {
        // Returning here would skip the finish. The caller only passes results whose data is
        // non-null.
        val innerData = result.data ?: return

        // This is the receipt path. The parsed response is stored in both the view model and
        // MatmSdkConstants before navigation, so both hold the same object when transaction_screen
        // opens.
        if (!MatmSdkConstants.SKIP_RECEIPT) {
            val transactionResponse = MatmTransactionResponse(
                status = innerData.getStringExtra("flag"),
                transactionId = innerData.getStringExtra("TRANSACTION_ID"),
                transactionType = innerData.getStringExtra("TRANSACTION_TYPE"),
                transactionAmount = innerData.getStringExtra("TRANSACTION_AMOUNT"),
                rrn = innerData.getStringExtra("RRN_NO"),
                responseCode = innerData.getStringExtra("RESPONSE_CODE"),
                appName = innerData.getStringExtra("APP_NAME"),
                aid = innerData.getStringExtra("AID"),
                balanceAmount = innerData.getStringExtra("AMOUNT"),
                mid = innerData.getStringExtra("MID"),
                terminalId = innerData.getStringExtra("TID"),
                txnId = innerData.getStringExtra("TXN_ID"),
                invoice = innerData.getStringExtra("INVOICE"),
                cardType = innerData.getStringExtra("CARD_TYPE"),
                apprCode = innerData.getStringExtra("APPR_CODE"),
                cardNumber = innerData.getStringExtra("CARD_NUMBER"),
                cardHolderName = innerData.getStringExtra("CARD_HOLDERNAME"),
                statusCode = innerData.getStringExtra("status_code"),
                dateTime = innerData.getStringExtra("date_time")
            )
            viewModel.status.value = transactionResponse
            MatmSdkConstants.matmTransactionResponse = transactionResponse
            rootNavController.navigate("transaction_screen")

            // If building the JSON throws, the listener still gets this empty object rather than a
            // partial one.
            var receiptJson = JSONObject()
            try {
                receiptJson = buildTransactionJson(innerData)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The receipt screen stays open, so the activity is not finished here
            val listener = MatmSdkConstants.MATMOnFinishListener ?: return
            // flag and status_code are passed on their own as well as inside the JSON.
            // CLIENT_REF_ID comes from the credentials parse in MatmScreen.
            listener.onMatmSDKFinish(
                innerData.getStringExtra("flag"),
                MatmSdkConstants.CLIENT_REF_ID,
                innerData.getStringExtra("status_code"),
                receiptJson
            )
            return
        }

        // This is the skip-receipt path. No screen is shown, the listener gets the JSON if one is
        // set, and the activity finishes below.
        var transactionJson = JSONObject()
        try {
            transactionJson = buildTransactionJson(innerData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val listener = MatmSdkConstants.MATMOnFinishListener
        if (listener != null) {
            listener.onMatmSDKFinish(
                innerData.getStringExtra("flag"),
                MatmSdkConstants.CLIENT_REF_ID,
                innerData.getStringExtra("status_code"),
                transactionJson
            )
        }
    }
    (context as Activity).finish()
}

/**
 * checkPackageAndLaunch raises this dialog for the first two package names in its when. As with
 * the other dialogs, back presses and taps outside are disabled, so a button must be used.
 */
@Composable
fun ShowSettingsDialog(viewModel: AuthTestViewModel, context: Context) {
    val onDismiss = { viewModel.settingsDialogVisible.value = false }
    val confirmAction = FinishActivityOnlyAction(context)
    val dismissAction = ResetLinkFlagAndFinishAction(context, viewModel)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = confirmAction) {
                DialogLabels.settingsConfirmLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = dismissAction) {
                DialogLabels.settingsDismissLabel()
            }
        },
        title = { DialogLabels.settingsTitle() },
        text = { DialogLabels.settingsText() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

internal fun openAppStoreListing(context: Context) {
    val packageName = "com.iserveu.smartmatmsdkv2"
    val uri = Uri.parse("https://downloads.example/shareapp?$packageName=")
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // The view opens as a new document in a separate task and leaves no history entry.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The retry is a plain ACTION_VIEW intent without the flags. If it also finds no handler,
        // its ActivityNotFoundException reaches the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/shareapp?$packageName="))
        )
    }
}

fun launchTargetApp(
    packageName: String,
    context: Context,
    authViewModel: AuthTestViewModel,
    activityResultLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // getLaunchIntentForPackage gives null when the package has no launcher activity. The !! then
    // throws, and checkPackageAndLaunch catches and logs the exception.
    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)!!
    // Clearing the flags removes the FLAG_ACTIVITY_NEW_TASK that the package manager sets on
    // launch intents. A result-expecting launch into a new task returns RESULT_CANCELED at once.
    launchIntent.flags = 0

    val credentials = authViewModel.credentials.value
    // The whole credentials JSON string travels as a single extra.
    launchIntent.putExtra("dataToService", credentials)

    // MatmScreen starts the launch only once neither coordinate is -1.0.
    val latitude = authViewModel.latitude.value
    val longitude = authViewModel.longitude.value

    // These are Double extras, so the receiving app reads them with getDoubleExtra.
    launchIntent.putExtra("latitude", latitude)
    launchIntent.putExtra("longitude", longitude)
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)

    activityResultLauncher.launch(launchIntent)
}

/**
 * checkPackageAndLaunch raises this dialog for the last two package names in its when. Both texts
 * come from string resources, with the title drawn in red.
 */
@Composable
fun ShowInstallAppDialog(
    viewModel: AuthTestViewModel,
    context: Context
) {
    val onDismiss = { viewModel.installDialogVisible.value = false }
    val confirmAction = ClearDataAndFinishAction(context, viewModel)
    val dismissAction = ResetStateAndFinishAction(context, viewModel)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = confirmAction) {
                with(DownloadButtonLabel(context)) { invoke() }
            }
        },
        dismissButton = {
            TextButton(onClick = dismissAction) {
                with(InstallButtonLabel(context)) { invoke() }
            }
        },
        title = {
            Text(
                text = context.resources.getString(R.string.alert),
                color = Color.Red
            )
        },
        text = {
            Text(text = context.resources.getString(R.string.please_install_app))
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}

/**
 * Uses a private preferences file. apply() updates memory at once and writes to disk in the
 * background, so neither a result nor an error reaches the caller.
 */
internal fun saveLastLatLong(
    latLong: String,
    context: Context
) {
    val prefsName = "LastLatlong"
    val sharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    val editor = sharedPrefs.edit()

    // Each fix replaces the one before under the same key
    val keyName = "latLong"

    editor.putString(keyName, latLong)
    editor.apply()
}

/**
 * API 33 and above take the PackageInfoFlags overload, and older versions take the int flag.
 * NameNotFoundException means the package is not installed and is only logged. The outer catch
 * swallows any launch failure, such as the null launch intent, so the user sees nothing in that
 * case.
 */
fun checkPackageAndLaunch(
    packageName: String,
    context: Context,
    authViewModel: AuthTestViewModel,
    activityResultLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    val packageManager = context.packageManager

    val isInstalled = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
        true
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }

    try {
        if (isInstalled) {
            launchTargetApp(packageName, context, authViewModel, activityResultLauncher)
        } else {
            // Missing app: show the install prompt that belongs to its device family
            when (packageName) {
                "com.matm.integratedmatmsdkstagingv2" -> authViewModel.settingsDialogVisible.value = true
                "com.matm.integratedmatmsdkv2" -> authViewModel.settingsDialogVisible.value = true
                "com.matm.staging" -> authViewModel.installDialogVisible.value = true
                "com.iserveu.smartmatmsdkv2" -> authViewModel.installDialogVisible.value = true
                else -> Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Setting a Compose MutableState recomposes the composables that read it. Writing true when the
 * value is already true changes nothing.
 */
fun markVisible(state: MutableState<Boolean>) {
    state.value = true
}

/**
 * Only the GPS provider is checked, so this returns false even when network location is on.
 */
fun isGpsEnabled(locationManager: LocationManager): Boolean {
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}
