package service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/** A connection to a bound service that remembers whether it is [bound]. */
open class ServiceConnectionBinder(@JvmField val context: Context) : ServiceConnection {
    @JvmField var bound: Boolean = false
    @JvmField var binder: IBinder? = null

    /** Binds [intent]'s service with this connection; true when the bind was accepted. */
    fun bind(intent: Intent): Boolean {
        bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        return bound
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder = null
    }
}
