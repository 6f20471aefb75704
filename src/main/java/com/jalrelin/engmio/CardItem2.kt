/*
 * Holds one title string; same shape as CardItem but a separate type.
 */
package com.jalrelin.engmio

data class CardItem2(
    val title: String
)
