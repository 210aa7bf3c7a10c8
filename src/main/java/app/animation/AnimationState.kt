package app.animation

/** Which panel of an animated composer area is showing. */
enum class AnimationState {
    Hidden,
    Chooser,
}
