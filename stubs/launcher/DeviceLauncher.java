// Stands in for the device's launcher (there is no Android device here; Robolectric is the host):
// with the stub servers running, it starts the app's launcher activity, saves a PNG of the screen
// to target/screen.png and prints the texts the screen shows. README names the command.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvoria.utils.Constant;
import com.obvoria.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;

import server.AgentBackendServer;
import server.MatmSdkServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class DeviceLauncher {
    @Test
    public void start() throws Exception {
        MatmSdkServer sdkServer = new MatmSdkServer("launcher-client", "launcher-secret", "launcher-user", new File("stubs/server/ui-data.json")).start();
        AgentBackendServer backend = new AgentBackendServer("launcher-token", new BigDecimal("25000")).start();
        System.setProperty("matm.sdk.url", sdkServer.getUrl());
        Constant.BASE_URL = backend.getUrl();
        Constant.MATM_ISU_TOKEN = "launcher-token";
        Constant.MATM_iServeU_ClientId_DecryptStr = "launcher-client";
        Constant.MATM_iServeU_ClientSecret_DecryptStr = "launcher-secret";
        Constant.MATM_iServeU_API_UserName_DecryptStr = "launcher-user";
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences(PreferenceManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PreferenceManager.KEY_KCODE, "AGENT001").commit();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Unlike a device's launcher, which hands the launch intent to the system and returns,
        // this creates, starts and resumes the activity inside the test's own process. The next
        // line then runs the paused main looper 500 ms of simulated time forward, so that work
        // posted to it, such as the stub Task's success listeners, runs before the screen is
        // drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + launcher.getSimpleName() + " saved to " + png.getPath() + "; it shows:");
        printTexts(screen);
        backend.stop();
        sdkServer.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
