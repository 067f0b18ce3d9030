package com.brinono.androidcamera.utils.view

import android.view.MotionEvent
import android.view.View

class ViewUtil {


    companion object {


        // Checks whether the touch point lies within the view's on-screen bounds, adjusted by a 20px margin
        fun ifPointOnView(ev: MotionEvent, view: View): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0] - 20
            val top = location[1] + 20
            // The left edge moves 20px out and the top 20px in, while the right and bottom stay at
            // the view's edges. For example, a 50x40 view at (100,200) accepts x in (80,150) and y
            // in (220,240), with the bounds excluded.
            val right = left + view.measuredWidth + 20
            val bottom = top + view.measuredHeight - 20

            val x = ev.rawX
            val y = ev.rawY
            if (x > left && x < right && y > top && y < bottom) {
                return true
            }
            return false
        }
    }
}
