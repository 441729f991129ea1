/*
 * Feeds place autocomplete suggestions from a Places client into a dropdown. The filter runs off
 * the main thread, blocks on the autocomplete request, and turns each prediction into a PlaceItem.
 * publishResults swaps the new list into items, which getCount, getItem and getView then read.
 * Each bound row gets a PlaceSuggestionClickListener holding that list and its position. One
 * session token kept on the application object is created on first use and reused for later
 * requests and the place fetch.
 */
package app.actions2

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.MultiActionRunnable
import com.belrito.base.model.CountryPreference
import com.belrito.base.model.FontWeight
import com.belrito.base.model.PlaceItem
import com.belrito.base.util.CommonFunctions
import com.belrito.base.view.BelritoTextView
import baseres.FontHelper
import app.callbacks.CommonShippingPlacesHolder
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PlaceArrayAdapter(
        var activity: Activity, context: Context, val layoutRes: Int,
        val mPlacesClient: PlacesClient, val placeItemClickListener: CommonShippingPlacesHolder) : ArrayAdapter<PlaceItem>(context, layoutRes) {
    /**
     * The list the rows and click listeners read; each query builds a new one on the filter
     * thread, which replaces this one on the UI thread, so a list once handed out never changes.
     */
    var items: ArrayList<PlaceItem> = ArrayList()
    /**
     * Counts come from items rather than ArrayAdapter's own storage, which this class does not add
     * to.
     */
    override fun getCount(): Int {
        return if (items.isNullOrEmpty()) { 0 } else items.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // A null constraint leaves values null and count zero, so publishResults keeps the
                // old items and invalidates.
                if (constraint != null) {

                    // Add the returned places to a new list
                    val places = ArrayList<PlaceItem>()
                    // Blocks this filter thread on the network request, which is acceptable
                    // because performFiltering runs on a worker thread.
                    for (prediction in getAutocomplete(constraint)) {
                        // Get the place ID associated with this prediction
                        val placeId = prediction.placeId
                        // Set the starting style to be bold (default is normal).
                        val primaryText = prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString()
                        // Secondary text keeps the matched parts in normal style
                        val secondaryText = prediction.getSecondaryText(StyleSpan(Typeface.NORMAL)).toString()
                        // One item per prediction, in response order; three predictions give a
                        // count of 3.
                        places.add(PlaceItem(placeId, primaryText, secondaryText))
                    }

                    filterResults.values = places
                    filterResults.count = places.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                @Suppress("UNCHECKED_CAST")
                (results?.values as ArrayList<PlaceItem>?)?.let { items = it }
                // Empty but non-null results still replace items with the empty list before
                // invalidating, so the dropdown clears; results with matches are refreshed by
                // MultiActionRunnable action 1 on the UI thread.
                if (results != null && results.count > 0) {
                    activity.runOnUiThread(MultiActionRunnable(this@PlaceArrayAdapter, 1))
                } else {
                    notifyDataSetInvalidated()
                }
            }

            private fun getAutocomplete(constraint: CharSequence): List<AutocompletePrediction> {
                // The country code is checked but not applied to the request
                TextUtils.isEmpty(CountryPreference.countryCode)
                // The token lives on the application object and is not reset here, so every query
                // and the later place fetch share one session.
                if (BelritoApplication.instance.sessionToken == null) {
                    BelritoApplication.instance.sessionToken = AutocompleteSessionToken.newInstance()
                }
                // Create the request using the query and the session token.
                val autocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder().setSessionToken(BelritoApplication.instance.sessionToken).setQuery(constraint.toString()).build()
                // Call the asyncronous method to return the suggestions
                val autocompletePrediction = mPlacesClient.findAutocompletePredictions(autocompletePredictionsRequest)
                // Block until the task finishes or the timeout passes
                try {
                    // Waits up to 120 seconds. On timeout, interruption or task failure the
                    // exception is only printed, and the task is not successful below, so each
                    // case yields an empty list.
                    Tasks.await(autocompletePrediction, 120, TimeUnit.SECONDS)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: TimeoutException) {
                    e.printStackTrace()
                }
                // A successful task with a null result also yields an empty list.
                return if (autocompletePrediction.isSuccessful) {
                    autocompletePrediction.result?.autocompletePredictions
                            ?: emptyList()
                } else {
                    emptyList()
                }
            }
        }
    }

    override fun getItem(position: Int): PlaceItem? {
        // Returns null for an empty list; a position past the end of a non-empty list throws.
        return if (items != null && !items!!.isEmpty())
            items!![position]
        else
            null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val viewHolder: ViewHolder
        // Check if convertView is null then inflate and configure
        if(convertView == null) {
            viewHolder = ViewHolder()
            // Fonts are applied and the holder stored in the tag only when a row is first
            // inflated, so recycled rows skip lookup and styling.
            itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false)
            viewHolder.container = itemView.findViewById<View>(R.id.place_layout) as LinearLayout
            viewHolder.titleText = itemView.findViewById<View>(R.id.searchFullText) as BelritoTextView
            FontHelper.applyFont(FontWeight.MEDIUM, context, viewHolder.titleText, context)
            viewHolder.subtitleText = itemView.findViewById<View>(R.id.searchFullText2) as BelritoTextView
            viewHolder.subtitleText!!.setFont(context, CommonFunctions.getFontFamily(context, FontWeight.MEDIUM.toString()))

            itemView.tag = viewHolder
        } else {
            itemView = convertView
            viewHolder = itemView.tag as ViewHolder
        }

        // Check for empty items and apply changes
        if (!items.isNullOrEmpty()) {
            viewHolder.titleText?.text = items[position].primaryText
            viewHolder.subtitleText?.text = items[position].secondaryText
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position.
            viewHolder.container?.setOnClickListener(PlaceSuggestionClickListener(this, items, position))
        }

        return itemView
    }

    /**
     * Caches the three views of one row; the fields stay null only until getView fills them.
     */
    class ViewHolder {
        var container: LinearLayout? = null
        var titleText: BelritoTextView? = null
        var subtitleText: BelritoTextView? = null
    }
}
