/*
 * An empty activity that tests launch and that notifications and launch intents open.
 */
package com.calravel.activity

import android.app.Activity

class InitialActivity : Activity()
