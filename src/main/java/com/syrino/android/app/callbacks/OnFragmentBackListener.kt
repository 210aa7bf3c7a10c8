package com.syrino.android.app.callbacks

/** A screen that may hold up back navigation; going back goes on only when [onContinueBack] runs. */
fun interface OnFragmentBackListener {
    fun onBack(onContinueBack: MNAction?)
}
