package app.features

/** One choice of a feature picker: the [feature] key handed to the picker's listener. */
data class FeatureOption(val feature: String, val title: String)
