/*
 * Replaces each {app_name} with the app's name, and throws if App has not been created.
 */
package com.calravel.pra.common

import com.calravel.App
import com.calravel.R

object AppStrings {
    fun format(text: String): String = text.replace("{app_name}", App.ctx()!!.getString(R.string.app_name))
}
