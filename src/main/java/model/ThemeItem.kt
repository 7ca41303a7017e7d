package model

/**
 * fileName names both the icon asset and the stored video; kind "none" is the entry for no theme.
 */
data class ThemeItem(val title: String, val fileName: String, val kind: String)
