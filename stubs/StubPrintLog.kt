// Stand-in helper: where the device printer stand-ins keep what they printed (a text file per
// printer in the app's files folder), so a run can read it.
import android.content.Context
import java.io.File

object StubPrintLog {
    fun file(context: Context, printer: String) = File(context.filesDir, "$printer-printer.txt")

    fun append(context: Context, printer: String, text: String) = file(context, printer).appendText(text)
}
