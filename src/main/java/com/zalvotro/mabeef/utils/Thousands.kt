package com.zalvotro.mabeef.utils

import java.util.Locale

/**
 * From 1000 on in thousands with one decimal, so 1520 is "1.5K".
 */
fun Int.toThousands(): String =
    if (this < 1000) toString() else String.format(Locale.ROOT, "%.1fK", this / 1000f)
