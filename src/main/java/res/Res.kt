package res

import flipagram.video.maker.vlog.video.editor.R

object Res {

    /**
     * The view ids of the text sticker editor's layouts.
     */
    object Id {
        const val textStickerContainer = R.id.textStickerContainer
        const val editPanelContainer = R.id.editPanelContainer
        const val rvTextColors = R.id.rvTextColors
        const val rvFonts = R.id.rvFonts
        const val ivAlignLeft = R.id.ivAlignLeft
        const val ivAlignCenter = R.id.ivAlignCenter
        const val ivAlignRight = R.id.ivAlignRight
        const val ivLineSpacing0 = R.id.ivLineSpacing0
        const val ivLineSpacing1 = R.id.ivLineSpacing1
        const val ivLineSpacing2 = R.id.ivLineSpacing2
        const val ivLineSpacing3 = R.id.ivLineSpacing3
        const val ivTextBackground = R.id.ivTextBackground
        const val ivTextShadow = R.id.ivTextShadow
        const val ivTabKeyboard = R.id.ivTabKeyboard
        const val ivTabColor = R.id.ivTabColor
        const val ivTabFont = R.id.ivTabFont
        const val ivTabStyle = R.id.ivTabStyle
    }
}
