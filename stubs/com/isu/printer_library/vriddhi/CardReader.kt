// Stand-in for the AEM device library's card reader, which the SDK only holds.
package com.isu.printer_library.vriddhi

import android.app.Activity

class CardReader(activity: Activity)
