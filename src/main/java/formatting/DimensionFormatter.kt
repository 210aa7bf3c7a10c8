package formatting

import com.syrino.android.app.theme.MNTheme

/** Layout limits that follow the design system. */
object DimensionFormatter {
    private const val TITLE_LINE_LIMIT = 1

    /** Lines a toolbar title may take in [theme]: one, so it never pushes the bar taller. */
    @JvmStatic
    fun titleLineLimit(@Suppress("UNUSED_PARAMETER") theme: MNTheme): Int = TITLE_LINE_LIMIT
}
