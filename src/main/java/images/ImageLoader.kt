package images

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * The app's image loading, on Glide with the application's lifecycle (bound in Koin, also reached
 * through TheApplication.imageLoader).
 */
class ImageLoader(private val context: Context) {

    fun requestManager(): RequestManager = Glide.with(context)

    /**
     * A request for a URL, Uri, file or resource id; nothing is fetched until it goes into a view.
     */
    fun load(model: Any?): Request = Request(model)

    inner class Request(private val model: Any?) {
        fun build(): RequestBuilder<Drawable> = requestManager().load(model)

        fun into(view: ImageView) {
            build().into(view)
        }
    }
}
