package app.ui.animation

/** Vertical slide offsets for a content height: 0 is one height down, 1 is one height up. */
typealias SlideOffsetLambda = app.compose.interaction.ChatLambdaDispatcher
