/*
 * Builds the Gson used to parse network responses, with adapters registered for the server's date
 * types, booleans, HTML-stripped strings, UI logo settings and location wrappers. createGson
 * builds a new builder each time, and the result is meant for RetrofitConverterProvider.
 */
package app.network.serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evtabex.abenity.data.core.network.parser.mapper.AppBooleanDeserializer
import com.evtabex.abenity.data.core.network.parser.mapper.DefaultServerDateMapper
import com.evtabex.abenity.data.core.network.parser.mapper.MemberCardDateMapper
import com.evtabex.abenity.data.core.network.parser.mapper.ModifiedDateMapper
import com.evtabex.abenity.data.core.network.parser.mapper.OfferLocationMapper
import com.evtabex.abenity.data.core.network.parser.mapper.StringByStrippingHTMLMapper
import com.evtabex.abenity.data.core.network.parser.mapper.TokenDateMapper
import com.evtabex.abenity.data.core.network.parser.mapper.UILogoDeserializer
import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.LocationWrapperResponse
import com.evtabex.abenity.data.entity.network.common.StrippingString
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.data.entity.network.common.date.MemberCardDate
import com.evtabex.abenity.data.entity.network.common.date.ModifiedDate
import com.evtabex.abenity.data.entity.network.common.date.TokenDate
import com.evtabex.abenity.data.entity.network.settings.UILogoResponse

class GsonProvider {

    /**
     * Returns a fresh Gson on every call. The adapters are also created per call, so two returned
     * Gson objects never share an adapter instance.
     */
    fun createGson(): Gson {
        // OfferLocationMapper receives a plain Gson() built without these registrations. Anything
        // it parses through that instance is read with Gson's default handling, not the custom
        // adapters above.
        return GsonBuilder()
            .registerTypeAdapter(DefaultServerDate::class.java, DefaultServerDateMapper())
            .registerTypeAdapter(MemberCardDate::class.java, MemberCardDateMapper())
            .registerTypeAdapter(ModifiedDate::class.java, ModifiedDateMapper())
            .registerTypeAdapter(TokenDate::class.java, TokenDateMapper())
            .registerTypeAdapter(UILogoResponse::class.java, UILogoDeserializer())
            .registerTypeAdapter(AppBoolean::class.java, AppBooleanDeserializer())
            .registerTypeAdapter(StrippingString::class.java, StringByStrippingHTMLMapper())
            .registerTypeAdapter(LocationWrapperResponse::class.java, OfferLocationMapper(Gson()))
            .create()
    }

}
