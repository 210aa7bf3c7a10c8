package quizactions

import com.syrino.android.app.callbacks.MNAction

/** A step of a quiz, run when the user moves on. */
fun interface QuizAction : MNAction
