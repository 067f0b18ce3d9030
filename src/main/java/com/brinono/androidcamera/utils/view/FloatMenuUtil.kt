/*
 * Builds a circular floating menu whose sub-buttons mirror a list of existing image views, so a
 * tap on a sub-button is forwarded to its source view. initFloatMenu creates a draggable anchor
 * button and one sub-button per source view, then swaps the caller's list contents for the new
 * icons. bindClick holds the per-item click logic, including a camera-switch throttle kept in the
 * companion object and shared by every menu. Half a second after a forwarded click, the source
 * view's drawable is copied back onto the menu icon; refreshFlashBtn runs the same copy on
 * request.
 */
package com.brinono.androidcamera.utils.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.brinono.androidcamera.R
import com.brinono.androidcamera.widget.DragFloatActionButton
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton

class FloatMenuUtil {


    /**
     * Callbacks from bindClick: close runs when the source view has id setting, and reset runs
     * when the flash source is tapped while flashLayout is GONE.
     */
    interface CloseFloatMenu {
        fun close()
        fun reset()
    }

    companion object {

        // Time of the last camera switch, used to throttle repeated switching
        private var lastSwitchCameraTime = System.currentTimeMillis()


        /**
         * Requires images to hold at least five views, because the menu builder reads
         * actionViews[0] through [4]; with fewer, that indexing throws. Extra views still get
         * sub-buttons and click handlers, but they are never added to the menu.
         */
        fun initFloatMenu(
            activity: Activity,
            images: ArrayList<ImageView>,
            closeFloatMenu: CloseFloatMenu,
            flashLayout: View,
            containerView: ViewGroup
        ): FloatingActionMenu {
            val iconImageView = ImageView(activity)
            iconImageView.scaleType = ImageView.ScaleType.FIT_XY
            iconImageView.setImageResource(R.drawable.ic_setting)
            val parentSize = activity.resources.getDimensionPixelSize(R.dimen.float_parent_size)


            // The anchor button is a square of float_parent_size pixels, pinned to the
            // bottom-right corner.
            val actionButtonLayoutParams = FrameLayout.LayoutParams(parentSize, parentSize, Gravity.BOTTOM or Gravity.RIGHT)

            val actionButtonMargin =
                    activity.resources.getDimensionPixelSize(R.dimen.action_button_margin)

            actionButtonLayoutParams.setMargins(actionButtonMargin, actionButtonMargin, actionButtonMargin, actionButtonMargin)

            val startItemParams =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

            val actionButtonContentMargin =
                    activity.resources.getDimensionPixelSize(R.dimen.action_button_content_margin)

            startItemParams.setMargins(
                actionButtonContentMargin,
                actionButtonContentMargin,
                actionButtonContentMargin,
                actionButtonContentMargin
            )


            val actionButton = DragFloatActionButton.Builder(activity)
                    .setContentView(iconImageView, startItemParams)
                    .setLayoutParams(actionButtonLayoutParams)
                    .setPosition(2)
                    .setContainerView(containerView)
                    .build()
            actionButton.id = R.id.float_action_id

            // A single builder is reused for every item, so each build() uses the content view set
            // just before it.
            val iconBuilder = SubActionButton.Builder(activity).setTheme(1)

            val actionViews = arrayListOf<Any>()

            val subContentPadding =
                    activity.resources.getDimensionPixelSize(R.dimen.sub_action_button_content_margin)
            var index = 0
            val newImageViews = arrayListOf<ImageView>()
            images.forEach { imageView ->
                val itemIcon = ImageView(activity)

                itemIcon.setPadding(subContentPadding, subContentPadding, subContentPadding, subContentPadding)

                // The fifth item is the flash button
                if (index == 4) {
                    itemIcon.id = R.id.float_action_flash_id
                }
                newImageViews.add(itemIcon)
                // The icon shows the source view's current drawable. It is refreshed later, after
                // clicks, by the delayed copies in bindClick.
                itemIcon.setImageDrawable(imageView.drawable)

                actionViews.add(
                        iconBuilder
                                .setContentView(
                                        itemIcon,
                                        FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            Gravity.CENTER
                                        )
                                )
                                .build()
                )
                // The last element of actionViews is the sub-button just built for this source
                // view.
                bindClick(actionViews[actionViews.size - 1] as SubActionButton, itemIcon, imageView, closeFloatMenu, flashLayout)
                index++
            }
            // Replace the original views with the menu's own icon views
            images.clear()
            // From here on, the caller's list holds the menu icons. The original views are
            // reachable only through the click handlers.
            images.addAll(newImageViews)

            return FloatingActionMenu.Builder(activity)
                    .addSubActionView(actionViews[0] as View)
                    .addSubActionView(actionViews[1] as View)
                    .addSubActionView(actionViews[2] as View)
                    .addSubActionView(actionViews[3] as View)
                    .addSubActionView(actionViews[4] as View)
                    .setStartAngle(180)
                    .setEndAngle(90)
                    .setRadius(activity.resources.getDimensionPixelSize(R.dimen.action_menu_radius_large))
                    .attachTo(actionButton)
                    .build()

        }

        private fun bindClick(
            button: SubActionButton,
            buttonIv: ImageView,
            originIv: ImageView,
            closeFloatMenu: CloseFloatMenu,
            flashLayout: View
        ) {
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // The menu is closed first, and then the tap is still forwarded, because
                    // setting never matches the flash branch.
                    if (originIv.id == R.id.setting) {
                        closeFloatMenu.close()
                    }

                    // A tap on flash while its layout is visible only hides the layout. Nothing is
                    // forwarded and the icon is not refreshed.
                    if (originIv.id == R.id.lsq_flashButton && flashLayout.visibility == View.VISIBLE) {
                        flashLayout.visibility = View.GONE
                    } else {

                        // When the flash layout is GONE, reset runs before the click is forwarded.
                        // When it is INVISIBLE, the click is forwarded without a reset.
                        if (originIv.id == R.id.lsq_flashButton && flashLayout.visibility == View.GONE) {
                            closeFloatMenu.reset()
                        }

                        if (originIv.id == R.id.lsq_switchButton) {
                            val nowTime = System.currentTimeMillis()
                            // Taps are ignored unless more than 3000 ms have passed since the last
                            // accepted switch. For example, with the last switch at 10000, a tap
                            // at 12500 is dropped and a tap at 13001 passes. The timer starts at
                            // class load, so the first 3 seconds after that are blocked as well.
                            if (nowTime - lastSwitchCameraTime > 3000) {
                                lastSwitchCameraTime = nowTime
                                originIv.callOnClick()
                                // The 500 ms delay lets the source view's own click handler change
                                // its drawable before the copy runs.
                                originIv.postDelayed(object : Runnable {
                                    override fun run() {
                                        buttonIv.setImageDrawable(originIv.drawable)
                                    }
                                }, 500)
                            }
                        } else {
                            originIv.callOnClick()
                            originIv.postDelayed(object : Runnable {
                                override fun run() {
                                    buttonIv.setImageDrawable(originIv.drawable)
                                }
                            }, 500)
                        }
                    }
                }
            })
        }

        /**
         * Repeats the delayed drawable copy without forwarding a click. It suits cases where the
         * source view's image changes outside this menu.
         */
        fun refreshFlashBtn(buttonIv: ImageView, originIv: ImageView) {
            originIv.postDelayed(object : Runnable {
                override fun run() {
                    buttonIv.setImageDrawable(originIv.drawable)
                }
            }, 500)
        }
    }
}
