/*
 * Forwards a tapped year string to the picker: it sets the today button from the year parsed with
 * pattern yyyy, then passes the string unchanged to picker.callBack.
 */
package app.calendar.picker

import app.util.DateUtils

class YearSelectedHandler(private val picker: YearPickerView2) :
    ((String) -> Unit) {

    fun onYearSelected(year: String){
        picker.updateTodayButton(DateUtils.parse(year, "yyyy"))
        picker.callBack.invoke(year)
    }

    override fun invoke(p1: String) {
        onYearSelected(p1)
    }
}
