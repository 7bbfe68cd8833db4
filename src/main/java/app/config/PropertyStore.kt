/*
 * Wraps a string-keyed map, by default a ConcurrentHashMap, that accepts values of any type.
 */
package app.config

import java.util.concurrent.ConcurrentHashMap

/**
 * Key-value store of properties.
 */

data class PropertyStore(private val data : MutableMap<String, Any> = ConcurrentHashMap()){

    /**
     * A null value fails the cast to Any; a repeated key replaces its old value.
     */
    fun <T> putProperty(key : String, value : T){
        data[key] = value as Any
    }

    override fun toString(): String = "Properties(data=$data)"
}
