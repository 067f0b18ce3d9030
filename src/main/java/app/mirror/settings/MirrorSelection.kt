/*
 * Reads the main screen's picked tab set from a comma-separated setting and styles a row of mode
 * tab buttons. The styling makes text colour and weight follow each button's checked state, both
 * now and on later changes.
 */
package app.mirror.settings

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.RadioButton
import com.brinono.androidcamera.R
import com.brinono.common.utils.other.AppSettings

/**
 * Which mode tabs the main screen shows, stored as tab indexes in AppSettings mainPickedWindows
 * (default "0,1,2,3"), and the look of the mode tabs.
 */
object MirrorSelection {

    /**
     * The picked tab indexes in stored order. Entries that are not numbers are skipped; with none
     * left, every tab is picked.
     */
    fun loadSelected(): Set<Int> {
        val selected = LinkedHashSet<Int>()
        // A value such as " 2, x,0,2" gives [2, 0]: parts are trimmed, non-numbers dropped, and
        // the LinkedHashSet keeps first-seen order while dropping the repeated 2.
        for (part in AppSettings.getMainPickedWindows(true, "").split(",")) {
            part.trim().toIntOrNull()?.let { selected.add(it) }
        }
        if (selected.isEmpty()) {
            selected.addAll(listOf(0, 1, 2, 3))
        }
        return selected
    }

    /**
     * The checked tab shows in the accent colour and bold, the others in white.
     */
    fun styleRadioButtons(buttons: List<RadioButton>) {
        for (button in buttons) {
            val context = button.context
            // States are matched in order, so the empty state set catches every unchecked button
            // and must stay last.
            button.setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(context.resources.getColor(R.color.mode_tab_checked), context.resources.getColor(R.color.white))
                )
            )
            // This replaces any checked-change listener already set on the button, and keeps the
            // weight in step with later check changes.
            button.setOnCheckedChangeListener { view, checked ->
                view.setTypeface(null, if (checked) Typeface.BOLD else Typeface.NORMAL)
            }
            // Sets the weight once for the current state, because the listener runs only when the
            // state changes later.
            button.setTypeface(null, if (button.isChecked) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
