/*
 * Checks single helpers outside any screen flow: card items built from orders, SecureStorage
 * persistence, news ordering, and the void-of-course date lookup against the mn_dates.json asset.
 */
package com.jalrelin.engmio

import com.jalrelin.engmio.Flow.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SecureStorage

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun cardItemsAreOnePerOrderInTheSameOrder() {
        val orders = listOf(OrderHoro("1", "Anna", "14.03.1990", false, "2026-12-01"), OrderHoro("2", "Boris", "01.01.1980", true, "2026-12-02"))
        // Both converters keep one item per order, in input order, with a title of name and date
        // whatever the other fields are.
        assertEquals(listOf("Anna, 14.03.1990", "Boris, 01.01.1980"), convertOrderHoroToCardItems(orders).map { it.title })
        assertEquals(listOf("Anna, 14.03.1990", "Boris, 01.01.1980"), convertOrderHoroToCardItems2(orders).map { it.title })
    }

    @Test
    fun secureStorageKeepsValuesEncryptedAcrossInstances() {
        SecureStorage(app).saveData("password", "Secret-2024x")
        SecureStorage(app).saveData("email", "anna@mail.example")
        assertEquals("Secret-2024x", SecureStorage(app).getData("password"))
        // Every file in filesDir is read as text, so a plain password anywhere there fails the
        // test.
        val onDisk = app.filesDir.listFiles()!!.joinToString { it.readText() }
        assertFalse(onDisk.contains("Secret-2024x"))
        // Saving null removes the value: it reads back as null while the other key stays.
        SecureStorage(app).saveData("password", null)
        assertNull(SecureStorage(app).getData("password"))
        assertEquals("anna@mail.example", SecureStorage(app).getData("email"))
    }

    @Test
    fun newsAreKeyedAndSortedByNumber() {
        app.openFileOutput("news.json", 0).use { out -> out.write(com.google.gson.Gson().toJson((1..10).associate { "$it" to "News $it" }).toByteArray()) }
        // Keys sort as numbers, newest first; sorting them as strings would put "10" right after
        // "1".
        assertEquals((10 downTo 1).map { "News $it" }, readAndSortNews(app, "news.json"))
        assertEquals("News 10", readNewsFromFile(app, "news.json")[10])
    }

    @Test
    fun voidOfCoursePeriodIsFoundOnItsDayAndTheDayBefore() {
        val checker = DateChecker(app)
        val day = org.json.JSONObject(app.assets.open("mn_dates.json").bufferedReader().readText()).keys().next()
        // The asset's first date must have a period, the day before must give the same one, and
        // 2020-01-01 must give none.
        val period = checker.checkActualDate(day)!!
        assertEquals(period, checker.checkActualDate(java.time.LocalDate.parse(day).minusDays(1).toString()))
        assertNull(checker.checkActualDate("2020-01-01"))
    }
}
