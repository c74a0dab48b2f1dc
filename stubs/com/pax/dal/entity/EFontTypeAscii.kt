// Stand-in for the PAX DAL SDK's ASCII font sizes (not served by any registry).
package com.pax.dal.entity

enum class EFontTypeAscii { FONT_12_24, FONT_16_32, FONT_24_48 }
