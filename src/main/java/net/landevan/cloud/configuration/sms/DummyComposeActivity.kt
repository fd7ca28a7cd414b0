/*
 * Declares an Activity subclass that adds no behaviour of its own.
 */
package net.landevan.cloud.configuration.sms

import android.app.Activity

class DummyComposeActivity : Activity()
