/*
 * Shows a full-screen dialog listing cities for picking. CityPicker fills locatedCity,
 * animationStyle and listener before show(); onCreateView then reads the shared city table once,
 * lists it grouped by province and filters it again on each change of the search text. Tapping a
 * city closes the dialog before calling listener.onPick. The relocate row calls listener.onLocate,
 * and the answer comes back through locateComplete, which updates both the stored city and its
 * row.
 */
package cn.elbenex.baselibrary.widgets.city_picker_view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.elbenex.baselibrary.R
import cn.elbenex.baselibrary.widgets.city_picker_view.adapter.OnPickListener
import cn.elbenex.baselibrary.widgets.city_picker_view.model.City
import cn.elbenex.baselibrary.widgets.city_picker_view.model.LocatedCity

/**
 * The city list: the located city on top, then every city under its province (res/raw/cities.csv,
 * one "province,city,area code" a line), narrowed to the names holding the text typed in search.
 */
class CityPickerDialogFragment : DialogFragment() {

    /**
     * Set by CityPicker before show(); null shows the failure text, and tapping the located row
     * then does nothing.
     */
    internal var locatedCity: LocatedCity? = null
    /**
     * 0 keeps the dialog's default window animations; any other value is a style applied in
     * onStart.
     */
    internal var animationStyle = 0
    internal var listener: OnPickListener? = null
    /**
     * Kept so locateComplete can update the row later; it is null until onCreateView has run, so a
     * result arriving earlier only changes locatedCity, which onCreateView then shows.
     */
    private var mTvLocated: TextView? = null
    private val mAdapter = CityAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_city_picker, container, false)
        val tvLocated = view.findViewById<TextView>(R.id.mTvLocatedCity)
        tvLocated.text = locatedCity?.name ?: "定位失败"
        // The located city is always reported with position 0.
        tvLocated.setOnClickListener { locatedCity?.let { pick(0, it) } }
        mTvLocated = tvLocated
        view.findViewById<View>(R.id.mTvRelocate).setOnClickListener {
            tvLocated.text = "正在定位..."
            listener?.onLocate()
        }
        view.findViewById<View>(R.id.mTvCityCancel).setOnClickListener { dismiss() }
        val rvCities = view.findViewById<RecyclerView>(R.id.mRvCities)
        rvCities.layoutManager = LinearLayoutManager(inflater.context)
        rvCities.adapter = mAdapter
        // An empty key gives the full list grouped by province.
        mAdapter.show(cities(inflater.context), "")
        view.findViewById<EditText>(R.id.mEtCitySearch).addTextChangedListener(object : TextWatcher {
            // Each edit filters the cached full table again; the key is trimmed, so text of only
            // spaces brings back the grouped list.
            override fun afterTextChanged(s: Editable) = mAdapter.show(cities(inflater.context), s.toString().trim())
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is started, so the full-screen size and the
        // animation are applied here rather than in onCreateView.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (animationStyle != 0) it.setWindowAnimations(animationStyle)
        }
    }

    /**
     * Any state but LOCATE_SUCCESS drops the located city, so the row shows the failure text and
     * ignores taps.
     */
    internal fun locateComplete(city: LocatedCity, state: Int) {
        locatedCity = if (state == CityPicker.LOCATE_SUCCESS) city else null
        mTvLocated?.text = if (state == CityPicker.LOCATE_SUCCESS) city.name else "定位失败"
    }

    private fun pick(position: Int, city: City) {
        // The dialog closes before the listener runs.
        dismiss()
        listener?.onPick(position, city)
    }

    /** Rows: a province name (String) followed by its cities, or only the cities matching a search. */
    private inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var mRows: List<Any> = emptyList()

        fun show(cities: List<Pair<String, City>>, key: String) {
            mRows = if (key.isEmpty()) {
                // groupBy keeps provinces in order of first appearance: lines "A,x", "B,y", "A,z"
                // give the rows A, x, z, B, y.
                cities.groupBy({ it.first }, { it.second }).flatMap { listOf(it.key) + it.value }
            } else {
                // With a key the rows are only the cities whose name contains it (case-sensitive),
                // with no province headers.
                cities.map { it.second }.filter { it.name.contains(key) }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount() = mRows.size

        /**
         * 1 marks a city row and 0 a province header; onCreateViewHolder styles each row by this.
         */
        override fun getItemViewType(position: Int) = if (mRows[position] is City) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val density = parent.resources.displayMetrics.density
            val row = TextView(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Vertical padding is 12dp for cities and 6dp for headers: at density 2 that is 24px
            // or 12px.
            row.setPadding((16 * density).toInt(), ((if (viewType == 1) 12 else 6) * density).toInt(), 0, ((if (viewType == 1) 12 else 6) * density).toInt())
            row.textSize = if (viewType == 1) 15f else 13f
            row.setTextColor(Color.parseColor(if (viewType == 1) "#333333" else "#999999"))
            if (viewType == 0) row.setBackgroundColor(Color.parseColor("#F5F5F5"))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mRows[position]
            (holder.itemView as TextView).text = if (item is City) item.name else item.toString()
            // Headers get no listener; adapterPosition is read at tap time, so it is the row's
            // current position.
            holder.itemView.setOnClickListener(if (item is City) View.OnClickListener { pick(holder.adapterPosition, item) } else null)
        }
    }

    private companion object {
        /**
         * The parsed table, shared by every instance of the dialog; it is filled on first use and
         * reused after that.
         */
        var sCities: List<Pair<String, City>>? = null

        /**
         * Each non-blank line must hold at least three comma-separated fields: province, city name
         * and code.
         */
        fun cities(context: Context): List<Pair<String, City>> = sCities
            ?: context.resources.openRawResource(R.raw.cities).bufferedReader().useLines { lines ->
                lines.filter { it.isNotBlank() }.map { it.split(",") }.map { it[0] to City(it[1], it[2]) }.toList()
            }.also { sCities = it }
    }
}
