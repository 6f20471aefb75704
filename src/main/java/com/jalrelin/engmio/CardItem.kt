/*
 * Immutable value holding a single title, with generated equality and copy.
 */
package com.jalrelin.engmio

data class CardItem(
    val title: String
)
