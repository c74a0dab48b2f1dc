/*
 * Shows a full-screen error page whose message comes from the numeric code in
 * MatmSdkConstants.ERROR_2_DATA. ErrorContent maps that code to a label, stores it in state and
 * passes it to BodyContent, while TopBarContent supplies a back button. Both the system back
 * gesture and that button finish the hosting activity, so the Context from LocalContext must be an
 * Activity or the cast throws ClassCastException.
 */
package app.matm

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sdk.matmsdk.R
import com.sdk.matmsdk.utils.constants.MatmSdkConstants

@Composable
fun ErrorContent() {
    val context = LocalContext.current
    // Starts empty and is overwritten during each composition, before BodyContent reads it.
    val text = remember { mutableStateOf("") }
    val error2Data = MatmSdkConstants.ERROR_2_DATA

    // Example: code 4011 yields "Transaction is denied"; an unlisted code such as 4002 falls
    // through to "Error".
    text.value = when (error2Data) {
        4001 -> "BlockCard"
        4003 -> "BlockApplication"
        4006 -> "UnknownAID"
        4011 -> "Transaction is denied"
        4046 -> "CardExpire"
        else -> "Error"
    }

    // Back closes the activity
    BackHandler(true) {
        (context as Activity).finish()
    }

    Scaffold(
        topBar = { TopBarContent(context) },
        content = { BodyContent(text) }
    )
}

@Composable
private fun TopBarContent(context: Context) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // FinishActivityAction returns a lambda that casts context to Activity and finishes it,
        // matching the back handling in ErrorContent.
        IconButton(onClick = FinishActivityAction(context)) {
            BackIcon()
        }
    }
}

@Composable
private fun BodyContent(text: MutableState<String>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The column is top-aligned, so these fixed gaps of 85 dp and 35 dp place the icon and
        // message at a set offset from the top.
        Spacer(modifier = Modifier.height(85.dp))
        Image(
            modifier = Modifier.size(85.dp),
            painter = painterResource(id = R.drawable.ic_error),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(35.dp))
        Text(
            textAlign = TextAlign.Center,
            text = text.value,
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
