/*
 * Holds a title and body text for one forecast text card.
 */
package com.jalrelin.engmio

data class GeneralForecastTextCardItem(
    val title: String,
    val text: String
)
