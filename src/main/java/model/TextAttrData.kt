package model

import app.edit.text.EditTextSticker

/**
 * What a text sticker shows: its text, colour, size index, line spacing tier, effect flags and
 * alignment.
 */
data class TextAttrData(
    val text: String,
    val color: Int,
    val textSizeIndex: Int,
    val lineSpacing: Int,
    val effect: Int,
    val alignment: EditTextSticker.Alignment
)
