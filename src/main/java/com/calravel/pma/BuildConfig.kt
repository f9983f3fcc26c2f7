/*
 * Holds the application id as a compile-time constant.
 */
package com.calravel.pma

object BuildConfig {
    const val uid = "com.calravel.pma"
}
