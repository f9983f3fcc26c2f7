/*
 * Helpers that build explicit intents for activities in the BuildConfig.uid package and carry one
 * Parcelable of launch arguments under BUNDLE_KEY_LAUNCH_ARGS. Activities read it from their
 * intent extras and fragments from their arguments bundle, so the writer and reader must use the
 * same key.
 */
package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.calravel.commons.extension.android.os.toIntent

import kotlin.reflect.KClass

const val BUNDLE_KEY_LAUNCH_ARGS = "${BuildConfig.uid}.LAUNCH_ARGS"

fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent =
    this.toIntent(BuildConfig.uid, componentClass.java.name)

fun pmaIntent(componentClass: KClass<out Activity>, launchArgs: Parcelable? = null): Intent =
    Intent().setClassName(BuildConfig.uid, componentClass.java.name).apply {
        if (launchArgs != null) {
            putExtra(BUNDLE_KEY_LAUNCH_ARGS, launchArgs)
        }
    }

inline fun <reified T : Parcelable> Activity.getLaunchArgs(): T? =
    intent.extras?.getParcelableCompat<T>(
        BUNDLE_KEY_LAUNCH_ARGS
    )

/**
 * A missing extras bundle or a missing key both end in IllegalStateException carrying this
 * message.
 */
inline fun <reified T : Parcelable> Activity.requireLaunchArgs(): T =
    checkNotNull(
        intent.extras?.getParcelableCompat<T>(BUNDLE_KEY_LAUNCH_ARGS)
    ) {
        "Activity doesn't have any launching arguments"
    }

inline fun <reified T> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }

/**
 * Unlike the Activity version this is not typed, so callers must cast the result themselves.
 */
fun Fragment.getLaunchArgs(): Parcelable? = arguments?.run {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(BUNDLE_KEY_LAUNCH_ARGS, Parcelable::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(BUNDLE_KEY_LAUNCH_ARGS)
    }
}

fun Fragment.setLaunchArgs(data: Parcelable?) {
    // The whole arguments bundle is replaced, so any other arguments already set on the fragment
    // are lost.
    arguments = bundleOfLaunchArgs(data)
}

fun bundleOfLaunchArgs(data: Parcelable?): Bundle =
    bundleOf(BUNDLE_KEY_LAUNCH_ARGS to data)
