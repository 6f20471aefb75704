/*
 * Collects a start date, an end date and a theme, then passes them to send_cftd_data once the user
 * confirms. Each date picker fills its own day, month and year fields and its own label, and the
 * send button reads those fields back. On send, the code checks in order that both labels show a
 * picked date, that a theme name is present and that the two dates differ, and shows a toast at
 * the first check that fails. When all pass, the values go into a string map shown in a
 * confirmation dialog.
 */
package com.jalrelin.engmio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.icu.util.Calendar
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import io.appmetrica.analytics.AppMetrica

class AddNewCFTDPopularActivity : AppCompatActivity() {
    /**
     * Start date parts with a one-based month; all three stay 0 until the first picker reports a
     * choice.
     */
    var horo_day: Int = 0
    var horo_month: Int = 0
    var horo_year: Int = 0

    /**
     * End date parts, filled by the second picker with the same one-based month.
     */
    var horo_day2: Int = 0
    var horo_month2: Int = 0
    var horo_year2: Int = 0

    val context = this

    @SuppressLint("MissingInflatedId", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_cftd_pop)
        setLocale(this, "ru")
        val horoId = intent.getStringExtra("horo_id")
        // The theme comes only from the launching intent; if the extra is absent, toString turns
        // it into the text "null".
        val themeId = intent.getStringExtra("theme_name").toString()
        // Reported each time onCreate runs, tagged with the user email held in AppGlobals.
        AppMetrica.reportEvent("CFTD_POP_add_new", mapOf("user" to AppGlobals.userEmail))

        val sendButton = findViewById <Button>(R.id.send_new_cftd_pop)

        val startDate = findViewById <Button>(R.id.cftd_button_date_picker_1_pop)
        val endDate = findViewById <Button>(R.id.cftd_button_date_picker_2_pop)

        val startTextDate = findViewById <TextView>(R.id.cftd_text_selected_date_1_pop)
        val endTextDate = findViewById <TextView>(R.id.cftd_text_selected_date_2_pop)

        val cftdTextSelectTheme = findViewById <TextView>(R.id.cftd_text_select_theme_pop2)
        val cftdTextSelectThemeView =
            getString(R.string.add_new_cftd_select_theme_pop) + " " + themeId
        cftdTextSelectTheme.text = cftdTextSelectThemeView

        // Today's date seeds both pickers, so each dialog opens on the current day rather than on
        // an earlier choice.
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val view1 =  getString(R.string.add_new_cftd_date_1)
        val view2 =  getString(R.string.add_new_cftd_date_2)

        startDate.setOnClickListener {
            // The listener gives a zero-based month, so m + 1 is both the label's dictionary key
            // and the stored month; picking the third month and day 5 stores horo_month 3 and
            // horo_day 5.
            DatePickerDialog(this, { _, y, m, d ->
                startTextDate.text =
                    view1 + " " + AppGlobals.convertMonthDict[m + 1] + ", " + d + "  " + y
                horo_day = d
                horo_month = m + 1
                horo_year = y
            }, year, month, day).show()
        }

        endDate.setOnClickListener {
            // The listener passes year, month and day in that order, so here m holds the year and
            // y the zero-based month; y + 1 becomes horo_month2 and m becomes horo_year2.
            DatePickerDialog(this, { _, m, y, d ->
                endTextDate.text =
                    view2 + " " + AppGlobals.convertMonthDict[y + 1] + ", " + d + "  " + m
                horo_day2 = d
                horo_month2 = y + 1
                horo_year2 = m
            }, year, month, day).show()
        }

        // A date counts as chosen once its label holds at least two digits
        val regex = ".*\\d.*\\d.*".toRegex()

        sendButton.setOnClickListener {
            if (regex.matches(startTextDate.text.toString()) && regex.matches(
                    endTextDate.text.toString()
                )
            ) {
                if (themeId.isNotBlank()) {
                    val dataCFTD = HashMap<String, String>()

                    dataCFTD["theme"] = themeId
                    dataCFTD["horo_year"] = horo_year.toString()
                    dataCFTD["horo_month"] = horo_month.toString()
                    dataCFTD["horo_day"] = horo_day.toString()
                    dataCFTD["horo_year2"] = horo_year2.toString()
                    dataCFTD["horo_month2"] = horo_month2.toString()
                    dataCFTD["horo_day2"] = horo_day2.toString()

                    // Zero-padded strings, so month 3 and day 5 become "03" and "05"; the same-day
                    // check compares these strings.
                    val horoDate =
                        String.format("%04d-%02d-%02d", horo_year, horo_month, horo_day)
                    val horo2Date =
                        String.format("%04d-%02d-%02d", horo_year2, horo_month2, horo_day2)

                    dataCFTD["cftd_date_1"] = horoDate
                    dataCFTD["cftd_date_2"] = horo2Date

                    dataCFTD["horoid"] = horoId.toString()
                    // Equal strings mean the same calendar day, and only that case is refused.
                    if (horoDate != horo2Date) {
                        val month1 = AppGlobals.convertMonthDict[horo_month]
                        val month2 = AppGlobals.convertMonthDict[horo_month2]
                        val dialogText = """
                    Dates for comparison: $month1, ${dataCFTD["horo_day"]} ${dataCFTD["horo_year"]} and 
                     $month2, ${dataCFTD["horo_day2"]} ${dataCFTD["horo_year2"]}
                    Selected event theme: ${dataCFTD["theme"]}
                """.trimIndent()
                        val dialog = AlertDialog.Builder(this)
                            .setTitle("Event date selection")
                            .setMessage(dialogText)

                            .setPositiveButton("ОК") { d, _ ->
                                d?.dismiss()
                                // The map is sent only from OK; Cancel just closes the dialog and
                                // keeps the picked fields, so the user can adjust them and send
                                // again.
                                send_cftd_data(context, dataCFTD)
                            }
                            .setNegativeButton("Cancel") { d, _ ->
                                d?.dismiss()
                            }
                            .create()
                        dialog.show()
                    } else
                        Toast.makeText(
                            this,
                            "You need to select different dates",
                            Toast.LENGTH_LONG
                        ).show()
                } else
                    Toast.makeText(this, "You need to choose a theme", Toast.LENGTH_LONG).show()
            } else
                Toast.makeText(this, "The date must be specified", Toast.LENGTH_LONG).show()
        }
    }

}
