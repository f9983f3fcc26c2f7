/*
 * Wraps a Jackson mapper to read text into a given type. XML builds one shared mapper on first
 * use, with Kotlin support and wrapping off, so repeated elements bind straight to a list
 * property.
 */
package com.calravel.commons.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.module.kotlin.kotlinModule

class SerDes private constructor(private val mapper: ObjectMapper) {

    fun <T> deserialize(text: String, type: Class<T>): T = mapper.readValue(text, type)

    object XML {
        private val serDes by lazy { SerDes(XmlMapper.builder().defaultUseWrapper(false).addModule(kotlinModule()).build()) }

        fun get(): SerDes = serDes
    }
}
