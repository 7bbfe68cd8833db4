/*
 * Builds a QR code for the program's referral URL, tints it, writes it as a PNG into the cache
 * directory and publishes it. It also runs offer redemptions. Settings are read once from
 * LocalStorage and feed the URL, client name and users title. Both jobs run in viewModelScope, so
 * their work stops when the view model is cleared. The bitmap goes to qrBitmapResult, while
 * qrBitmap carries only redemption status.
 */
package talmelio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import qrcode.QrEncoder

import logging.Logger

import com.google.zxing.WriterException
import com.evtabex.abenity.domain.model.settings.SettingsModel

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.domain.UserRepository

import app.data.LocalStorage

import result.OffersResult

import java.io.File
import java.io.FileOutputStream

class QrCodeViewModel(
    localStorage: LocalStorage,
    private val userRepository: UserRepository
) : BaseViewModel(localStorage) {
    /**
     * Holds redemption outcomes only: Redeemed on success or a failure result; generateQrCode
     * never writes here.
     */
    private val mutableQrBitmap = MutableLiveData<OffersResult<Bitmap>>()
    val qrBitmap: LiveData<OffersResult<Bitmap>> = mutableQrBitmap

    /**
     * Set only after the bitmap has been tinted and a save attempted.
     */
    val qrBitmapResult = MutableLiveData<Bitmap>()

    val clientName: String by lazy {
        getSettingsModel()?.clientName ?: ""
    }
    val usersTitle: String by lazy {
        getSettingsModel()?.usersTitle ?: ""
    }
    /**
     * Read from LocalStorage once, on first access; later changes to stored settings are not seen
     * by this instance.
     */
    private val settings: SettingsModel? by lazy {
        localStorage.settings
    }

    val qrUrl: String
        get() = "https://${getSettingsModel()?.programDomain}/go?ref=com.example.memberapp"

    private fun getSettingsModel(): SettingsModel? {
        return settings
    }

    private fun getTagName(): String {
        return this::class.java.simpleName
    }

    fun generateQrCode(context: Context): Job =
        viewModelScope.launch {
            val settingsModel = getSettingsModel()
            if (settingsModel != null) {
                val qrEncoder = QrEncoder(qrUrl, null, "TEXT_TYPE", 500)
                try {
                    val bitmap = qrEncoder.getBitmap(0)!!
                    // Tinting comes before saving so the cached PNG and the published bitmap
                    // match; a failed save is logged inside saveBitmap and does not stop
                    // publishing.
                    tintBitmap(bitmap)
                    saveBitmap(context, bitmap)
                    qrBitmapResult.value = bitmap
                } catch (e: WriterException) {
                    Log.e(getTagName(), e.message, e)
                }
            }
        }

    // Replaces every non-white pixel whose alpha is at least 0x80 with the tint color
    private fun tintBitmap(bitmap: Bitmap) {
        val pixels = IntArray(bitmap.width * bitmap.height)
        var i = 0
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val tintColor = Color.parseColor("#21395b")
        while (i < pixels.size) {
            // The index advances inside the test, hence i - 1 on write. Opaque black 0xFF000000 is
            // negative and below -1, so it is tinted; opaque white is exactly -1 and transparent 0
            // is positive, so both stay.
            if (pixels[i++] < -1) {
                pixels[i - 1] = tintColor
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    }

    private fun saveBitmap(
        context: Context,
        bitmap: Bitmap
    ) {
        val file =
            getQrFile(context)
        try {
            // The stream is closed even when writing fails.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }

        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun getQrFile(context: Context): File {
        val directory = context.cacheDir
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Fixed name, so each generation overwrites the previous file.
        return File(directory, "qr_temp.png")
    }

    fun redeemOffer(providerId: Long, providerOfferId: Long, locationId: String) {
        // Any failure from the redemption is published to qrBitmap as a failure result.
        val handler = CoroutineExceptionHandler { _, exception ->
            mutableQrBitmap.value = OffersResult.failure(exception)
        }
        viewModelScope.launch(handler) {
            userRepository.redeemOffer(providerId, providerOfferId, locationId)
            // Only reached when redeemOffer returns without throwing.
            mutableQrBitmap.value = OffersResult.Redeemed
        }
    }
}
