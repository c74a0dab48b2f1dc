/*
 * Sets up the host app for tests: it starts one agent backend for the whole process, points the
 * host constants and saved agent code at it, and fakes paired Bluetooth printers that record what
 * is sent to them. Call reset before a test launches any screen, because it also resets the SDK
 * state and clears the socket list. history then reads back what the backend recorded.
 * printedUntil drains the sockets that RecordingBluetoothDevice collected while it runs the main
 * looper.
 */
package host

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.obvoria.utils.Constant
import com.obvoria.utils.PreferenceManager
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers
import sdk.SdkTestSupport
import server.AgentBackendServer
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** The host app's test set-up: the agent backend, the saved agent code and paired printers. */
object HostTestSupport {
    /**
     * The same token configures the backend, becomes the host's MATM_ISU_TOKEN in reset and is
     * sent as the Bearer header in history.
     */
    const val TOKEN = "agent-token"
    /**
     * Lazy, so the server starts on first use and then serves every test in the process; reset
     * never restarts it.
     */
    val backend by lazy { AgentBackendServer(TOKEN, BigDecimal("5000")).start() }

    fun reset(agentCode: String) {
        // This runs first because it resets the SDK's shared state that the host flow builds on.
        SdkTestSupport.reset()
        Constant.BASE_URL = backend.url
        Constant.MATM_ISU_TOKEN = TOKEN
        Constant.MATM_iServeU_ClientId_DecryptStr = SdkTestSupport.CLIENT_ID
        Constant.MATM_iServeU_ClientSecret_DecryptStr = SdkTestSupport.CLIENT_SECRET
        Constant.MATM_iServeU_API_UserName_DecryptStr = SdkTestSupport.API_USER
        // clear() runs before putString, so the agent code is the only saved preference; commit()
        // writes at once, before the test goes on.
        SdkTestSupport.app.getSharedPreferences(PreferenceManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .clear().putString(PreferenceManager.KEY_KCODE, agentCode).commit()
        RecordingBluetoothDevice.sockets.clear()
    }

    /** Clicks view; ButterKnife's click debouncing is reset first, as the main looper would. */
    fun click(view: View) {
        // Without this, a second click in the same test could be dropped while the listener still
        // counts as disabled.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener::class.java, "enabled", true)
        view.performClick()
    }

    /** The agent's transactions as the backend recorded them. */
    fun history(agentCode: String): List<JSONObject> {
        val connection = URL(backend.url + "matm/history?agentCode=$agentCode").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $TOKEN")
        // The whole body is parsed as one JSON object, and its "transactions" array must be
        // present, or JSONObject throws.
        val transactions = JSONObject(connection.inputStream.readBytes().decodeToString()).getJSONArray("transactions")
        // Keeps the backend's order of transactions.
        return (0 until transactions.length()).map { transactions.getJSONObject(it) }
    }

    /** Turns Bluetooth on with these paired printers, and grants what printing asks for. */
    fun pairPrinters(vararg names: String): List<BluetoothDevice> {
        // Grants both the older Bluetooth permissions and the newer connect and scan ones, so
        // either kind of check passes.
        shadowOf(SdkTestSupport.app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The index becomes the address suffix: names "A", "B" give 00:11:22:33:44:50 and
        // 00:11:22:33:44:51, so this works for up to ten names.
        val devices = names.mapIndexed { i, name ->
            ShadowBluetoothDevice.newInstance("00:11:22:33:44:5$i").also {
                shadowOf(it).setName(name)
                // BluetoothClass is built through its int constructor, so code that reads the
                // major class sees an imaging device.
                shadowOf(it).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
                    ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BluetoothClass.Device.Major.IMAGING)))
            }
        }
        shadowOf(adapter).setBondedDevices(devices.toSet())
        return devices
    }

    /** Reads what reached the printer's socket until it holds end. */
    fun printedUntil(end: String): String {
        val text = StringBuilder()
        SdkTestSupport.awaitLooper {
            // Each pass appends whatever bytes are now available on every recorded socket, in the
            // list's order, and decodes them with the default charset.
            RecordingBluetoothDevice.sockets.forEach { socket ->
                val sink = shadowOf(socket).outputStreamSink
                while (sink.available() > 0) text.append(String(sink.readNBytes(sink.available())))
            }
            // The text builds up across passes, so end may span two reads; awaitLooper throws
            // after ten seconds if end never appears.
            text.contains(end)
        }
        return text.toString()
    }
}

/**
 * Opens a new socket per call, as a device does, and keeps them, so a test can read what was sent
 * to them.
 */
@Implements(BluetoothDevice::class)
class RecordingBluetoothDevice : ShadowBluetoothDevice() {
    /**
     * Robolectric injects the real device this shadow belongs to; the socket is created for it.
     */
    @RealObject
    private lateinit var device: BluetoothDevice

    /**
     * The uuid is ignored, and each call makes a fresh socket through ShadowBluetoothSocket's
     * static create method.
     */
    @Implementation
    override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
        ReflectionHelpers.callStaticMethod<BluetoothSocket>(ShadowBluetoothSocket::class.java, "create",
            ReflectionHelpers.ClassParameter.from(BluetoothDevice::class.java, device)).also { sockets.add(it) }

    companion object {
        /**
         * Static and shared by all devices, which is why HostTestSupport.reset clears it between
         * tests.
         */
        val sockets = ArrayList<BluetoothSocket>()
    }
}
