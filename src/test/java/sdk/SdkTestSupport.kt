/*
 * Holds the SDK tests' shared set-up, which HostTestSupport also uses. reset puts back every
 * static that tests change: the server URL property, SDK constants, card balance, recorded reports
 * and the finish listener. launch records each scenario so closeAll can destroy it. The await
 * helpers run the main looper and Compose in real time until a condition holds. The answer helpers
 * wait for the SDK's launch for a result and hand back a result the way a returning app would.
 */
package sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.ApiService
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.MATMOnFinishListener
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import org.json.JSONObject
import java.math.BigDecimal
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.MatmSdkServer
import serviceapp.CardReaderServiceActivity

/** The SDK's test set-up: its server, the service-app stand-in, location and the host's listener. */
object SdkTestSupport {
    const val CLIENT_ID = "client-id"
    const val CLIENT_SECRET = "client-secret"
    const val API_USER = "api-user"
    const val INTEGRATED_APP = "com.matm.integratedmatmsdkv2"

    /**
     * Lazy, so the server starts once for the whole process and is reused by every reset.
     */
    val server by lazy { MatmSdkServer(CLIENT_ID, CLIENT_SECRET, API_USER).start() }

    /**
     * Read fresh on each use, since Robolectric gives each test a new application.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** What the SDK reported back, in order. */
    val reports = ArrayList<String>()

    fun reset(serverUp: Boolean = true) {
        // With serverUp false, the URL points at port 1 on the loopback address, where the tests
        // never serve anything, so each API call fails.
        System.setProperty(ApiService.SERVER_URL_SETTING, if (serverUp) server.url else "http://127.0.0.1:1/")
        MatmSdkConstants.PREVIOUS_USER_ID = ""
        MatmSdkConstants.matmTransactionResponse = null
        // The service activity's balance is static, so it is reset to 5000.00 for each test.
        CardReaderServiceActivity.cardBalance = BigDecimal("5000.00")
        reports.clear()
        MatmSdkConstants.MATMOnFinishListener = object : MATMOnFinishListener {
            override fun onMatmSDKFinish(flag: String?, clientRefId: String?, statusCode: String?, json: JSONObject?) {
                // Produces, for example, "finish success REF1001 00 cash". optString gives "" for
                // a missing key, and a null json gives "null".
                reports.add("finish $flag $clientRefId $statusCode ${json?.optString("TRANSACTION_TYPE")}")
            }

            override fun onMatmSDKFailure(error: String?) {
                reports.add("failure $error")
            }
        }
    }

    /**
     * Returns a JSON string. deviceType fills both device_type and device_name, and clientRefID is
     * always "REF1001".
     */
    fun credentials(
        deviceType: String = "Wiseasy", transactionType: String = "1", amount: String = "500",
        skipReceipt: Boolean = false, admin: String = API_USER, secret: String = CLIENT_SECRET
    ): String = JSONObject()
        .put("clientID", CLIENT_ID).put("clientSecret", secret).put("apiUserName", admin)
        .put("device_type", deviceType).put("device_name", deviceType).put("clientRefID", "REF1001")
        .put("transactionType", transactionType).put("transactionAmount", amount)
        .put("skipReceipt", skipReceipt).put("shop_name", "Test Shop").put("brand_name", "Test Brand")
        .toString()

    fun installServiceApp(packageName: String = INTEGRATED_APP) {
        val component = ComponentName(packageName, CardReaderServiceActivity::class.java.name)
        val packageManager = shadowOf(app.packageManager)
        // The activity is added only once, but each call adds another MAIN/LAUNCHER filter, so a
        // launcher lookup for packageName resolves to CardReaderServiceActivity.
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    fun grantLocation(latitude: Double = 20.2961, longitude: Double = 85.8245) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The location is stamped with the current time and enabled GPS before launch, so a start
        // that reads GPS gets these coordinates.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
    }

    /**
     * Every scenario from launch, kept until closeAll.
     */
    private val scenarios = ArrayList<ActivityScenario<*>>()

    /**
     * The credentials go in the "data" extra.
     */
    fun launch(credentials: String): ActivityScenario<MatmActivity> =
        ActivityScenario.launch<MatmActivity>(Intent(app, MatmActivity::class.java).putExtra("data", credentials)).also { scenarios.add(it) }

    /** Destroys what the test started, so no screen of it outlives the test. */
    fun closeAll() {
        scenarios.forEach { it.close() }
        scenarios.clear()
    }

    fun <A : Activity> ActivityScenario<A>.activity(): A {
        var activity: A? = null
        // onActivity runs before it returns, so the variable is set; !! fails if no activity was
        // given.
        onActivity { activity = it }
        return activity!!
    }

    /** Runs the main looper until condition holds, for up to ten seconds. */
    fun awaitLooper(condition: () -> Boolean) {
        // The deadline is wall-clock time, so it holds however far the looper clock advances.
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked first, so a condition that already holds returns at once.
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Condition still not met after 10 s")
            // Each pass moves the looper's clock 20 ms ahead and then sleeps 10 ms of real time,
            // so server threads and other background work can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper and Compose until condition holds, for up to ten seconds. */
    fun ComposeTestRule.await(condition: () -> Boolean) = awaitLooper {
        // waitForIdle runs before each check so that recomposition can catch up with state
        // changes.
        waitForIdle()
        condition()
    }

    fun ComposeTestRule.awaitText(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for the SDK to start an activity for a result and returns that intent. */
    fun ComposeTestRule.awaitLaunch(scenario: ActivityScenario<MatmActivity>): Intent {
        val shadow = shadowOf(scenario.activity())
        await { shadow.peekNextStartedActivityForResult() != null }
        // peek leaves the launch in the queue, so a later answer or nextStartedActivityForResult
        // can still take it.
        return shadow.peekNextStartedActivityForResult().intent
    }

    /** Answers the SDK's pending launch with resultCode and data, as an app returning would. */
    fun ComposeTestRule.answer(scenario: ActivityScenario<MatmActivity>, resultCode: Int, data: Intent) {
        val launch = awaitLaunch(scenario)
        // The result goes back for the exact intent the SDK started.
        shadowOf(scenario.activity()).receiveResult(launch, resultCode, data)
        waitForIdle()
    }

    /** Answers the SDK's pending permission request with a denial. */
    fun ComposeTestRule.denyPermissions(activity: Activity) {
        await { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is denied, with an array of the same length as the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    /** Runs a transaction through the service-app stand-in, its result changed by edit, up to the transaction screen. */
    fun ComposeTestRule.toTransactionScreen(credentials: String = credentials(), edit: (Intent) -> Unit = {}): ActivityScenario<MatmActivity> {
        // Installs the service app and grants location first, since the transaction screen needs
        // both.
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials)
        answerServiceApp(scenario, edit)
        // "Done" appearing is taken as the sign that the transaction screen is showing.
        awaitText("Done")
        return scenario
    }

    /** Lets the service-app stand-in answer the SDK's launch, and hands its result back. */
    fun ComposeTestRule.answerServiceApp(scenario: ActivityScenario<MatmActivity>, edit: (Intent) -> Unit = {}) {
        awaitLaunch(scenario)
        val shadow = shadowOf(scenario.activity())
        // This takes the launch off the queue, unlike awaitLaunch, so the same launch cannot be
        // answered twice.
        val launch = shadow.nextStartedActivityForResult.intent
        // Only create() is run. The result code and intent it set are read back through its
        // shadow.
        val service = Robolectric.buildActivity(CardReaderServiceActivity::class.java, launch).create().get()
        // edit changes the result intent in place, and that same object is handed back, so the SDK
        // sees the change.
        edit(shadowOf(service).resultIntent)
        shadow.receiveResult(launch, shadowOf(service).resultCode, shadowOf(service).resultIntent)
        waitForIdle()
    }
}
