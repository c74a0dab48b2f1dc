// Stand-in for Google Play services' Task (its location API needs the Play services app): a
// finished task that hands its result to success listeners on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onSuccess(result) }
        return this
    }
}
