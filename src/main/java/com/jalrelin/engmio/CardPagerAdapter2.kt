/*
 * Supplies pages for a looping card pager: each page shows one CardItem2 title and carries the
 * OrderHoro at the same index of a parallel list. It picks an archive or normal layout from that
 * order's archive flag. The item list is padded with a copy of the last item in front and the
 * first at the end, and getRealPosition maps each padded position back to the index used for both
 * lists. On bind, a copy of the OrderHoro becomes the card root's tag and the buttons get key tags
 * and click listeners. The listeners recover the order from the clicked button's grandparent, gate
 * loads on the AppGlobals subscription flags and report events through AppMetrica.
 */
package com.jalrelin.engmio

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import io.appmetrica.analytics.AppMetrica

/**
 * items and orderHoroList are read at the same index, so orderHoroList needs at least as many
 * entries as items; an empty items list gives zero pages.
 */
class CardPagerAdapter2(
    private val items: List<CardItem2>,
    private val orderHoroList: List<OrderHoro>,
    private val context: Context
) : RecyclerView.Adapter<CardPagerAdapter2.CardViewHolder2>() {

    /**
     * View-type codes returned by getItemViewType and mapped to a layout in onCreateViewHolder.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ARCHIVE = 1
    }

    // Wraps the list with the last item in front and the first item at the end for endless paging
    private val virtualItems = if (items.isEmpty()) items else listOf(items.last()) + items + listOf(items.first())

    /**
     * Inflates the archive layout for TYPE_ARCHIVE and the normal layout for any other type, then
     * replaces the layout params so the page fills its parent in both directions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder2 {
        val layout = if (viewType == TYPE_ARCHIVE) {
            R.layout.item_horo_card_archive2
        } else {
            R.layout.item_horo_card2
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CardViewHolder2(view)
    }
    /**
     * Returns the view's tag under the given resource key, or null when none is set, logging
     * either outcome; onClickListener2 uses the non-null results to tell which button was clicked.
     */
    fun checkTagForView2(view: View, resId: Int): Any? {
        val tag = view.getTag(resId)
        if (tag != null) {
            Log.d("ViewTagCheck", "Tag exists with value: $tag")
        } else {
            Log.d("ViewTagCheck", "Tag does not exist for key: $resId")
        }
        return tag
    }

    /**
     * Binds through the real index: with three items, position 0 binds items[2], positions 1 to 3
     * bind items[0] to items[2], and position 4 binds items[0].
     */
    override fun onBindViewHolder(holder: CardViewHolder2, position: Int) {
        val realPosition = getRealPosition(position)
        val item = items[realPosition]
        val orderHoro = orderHoroList[realPosition]
        // A fresh OrderHoro with the same fields is stored, so the listeners read this copy rather
        // than the list entry.
        val currentOrderHoro = OrderHoro(
            orderHoro.id,
            order_horo_name = orderHoro.order_horo_name,
            order_horo_date =  orderHoro.order_horo_date,
            order_horo_archive = orderHoro.order_horo_archive,
            order_horo_date_of_order = orderHoro.order_horo_date_of_order
        )
        holder.itemView.tag = currentOrderHoro
        // The number shown is the padded position, not the real index, so item A in [A, B, C]
        // appears as 1 and, on its trailing copy, as 4.
        holder.cardTitle.text = "${position}. ${item.title}"
        // Each button gets a tag under its own resource key; buttons missing from the inflated
        // layout are skipped by the safe calls.
        holder.button1?.setTag(R.string.button1_horo_features_name, "horo_features")
        holder.button1?.setTag(R.string.button1_week_type, "current")
        holder.button2?.setTag(R.string.button2_horo_points_name, "horo_points")
        holder.button2?.setTag(R.string.button2_week_type, "next_week")
        holder.button5?.setTag(R.string.button5_name, "update_context")
        holder.button6?.setTag(R.string.button6_archive, "to_archive")
        holder.button7?.setTag(R.string.button7_archive, "from_archive")
        holder.button8?.setTag(R.string.button8_name, "solar")
        // Buttons 1 and 2 have dedicated listeners, while buttons 5 to 8 share onClickListener2,
        // which tells them apart by their tags.
        holder.button1?.setOnClickListener(onClickListener1)
        holder.button2?.setOnClickListener(onClickListener3)
        holder.button5?.setOnClickListener(onClickListener2)
        holder.button6?.setOnClickListener(onClickListener2)
        holder.button7?.setOnClickListener(onClickListener2)
        holder.button8?.setOnClickListener(onClickListener2)
    }

    /**
     * Loads horo_features for the card's order, read from the tag of the button's grandparent, so
     * the button must sit two levels below the card root or null is passed on. When
     * membershipGlobal is true, a paid membership loads directly, a trial reports a trial event
     * first, and otherwise a toast is shown and the profile opened; when it is false or null the
     * load runs without checks.
     */
    val onClickListener1 = View.OnClickListener { view ->
        val currentOrderHoro = (view.parent?.parent as? View)?.tag as? OrderHoro
        if (AppGlobals.membershipGlobal == true) {
            if (AppGlobals.membershipStatusInfo == true) {
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
            } else if (AppGlobals.trialStatusInfo == true) {
                AppMetrica.reportEvent("HORO_FEATURES",  mapOf("user" to AppGlobals.userEmail, "event" to "load_trial"))
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
            } else {
                AppMetrica.reportEvent("HORO_FEATURES",  mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки"))
                Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                openProfile(context, "no_subscribe")
            }
        } else {
            func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
        }
    }

    /**
     * Same gating as onClickListener1, but requests horo_points and reports under HORO_POINTS.
     */
    val onClickListener3 = View.OnClickListener { view ->
        val currentOrderHoro = (view.parent?.parent as? View)?.tag as? OrderHoro
        if (AppGlobals.membershipGlobal == true) {
            if (AppGlobals.membershipStatusInfo == true) {
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
            } else if (AppGlobals.trialStatusInfo == true) {
                AppMetrica.reportEvent("HORO_POINTS",  mapOf("user" to AppGlobals.userEmail, "event" to "load_trial"))
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
            } else {
                AppMetrica.reportEvent("HORO_POINTS",  mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки"))
                Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                openProfile(context, "no_subscribe")
            }
        } else {
            func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
        }
    }
    /**
     * Handles buttons 5 to 8: it reads all tag keys, shows a loading dialog on every click before
     * dispatching, and runs each branch whose key has a non-null tag on the clicked view.
     */
    val onClickListener2 = View.OnClickListener { view ->
        val variable_button1_horo_features = checkTagForView2(view, R.string.button1_horo_features)
        val variable_button2_horo_points = checkTagForView2(view, R.string.button2_horo_points)
        val variable_button7_archive = checkTagForView2(view, R.string.button7_archive)
        val variable_button6_archive = checkTagForView2(view, R.string.button6_archive)
        val variable_button5 = checkTagForView2(view, R.string.button5_name)
        val variable_button8 = checkTagForView2(view, R.string.button8_name)

        val currentOrderHoro = (view.parent?.parent as? View)?.tag as? OrderHoro
        val inflater = LayoutInflater.from(context)
        DialogUtils.createLoadingDialog(context, inflater)
        println("$currentOrderHoro")
        // Archive moves: a tag under button7_archive takes the order out of the archive, one under
        // button6_archive moves it in.
        if (variable_button7_archive != null) {
            update_card_archive_status(currentOrderHoro, context, set_type = "from_archive")
        }
        if (variable_button6_archive != null) {
            update_card_archive_status(currentOrderHoro, context, set_type = "to_archive")
        }
        // Reports a plain load event before the subscription checks, then follows the same gating
        // as onClickListener1.
        if (variable_button1_horo_features != null) {
            AppMetrica.reportEvent("HORO_FEATURES",  mapOf("user" to AppGlobals.userEmail, "event" to "load"))
            if (AppGlobals.membershipGlobal == true) {
                if (AppGlobals.membershipStatusInfo == true) {
                    Log.d("ButtonAction", "Processing tag: $variable_button1_horo_features")
                    func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
                } else if (AppGlobals.trialStatusInfo == true) {
                    AppMetrica.reportEvent("HORO_FEATURES",  mapOf("user" to AppGlobals.userEmail, "event" to "load_trial"))
                    Log.d("ButtonAction", "Processing tag: $variable_button1_horo_features")
                    func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
                } else {
                    AppMetrica.reportEvent("HORO_FEATURES",  mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки"))
                    Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                    openProfile(context, "no_subscribe")
                }
            }
            else{
                Log.d("ButtonAction", "Processing tag: $variable_button1_horo_features")
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_features")
            }

        }
        if (variable_button2_horo_points != null) {
            AppMetrica.reportEvent("HORO_POINTS",  mapOf("user" to AppGlobals.userEmail, "event" to "load"))
            if (AppGlobals.membershipGlobal == true) {
                if (AppGlobals.membershipStatusInfo == true) {
                    Log.d("ButtonAction", "Processing tag: $variable_button2_horo_points")
                    func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
                } else if (AppGlobals.trialStatusInfo == true) {
                    AppMetrica.reportEvent("HORO_POINTS",  mapOf("user" to AppGlobals.userEmail, "event" to "load_trial"))
                    Log.d("ButtonAction", "Processing tag: $variable_button2_horo_points")
                    func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
                } else {
                    AppMetrica.reportEvent("HORO_POINTS",  mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки"))
                    Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                    openProfile(context, "no_subscribe")
                }
            }
            else{
                Log.d("ButtonAction", "Processing tag: $variable_button2_horo_points")
                func_load_horo_features(context, currentOrderHoro, set_type = "horo_points")
            }
        }
        // Context and solar requests have no subscription check; each reports an event and passes
        // the order on.
        if (variable_button5 != null) {
            AppMetrica.reportEvent("CONTEXT",  mapOf("user" to AppGlobals.userEmail, "event" to "load"))
            func_load_context(context, currentOrderHoro)
        }
        if (variable_button8 != null) {
            AppMetrica.reportEvent("SOLAR",  mapOf("user" to AppGlobals.userEmail, "event" to "load"))
            func_get_solar(context, currentOrderHoro)

        }
    }

    /**
     * Position 0 is the copy of the last item, the final position is the copy of the first, and
     * every other position shifts down by one. It is only reached for positions below
     * getItemCount, which is zero for an empty list.
     */
    private fun getRealPosition(position: Int): Int {
        return when (position) {
            0 -> items.size - 1
            virtualItems.size - 1 -> 0
            else -> position - 1
        }
    }

    /**
     * Two more than items.size when items is non-empty, for the two wrap-around copies.
     */
    override fun getItemCount(): Int = virtualItems.size

    /**
     * Uses the real order's archive flag, so the padded copies get the same layout as the items
     * they repeat.
     */
    override fun getItemViewType(position: Int): Int {
        val realPosition = getRealPosition(position)
        return if (orderHoroList[realPosition].order_horo_archive) TYPE_ARCHIVE else TYPE_NORMAL
    }

    /**
     * The title view is required in every inflated layout, while the buttons are nullable so a
     * layout may omit any of them.
     */
    class CardViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardTitle: TextView = itemView.findViewById(R.id.item_horo_card2_card_title)
        val button1: Button? = itemView.findViewById(R.id.item_horo_card2_button1)
        val button2: Button? = itemView.findViewById(R.id.item_horo_card2_button2)
        val button5: Button? = itemView.findViewById(R.id.button5)
        val button6: Button? = itemView.findViewById(R.id.item_horo_card2_button6)
        val button7: Button? = itemView.findViewById(R.id.item_horo_card2_button7)
        val button8: Button? = itemView.findViewById(R.id.button8)
    }
}
