package service

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

/** A connection to a bound service that remembers whether it is [bound]. */
open class ServiceConnectionBinder(@JvmField val context: Context) : ServiceConnection {
    @JvmField var bound: Boolean = false
    @JvmField var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
    }
}
