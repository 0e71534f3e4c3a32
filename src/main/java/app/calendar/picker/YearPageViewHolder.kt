/*
 * Holds one YearRecyclerView page for the ViewPager2 adapter in YearPickerView2.
 */
package app.calendar.picker

import androidx.recyclerview.widget.RecyclerView

class YearPageViewHolder(private val page: YearRecyclerView):
    RecyclerView.ViewHolder(page)
