/*
 * A fragment that inflates the player control layout. Once its view exists, Expanded looks up the
 * circular buffer-progress bar so that callers can update it.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.calravel.R
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar

class PlayerControlFragment : Fragment(R.layout.player_control_fragment) {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var expanded: Expanded

    class Expanded(view: View) {
        val holoCircularBufferProgress: HoloCircularProgressBar = view.findViewById(R.id.holo_circular_buffer_progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        expanded = Expanded(view)
    }
}
