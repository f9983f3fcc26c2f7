/*
 * Parses station-group XML into stations: the root's repeated station elements bind to the list in
 * a private wrapper, and that list is returned.
 */
package com.calravel.rbm.api

import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.data.Station
import com.fasterxml.jackson.annotation.JsonProperty

object StationGroupResponseConverter {

    private class StationGroupResponse(@JsonProperty("station") val stations: List<Station>)

    fun deserializeXml(text: String): List<Station> =
        SerDes.XML.get().deserialize(text, StationGroupResponse::class.java).stations
}
