package invite.handlers

import com.syrino.android.app.callbacks.MNConsumer

/** Receives the failure of a phone-contacts read. */
interface ContactsFailureHandler : MNConsumer<Throwable>
