// Stand-in for the PAX DAL SDK's extended-code font sizes (not served by any registry).
package com.pax.dal.entity

enum class EFontTypeExtCode { FONT_16_32, FONT_24_48 }
