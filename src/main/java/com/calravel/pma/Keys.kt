/*
 * Builds intent action and extra names namespaced by BuildConfig.uid, for example action("X")
 * gives "<uid>.intent.action.X".
 */
package com.calravel.pma

object Keys {
    const val INTENT_ACTION = "${BuildConfig.uid}.intent.action"
    const val INTENT_EXTRA = "${BuildConfig.uid}.intent.extra"

    fun action(name: String) = "$INTENT_ACTION.$name"
    fun extra(name: String) = "$INTENT_EXTRA.$name"
}
