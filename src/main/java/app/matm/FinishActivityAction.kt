/*
 * Builds a click callback that finishes the Activity behind a Context.
 */
package app.matm

import android.app.Activity
import android.content.Context

fun FinishActivityAction(context: Context): () -> Unit {
    return {
        (context as Activity).finish()
    }
}
