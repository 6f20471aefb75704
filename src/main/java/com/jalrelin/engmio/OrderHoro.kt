package com.jalrelin.engmio

import java.io.Serializable

// Модель заказа
data class OrderHoro(
        val id: String,
        val order_horo_name: String,
        val order_horo_date: String,
        val order_horo_archive: Boolean,
        val order_horo_date_of_order: String
): Serializable
