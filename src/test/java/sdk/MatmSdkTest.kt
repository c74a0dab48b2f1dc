/*
 * Runs MatmActivity under Robolectric and Compose with JSON credentials, and checks each branch of
 * its start-up and result handling. Each test starts from SdkTestSupport.reset and closes its
 * scenarios afterwards, so statics, listener reports and started screens do not leak between
 * tests. A test sets up the service app, location permission, GPS state and device model first,
 * then launches. It then checks the intent the SDK started for a result, the dialog or screen
 * text, toasts, whether the activity is finishing, and the report lines that the listener
 * recorded.
 */
package sdk

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import sdk.SdkTestSupport.activity
import sdk.SdkTestSupport.answer
import sdk.SdkTestSupport.answerServiceApp
import sdk.SdkTestSupport.await
import sdk.SdkTestSupport.awaitLaunch
import sdk.SdkTestSupport.awaitText
import sdk.SdkTestSupport.credentials
import sdk.SdkTestSupport.denyPermissions
import sdk.SdkTestSupport.grantLocation
import sdk.SdkTestSupport.installServiceApp
import sdk.SdkTestSupport.launch
import sdk.SdkTestSupport.toTransactionScreen
import kotlin.concurrent.thread

@RunWith(AndroidJUnit4::class)
class MatmSdkTest {
    /**
     * An empty rule starts no activity; screens come from SdkTestSupport.launch, and the rule only
     * waits for and queries their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = SdkTestSupport.reset()

    @After
    fun tearDown() = SdkTestSupport.closeAll()

    @Test
    fun startWithCredentialsLaunchesTheServiceAppWithTheLocation() {
        installServiceApp()
        grantLocation()
        val credentials = credentials()
        val launch = compose.awaitLaunch(launch(credentials))
        assertEquals(SdkTestSupport.INTEGRATED_APP, launch.component?.packageName)
        assertEquals(credentials, launch.getStringExtra("dataToService"))
        // The expected coordinates are grantLocation's defaults, compared within 1e-9.
        assertEquals(20.2961, launch.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(85.8245, launch.getDoubleExtra("longitude", 0.0), 1e-9)
        // The last location is saved as one "latitude,longitude" entry, for example
        // "20.2961,85.8245", and it is the only entry in that file.
        assertEquals(mapOf("latLong" to "20.2961,85.8245"), SdkTestSupport.app.getSharedPreferences("LastLatlong", 0).all)
    }

    @Test
    fun uiConfigComesFromTheServerAndStaysCachedForTheSameAdmin() {
        compose.toTransactionScreen(credentials(admin = "admin-a"))
        compose.onNodeWithText("View Receipt").assertExists()
        assertTheScreenImagesLoad()
        SdkTestSupport.closeAll()
        // reset leaves uiResponseData untouched but clears PREVIOUS_USER_ID to "", so it is put
        // back to the same admin. The label then shows whether the kept configuration is reused.
        SdkTestSupport.reset(serverUp = false)
        MatmSdkConstants.PREVIOUS_USER_ID = "admin-a"
        compose.toTransactionScreen(credentials(admin = "admin-a"))
        compose.onNodeWithText("View Receipt").assertExists()
    }

    @Test
    fun uiConfigFallsBackToTheStaticDataWhenTheServerFails() {
        SdkTestSupport.reset(serverUp = false)
        compose.toTransactionScreen()
        compose.onNodeWithText("View").assertExists()
        assertTheScreenImagesLoad()
    }

    /** Each image that the transaction screen's configuration names loads as the screen loads it. */
    private fun assertTheScreenImagesLoad() {
        // Each !! fails the test at once if the loaded configuration lacks that part.
        val screen = MatmSdkConstants.uiResponseData!!.config!!.screens!!.matm!!.transactionStatus!!
        val images = screen.images!!
        val urls = listOf(images.successIcon, images.failedIcon, images.cardBackground, images.cardLogos!!.master,
            images.cardLogos.visa, images.cardLogos.rupay, screen.viewButton!!.icon, screen.downloadButton!!.icon, screen.printButton!!.icon)
        val loader = ImageLoader(SdkTestSupport.app)
        var results: List<ImageResult>? = null
        // The requests run on another thread while the test thread keeps running the main looper,
        // so any work the loader posts to the main thread can finish.
        thread {
            results = runBlocking {
                // SvgDecoder lets SVG icon URLs decode as well as bitmap ones.
                urls.map { loader.execute(ImageRequest.Builder(SdkTestSupport.app).data(it).decoderFactory(SvgDecoder.Factory()).build()) }
            }
        }
        SdkTestSupport.awaitLooper { results != null }
        // zip pairs each URL with its own result in order, so a failure message names the URL that
        // did not load.
        urls.zip(results!!).forEach { (url, result) -> assertTrue("$url: $result", result is SuccessResult) }
    }

    @Test
    fun posModelLogsInThenLaunchesWithoutLocation() {
        ShadowBuild.setModel("A910")
        installServiceApp()
        val launch = compose.awaitLaunch(launch(credentials(deviceType = "A910")))
        assertEquals(SdkTestSupport.INTEGRATED_APP, launch.component?.packageName)
        assertEquals(-1.0, launch.getDoubleExtra("latitude", 0.0), 0.0)
    }

    @Test
    fun posModelLoginFailureShowsTheMessageAndOkFinishes() {
        ShadowBuild.setModel("WPOS-3")
        installServiceApp()
        val activity = launch(credentials(secret = "wrong")).activity()
        // A substring match is used because the message holds more than the code.
        compose.await { compose.onAllNodes(androidx.compose.ui.test.hasText("401", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()
        assertTrue(activity.isFinishing)
        // Besides finishing, the activity must have started nothing for a result.
        assertTrue(shadowOf(activity).peekNextStartedActivityForResult() == null)
    }

    @Test
    fun deniedLocationPermissionShowsTheOkDialogThatFinishes() {
        installServiceApp()
        val activity = launch(credentials()).activity()
        compose.denyPermissions(activity)
        compose.awaitText("Permission denied")
        compose.onNodeWithText("OK").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gpsOffOpensLocationSettingsAndStillOffFinishesWithAToast() {
        installServiceApp()
        grantLocation()
        // GPS is turned off after the grant, so the first thing started is the location settings
        // screen.
        shadowOf(SdkTestSupport.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val scenario = launch(credentials())
        val activity = scenario.activity()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, compose.awaitLaunch(scenario).action)
        // Settings comes back cancelled with GPS still off, which leads to the toast and finish.
        compose.answer(scenario, Activity.RESULT_CANCELED, Intent())
        assertEquals("You need enabled gps location for further process", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serviceAppIsChosenByDeviceTypeAndAnUnknownTypeToasts() {
        // Only this package is installed, so the "pax" type can only resolve to it.
        installServiceApp("com.iserveu.smartmatmsdkv2")
        grantLocation()
        val pax = launch(credentials(deviceType = "pax"))
        assertEquals("com.iserveu.smartmatmsdkv2", compose.awaitLaunch(pax).component?.packageName)
        // This takes the pending launch off the shadow's queue before the scenario is closed.
        shadowOf(pax.activity()).nextStartedActivityForResult
        SdkTestSupport.closeAll()
        // "Verifone" matches no known type, so a toast appears and nothing starts.
        val activity = launch(credentials(deviceType = "Verifone")).activity()
        compose.await { ShadowToast.getTextOfLatestToast() == "Device type not found" }
        assertTrue(shadowOf(activity).peekNextStartedActivityForResult() == null)
    }

    @Test
    fun missingServiceAppShowsTheSettingsOrTheInstallDialog() {
        // No service app is installed. The default device type then shows an OK dialog, and "pax"
        // shows a download dialog.
        grantLocation()
        val integrated = launch(credentials()).activity()
        compose.awaitText("App not installed")
        compose.onNodeWithText("OK").performClick()
        assertTrue(integrated.isFinishing)
        SdkTestSupport.closeAll()

        val smart = launch(credentials(deviceType = "pax")).activity()
        compose.awaitText("Download Now")
        compose.onNodeWithText("Download Now").performClick()
        // Download Now starts an ACTION_VIEW intent and then finishes.
        assertEquals(Intent.ACTION_VIEW, shadowOf(smart).nextStartedActivity.action)
        assertTrue(smart.isFinishing)
    }

    @Test
    fun skipReceiptReportsAndFinishes() {
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials(transactionType = "0", skipReceipt = true))
        val activity = scenario.activity()
        compose.answerServiceApp(scenario)
        // The report reads "finish" and then the flag, clientRefID, status code and
        // TRANSACTION_TYPE. Type "0" is expected to report "balance".
        assertEquals(listOf("finish success REF1001 00 balance"), SdkTestSupport.reports)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun error1ResponseShowsErrorScreenTwoAndBackFinishes() {
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials(transactionType = "7"))
        val activity = scenario.activity()
        compose.answerServiceApp(scenario)
        compose.awaitText("Transaction is denied")
        assertEquals(listOf("failure 4011"), SdkTestSupport.reports)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorResponseShowsTheErrorScreenAndItsBackIconFinishes() {
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials(amount = "five hundred"))
        val activity = scenario.activity()
        compose.answerServiceApp(scenario)
        compose.awaitText("Invalid transaction amount")
        assertEquals(listOf("failure Invalid transaction amount"), SdkTestSupport.reports)
        compose.onNodeWithContentDescription("Back").performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unlistedErrorCodeShowsError() {
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials())
        compose.answer(scenario, Activity.RESULT_OK, Intent().putExtra("error1Response", 4999))
        compose.awaitText("Error")
    }

    @Test
    fun cancelledServiceAppFinishes() {
        installServiceApp()
        grantLocation()
        val scenario = launch(credentials())
        val activity = scenario.activity()
        compose.answer(scenario, Activity.RESULT_CANCELED, Intent())
        assertTrue(activity.isFinishing)
        assertTrue(SdkTestSupport.reports.isEmpty())
    }
}
