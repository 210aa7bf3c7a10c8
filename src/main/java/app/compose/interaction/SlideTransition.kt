package app.compose.interaction

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import app.ui.semantics.ComposeLambda

/** A greater count slides in from above, a smaller one from below (ComposeLambda 28). */
fun <S> AnimatedContentTransitionScope<S>.slideTransition(): ContentTransform = ComposeLambda(28)(this) as ContentTransform
