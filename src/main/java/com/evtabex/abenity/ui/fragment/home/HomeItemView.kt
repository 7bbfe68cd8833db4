/*
 * A full-width vertical row that inflates its layout into itself and shows one advertisement's
 * image and caption. bind stores the model and fills the image and label, using the application's
 * shared image loader.
 */
package com.evtabex.abenity.ui.fragment.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtabex.abenity.TheApplication
import app.binding.ImageTextFrameBinding
import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import images.ImageLoader
import org.koin.core.component.KoinComponent
import res.LayoutIds

class HomeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Null until the first bind. Afterwards it holds the last model shown.
     */
    var model: AdvertisementModel? = null
        private set
    var itemWidth: Int = 0

    /**
     * The layout is inflated with this view as its root, so the binding wraps children placed
     * inside this row.
     */
    private val binding: ImageTextFrameBinding = ImageTextFrameBinding.bind(View.inflate(context, LayoutIds.homeItemView, this))
    private val imageLoader: ImageLoader = TheApplication.instance.imageLoader

    init {
        layoutParams = LinearLayoutCompat.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
    }

    fun bind(model: AdvertisementModel) {
        this.model = model
        imageLoader.load(model.imageUrl).build().into(binding.image)
        binding.label.text = model.caption
    }
}
