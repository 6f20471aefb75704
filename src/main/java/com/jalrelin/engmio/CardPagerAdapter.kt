/*
 * Adapter for endless paging over horoscope order cards: it shows each CardItem with a layout
 * chosen by its paired OrderHoro's archive flag, and sends button taps to forecast, archive or
 * profile actions. virtualItems pads the list with a copy of the last item in front and of the
 * first item at the end, and getRealPosition maps each padded position back to the shared index of
 * items and orderHoroList. Binding stores a copy of the OrderHoro as the card root's tag and marks
 * each button with string-resource tag keys. The one shared click listener reads those keys to
 * pick an action and finds the OrderHoro on the button's grandparent view. It then checks the
 * AppGlobals membership, trial and paid-forecast flags and reports AppMetrica events.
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
 * An empty items list gives no pages; otherwise virtualItems wraps it with its last and first
 * items. orderHoroList must be at least as long as items, since it is read at the same real index.
 */
class CardPagerAdapter(
    private val items: List<CardItem>,
    private val orderHoroList: List<OrderHoro>,
    private val context: Context
) : RecyclerView.Adapter<CardPagerAdapter.CardViewHolder>() {

    /**
     * getItemViewType returns these codes, and onCreateViewHolder gets them back as viewType to
     * choose the layout.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ARCHIVE = 1
    }
    // Last and first items are duplicated at the ends to allow endless paging
    private val virtualItems = if (items.isEmpty()) items else listOf(items.last()) + items + listOf(items.first())

    /**
     * Both layouts must contain card_title, since that field is non-null. The button fields are
     * nullable because a layout may omit any of them, and binding skips a missing button through
     * the safe calls.
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardTitle: TextView = itemView.findViewById(R.id.card_title)
        val button1: Button? = itemView.findViewById(R.id.button1)
        val button2: Button? = itemView.findViewById(R.id.button2)
        val button3: Button? = itemView.findViewById(R.id.button3)
        val button3_2: Button? = itemView.findViewById(R.id.button3_2)
        val button4: Button? = itemView.findViewById(R.id.button4)
        val button42: Button? = itemView.findViewById(R.id.button42)
        val button7: Button? = itemView.findViewById(R.id.button7)


    }

    /**
     * viewType comes from getItemViewType. Any value other than TYPE_ARCHIVE falls through to the
     * normal card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Inflate the correct layout based on whether the item is in the archive list
        val layout = when (viewType) {
            TYPE_ARCHIVE -> R.layout.item_horo_card_archive  // Layout for archived items
            else -> R.layout.item_horo_card           // Layout for active items
        }
        // attachToRoot is false because the RecyclerView adds the holder's view itself. Attaching
        // it here as well would make the view's parent wrong.
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // These params replace whatever the inflated root declared, so every page fills the parent
        // in both directions whichever layout was used.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return CardViewHolder(view)
    }

    // Maps a position in virtualItems to the index in items
    private fun getRealPosition(position: Int): Int {
        // Worked example with 3 items: virtualItems has 5 entries, position 0 maps to 2 (copy of
        // the last item), 4 maps to 0 (copy of the first), and 1..3 map to 0..2. With 1 item all
        // three positions map to 0. An empty list gives itemCount 0, so the method is not called.
        return when (position) {
            0 -> items.size - 1
            virtualItems.size - 1 -> 0
            else -> position - 1
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The same real index picks both the CardItem and the OrderHoro, so the two lists must
        // stay aligned item by item.
        val realPosition = getRealPosition(position)
        val cardItem = items[realPosition]

        // Get the corresponding OrderHoro from the list
        val orderHoro = orderHoroList[realPosition]

        // Copy the OrderHoro to be used as a tag
        val newOrderHoro: OrderHoro = OrderHoro(
            id = orderHoro.id,
            order_horo_name = orderHoro.order_horo_name,
            order_horo_date = orderHoro.order_horo_date,
            order_horo_archive = orderHoro.order_horo_archive,
            order_horo_date_of_order = orderHoro.order_horo_date_of_order,
        )

        // Set the OrderHoro as a tag for the view
        holder.itemView.tag = newOrderHoro

        // The number shown is the padded position, not the real index. With 3 items the leading
        // copy is labelled 0 and the trailing copy 4, even though they repeat items shown as 3 and
        // 1.
        holder.cardTitle.text = "$position. ${cardItem.title}"

        // Set unique tags for each button
        holder.button1?.setTag(R.string.button1_name, "week_forecast")
        // The listener tells buttons apart only by which keys carry a non-null tag. Each action
        // key (week_type, type, archive) is set on just one button here. button1 and button2 send
        // their values, current and next_week, on to func_get_week_forecast_text.
        holder.button1?.setTag(R.string.button1_week_type, "current")
        holder.button2?.setTag(R.string.button2_name, "week_forecast")
        holder.button2?.setTag(R.string.button2_week_type, "next_week")
        holder.button3?.setTag(R.string.button3_name, "gfo_button")
        // The values gfo, tfo and favor on button3, button4 and button42 are passed unchanged to
        // func_get_gfo_tfo_forecast_view as the forecast type.
        holder.button3?.setTag(R.string.button3_type, "gfo")
        holder.button3_2?.setTag(R.string.button3_2_type, "cftd")
        holder.button4?.setTag(R.string.button4_name, "tfo_button")
        holder.button42?.setTag(R.string.button42_name, "fav_button")
        holder.button4?.setTag(R.string.button4_type, "tfo")
        holder.button42?.setTag(R.string.button42_type, "favor")
        holder.button7?.setTag(R.string.button7_archive, "from_archive")


        // Set the click listener for the buttons
        holder.button1?.setOnClickListener(onClickListener)
        // All buttons share the single onClickListener instance. Setting it again on a rebound
        // holder replaces the previous listener rather than adding a second one.
        holder.button2?.setOnClickListener(onClickListener)
        holder.button3?.setOnClickListener(onClickListener)
        holder.button3_2?.setOnClickListener(onClickListener)
        holder.button4?.setOnClickListener(onClickListener)
        holder.button42?.setOnClickListener(onClickListener)
        holder.button7?.setOnClickListener(onClickListener)

    }




    /**
     * Returns view.getTag(tagKey) unchanged and only logs whether it was present. A null result
     * means that key is not set on this view.
     */
    fun checkTagForView(view: View, tagKey: Int): Any? {
        val tag = view.getTag(tagKey)
        if (tag != null) {
            Log.d("ViewTagCheck", "Tag exists with value: $tag")
        } else {
            Log.d("ViewTagCheck", "Tag does not exist for key: $tagKey")
        }
        return tag
    }

    /**
     * Each action check below is a separate if, not else-if. A view carrying several action keys
     * would run several actions on one click; the tags set in binding give each button only one.
     */
    val onClickListener = View.OnClickListener { view ->


        // Check if the view has the desired tags set
        val button1WeekType = checkTagForView(view, R.string.button1_week_type)
        val button2WeekType = checkTagForView(view, R.string.button2_week_type)

        val button7Archive = checkTagForView(view, R.string.button7_archive)
        // onBindViewHolder never sets button6_archive, so this check is non-null only for a view
        // that already carries that tag.
        val button6Archive = checkTagForView(view, R.string.button6_archive)

        val button3Type = checkTagForView(view, R.string.button3_type)
        val button3_2Type = checkTagForView(view, R.string.button3_2_type)
        val button4Type = checkTagForView(view, R.string.button4_type)
        val button42Type = checkTagForView(view, R.string.button42_type)


        // The card's OrderHoro is stored on the button's grandparent view
        val buttonView = view.parent as? View
        val finalView =  buttonView?.parent as? View
        val dataOrderHoro = finalView?.tag
        val orderHoro = (dataOrderHoro as? OrderHoro)

        // The loading dialog is created on every click before any branch runs, including branches
        // that end in only a toast or a profile redirect.
        DialogUtils.createLoadingDialog(context, LayoutInflater.from(context))

        println("dataOrderHoro $orderHoro")


        // Only button7 carries this key, and it asks update_card_archive_status to move the card
        // from_archive.
        if (button7Archive != null) {
            update_card_archive_status(orderHoro, context, "from_archive")
        }

        if (button6Archive != null) {
            update_card_archive_status(orderHoro, context, "to_archive")
        }


        // Gating order: if membershipGlobal is not true, the forecast loads without checks.
        // Otherwise an active membership loads it, then an active trial, else a subscribe toast
        // and the profile opens with no_subscribe. A flag that is false or null counts as not
        // true. The CURRENT_WEEK load event is sent before this gating, so a trial user reports
        // both load and load_trial.
        if (button1WeekType != null) {
            val eventParams: Map<String, String?> = mapOf(
                "user" to AppGlobals.userEmail,
                "event" to "load"
            )
            AppMetrica.reportEvent("CURRENT_WEEK", eventParams )

            // Check membershipGlobal
            if (AppGlobals.membershipGlobal == true) {
                // Check membershipStatusInfo
                if (AppGlobals.membershipStatusInfo == true) {
                    // Proceed with generating the forecast
                    func_get_week_forecast_text(context, orderHoro, button1WeekType.toString())
                    Log.d("ButtonAction", "Processing tag: $button1WeekType")

                } else {
                    // If membershipStatusInfo is false, re-check with trialStatusInfo
                    if (AppGlobals.trialStatusInfo == true) {
                        // Proceed with generating the forecast
                        AppMetrica.reportEvent("CURRENT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load_trial") )
                        func_get_week_forecast_text(context, orderHoro, button1WeekType.toString())
                        Log.d("ButtonAction", "Processing tag: $button1WeekType")

                    } else {
                        // If both are false, show an error message
                        AppMetrica.reportEvent("CURRENT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки") )
                        Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                        openProfile(context = context, status = "no_subscribe")
                    }
                }
            } else {
                // If membershipGlobal is false, allow forecast generation without checking
                func_get_week_forecast_text(context, orderHoro, button1WeekType.toString())
                Log.d("ButtonAction", "Processing tag: $button1WeekType")
            }
        }


        // Same gating as the current-week button, but each branch sends its own NEXT_WEEK event,
        // so each path reports exactly one of load, load_trial or no subscription.
        if (button2WeekType != null) {
            if (AppGlobals.membershipGlobal == true) {
                // Handle the case when membershipGlobal is true
                if (AppGlobals.membershipStatusInfo == true) {
                    // The membership is active, proceed with the forecast generation
                    AppMetrica.reportEvent("NEXT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load") )
                    func_get_week_forecast_text(context, orderHoro, button2WeekType.toString())
                    Log.d("ButtonAction", "Processing tag: $button2WeekType")



                } else {
                    // The membership is not active, check trialStatusInfo
                    if (AppGlobals.trialStatusInfo == true) {
                        // Proceed with generating the forecast
                        AppMetrica.reportEvent("NEXT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load_trial") )
                        func_get_week_forecast_text(context, orderHoro, button2WeekType.toString())
                        Log.d("ButtonAction", "Processing tag: $button2WeekType")


                    } else {
                        // Neither membership nor trial is active, show an error message
                        AppMetrica.reportEvent("NEXT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки") )
                        Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                        openProfile(context = context, status = "no_subscribe")
                    }
                }
            } else {
                // If membershipGlobal is false, proceed without checking the status
                AppMetrica.reportEvent("NEXT_WEEK", mapOf("user" to AppGlobals.userEmail, "event" to "load") )
                func_get_week_forecast_text(context, orderHoro, button2WeekType.toString())
                Log.d("ButtonAction", "Processing tag: $button2WeekType")

            }
        }


        // After the membership and trial gate, paid_forecast_enabled decides between opening the
        // cftd view and showing the AppGlobals.paid_forecast_disabled text. The view receives only
        // the OrderHoro id as a string, not the whole object.
        if (button3_2Type != null) {

            if (AppGlobals.membershipGlobal == true) {
                // Check whether the membership is active
                if (AppGlobals.membershipStatusInfo == true) {
                    AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load") )

                    // Inside this branch, a user who passed the gate still gets a second CFTD_VIEW
                    // event, paid_disabled, when paid forecasts are off.
                    if (AppGlobals.paid_forecast_enabled == true) {
                        func_get_cftd_view(context, orderHoro?.id.toString())
                    } else {
                        AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                        Toast.makeText(
                            context,
                            AppGlobals.paid_forecast_disabled,
                            Toast.LENGTH_LONG
                        ).show()
                    }




                } else {
                    // The membership is not active, check trialStatusInfo
                    if (AppGlobals.trialStatusInfo == true) {
                        // generates the forecast
                        AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load_trial") )
                        if (AppGlobals.paid_forecast_enabled == true) {
                            func_get_cftd_view(context, orderHoro?.id.toString())
                        } else {
                            AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                            Toast.makeText(
                                context,
                                AppGlobals.paid_forecast_disabled,
                                Toast.LENGTH_LONG
                            ).show()
                        }



                    } else {
                        // Neither membership nor trial is active, show an error message
                        AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load_нет подписки") )
                        Toast.makeText(context, context.getString(R.string.subsribe_toast), Toast.LENGTH_LONG).show()
                        openProfile(context = context, status = "no_subscribe")
                    }
                }
            } else {
                // If membershipGlobal is false, proceed without checking the status
                AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load") )

                if (AppGlobals.paid_forecast_enabled == true) {
                    func_get_cftd_view(context, orderHoro?.id.toString())
                } else {
                    AppMetrica.reportEvent("CFTD_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                    Toast.makeText(
                        context,
                        AppGlobals.paid_forecast_disabled,
                        Toast.LENGTH_LONG
                    ).show()
                }

            }

        }



        // gfo, tfo and favor skip the membership and trial checks entirely. Only
        // paid_forecast_enabled decides between opening the view and showing the disabled toast.
        if (button3Type != null) {
            AppMetrica.reportEvent("GFO_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load") )

            if (AppGlobals.paid_forecast_enabled == true) {
                func_get_gfo_tfo_forecast_view(context, orderHoro, button3Type.toString())
            } else {
                AppMetrica.reportEvent("GFO_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                Toast.makeText(
                    context,
                    AppGlobals.paid_forecast_disabled,
                    Toast.LENGTH_LONG
                ).show()
            }


        }

        // Same flow as the gfo button, with the type tfo and TFO_VIEW events.
        if (button4Type != null) {
            AppMetrica.reportEvent("TFO_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load") )

            if (AppGlobals.paid_forecast_enabled == true) {
                func_get_gfo_tfo_forecast_view(context, orderHoro, button4Type.toString())
            } else {
                AppMetrica.reportEvent("TFO_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                Toast.makeText(
                    context,
                    AppGlobals.paid_forecast_disabled,
                    Toast.LENGTH_LONG
                ).show()
            }



        }
        // Same flow again, with the type favor and FAVOR_VIEW events.
        if (button42Type != null) {
            AppMetrica.reportEvent("FAVOR_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "load") )

            if (AppGlobals.paid_forecast_enabled == true) {
                func_get_gfo_tfo_forecast_view(context, orderHoro, button42Type.toString())
            } else {
                AppMetrica.reportEvent("FAVOR_VIEW", mapOf("user" to AppGlobals.userEmail, "event" to "paid_disabled") )

                Toast.makeText(
                    context,
                    AppGlobals.paid_forecast_disabled,
                    Toast.LENGTH_LONG
                ).show()
            }


        }


    }

    /**
     * This is items.size + 2 for a non-empty list (3 items give 5 pages) and 0 for an empty one.
     */
    override fun getItemCount() = virtualItems.size

    /**
     * RecyclerView calls this before onCreateViewHolder for a position. The archive flag is read
     * at the real index, so the padded copies get the same layout as the items they repeat.
     */
    override fun getItemViewType(position: Int): Int {
        val realPosition = getRealPosition(position)
        val orderHoro = orderHoroList[realPosition]
        return if (orderHoro.order_horo_archive) TYPE_ARCHIVE else TYPE_NORMAL
    }
}
