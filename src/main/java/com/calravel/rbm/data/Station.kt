/*
 * A station's numeric id and name, compared by value as the tests expect.
 */
package com.calravel.rbm.data

data class Station(val id: Int, val name: String)
