package com.syrino.android.presenters.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import invite.handlers.NavigationAction

/**
 * Asks for device permissions. The callback gets true when every asked permission is granted, at
 * once when they already are, else after the user answered the system dialog.
 */
object DevicePermissionHandler {

    enum class Permission(val manifestName: String) {
        CAMERA(Manifest.permission.CAMERA),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
        CONTACTS(Manifest.permission.READ_CONTACTS),
    }

    private class Request(val callback: MNConsumer<in Boolean>, val openSettingsWhenDenied: Boolean)

    private const val FIRST_REQUEST_CODE = 4200
    private var nextRequestCode = FIRST_REQUEST_CODE
    private val pending = HashMap<Int, Request>()

    @JvmStatic
    fun handlePermission(callback: MNConsumer<in Boolean>, vararg permissions: Permission) =
        handlePermission(false, callback, *permissions)

    /** With [openSettingsWhenDenied], a refusal also opens the app's settings screen. */
    @JvmStatic
    fun handlePermission(openSettingsWhenDenied: Boolean, callback: MNConsumer<in Boolean>, vararg permissions: Permission) {
        val activity = MBApplication.mainActivity
        val missing = permissions.map { it.manifestName }
            .filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            callback.accept(true)
            return
        }
        val requestCode = nextRequestCode++
        pending[requestCode] = Request(callback, openSettingsWhenDenied)
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    /** The user's answer, forwarded by MainActivity. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        val request = pending.remove(requestCode) ?: return
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!granted && request.openSettingsWhenDenied) {
            NavigationAction(17).run()
        }
        request.callback.accept(granted)
    }
}
