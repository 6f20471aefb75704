/*
 * Builds a form of drop-down choices from a JSON file named by the launching intent and sends the
 * picks on through func_update_context. The file's "horo_context" object becomes a map from each
 * key to its list of options, and each key gets a bold label and a Spinner stacked in its own
 * container. Selections collect in a map shared by all the listeners, which the button reads when
 * tapped, together with the horo_id extra. The file is removed only once the screen is finishing.
 */
package com.jalrelin.engmio

import android.graphics.Typeface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject
import java.util.ArrayList

class UpdateContextActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_context)
        val linearLayout = findViewById<LinearLayout>(R.id.context_data_layout_liney)
        val fileName = intent.getStringExtra("fileName")
        val horo_id = intent.getStringExtra("horo_id")
        val dictionaryFile = getFileStreamPath(fileName)
        val jsonString = dictionaryFile.readText()
        val jsonObject = JSONObject(jsonString).getJSONObject("horo_context")
        // The cast is unchecked, so the JSON values must be arrays of strings for the spinners and
        // values[position] below to work.
        val dictionary = jsonToMap(jsonObject) as Map<String, ArrayList<String>>
// Создаем Spinner и TextView для каждого типа вопросов и добавляем их в LinearLayout
        val selectedValues: MutableMap<String, String> = mutableMapOf()
        for ((key, values) in dictionary.entries) {
            val textView = TextView(this).apply {
                text = "Selected: "
                setTypeface(null, Typeface.BOLD)
            }
            val container = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, 0, 0, 16)
                addView(textView)
            }

            val spinner = Spinner(this)
            val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, values)
            spinner.adapter = adapter

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // values is the same list that backs the adapter, so the spinner position
                    // indexes it directly; a later pick for the same key overwrites the earlier
                    // one.
                    val selectedValue = values[position]
                    textView.text = "Selected: $selectedValue"
                    selectedValues[key] = selectedValue
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

            container.addView(spinner)
            linearLayout.addView(container)
        }
        // The ContextThemeWrapper with a zero defStyleAttr makes the button take its look from the
        // DarkButtonUserHoroCard style.
        val button = Button(ContextThemeWrapper(this, R.style.DarkButtonUserHoroCard), null, 0).apply {
            text = getString(R.string.update_context_button)
            setOnClickListener {
                println(selectedValues)
                // Only keys whose spinner has reported a selection are in the map at this point.
                func_update_context(this@UpdateContextActivity, selectedValues, horo_id.toString())
            }
        }
        linearLayout.addView(button)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Deleted only when the screen ends: a rotation creates it again from the same file.
        if (isFinishing) intent.getStringExtra("fileName")?.let { deleteDictionaryFile(this, it) }
    }
}
