/*
 * Finishes the context only when it is an Activity. Otherwise it does nothing and does not throw.
 */
package app.matm

import android.app.Activity
import android.content.Context

internal class FinishIfActivityAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        (context as? Activity)?.finish()
    }
}
