package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws [contents] as a square QR code [dimension] px wide with ZXing: dark modules opaque black,
 * the rest opaque white. Only the text type ("TEXT_TYPE") is encoded; [bundle] would carry the
 * fields of the structured types (contact, location), which the app does not use.
 */
class QrEncoder(
    contents: String,
    @Suppress("UNUSED_PARAMETER") bundle: Bundle?,
    type: String,
    private val dimension: Int
) {
    private val text: String? = contents.takeIf { type == TEXT_TYPE && it.isNotEmpty() }

    /**
     * A mutable bitmap with a quiet zone of [margin] modules; null when there is no text to encode.
     */
    @Throws(WriterException::class)
    fun getBitmap(margin: Int): Bitmap? {
        val text = text ?: return null
        val hints = mapOf(EncodeHintType.MARGIN to margin, EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, dimension, dimension, hints)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        return bitmap
    }

    private companion object {
        const val TEXT_TYPE = "TEXT_TYPE"
    }
}
