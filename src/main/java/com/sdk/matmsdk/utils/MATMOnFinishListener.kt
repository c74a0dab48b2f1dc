package com.sdk.matmsdk.utils

import org.json.JSONObject

/** How the SDK reports back to the app that started it. */
interface MATMOnFinishListener {
    fun onMatmSDKFinish(flag: String?, clientRefId: String?, statusCode: String?, json: JSONObject?)

    fun onMatmSDKFailure(error: String?)
}
