package theme

import com.syrino.android.data.json.ThemeData

/** The theme in effect for a composition: whether it is dark, and the network's theme data. */
data class ThemeHolder(val isDark: Boolean, val themeData: ThemeData)
