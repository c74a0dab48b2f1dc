/*
 * Finishes the activity as a no-argument callback. A non-Activity context makes the cast throw.
 */
package app.matm

import android.app.Activity
import android.content.Context

internal class FinishActivityOnlyAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        (context as Activity).finish()
    }
}
