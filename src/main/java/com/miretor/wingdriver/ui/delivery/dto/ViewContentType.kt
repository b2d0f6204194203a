/*
 * Names the kinds of content a view can show.
 */
package com.miretor.wingdriver.ui.delivery.dto

import androidx.annotation.Keep

@Keep
enum class ViewContentType {
    ORDERS,
    JOBS,
    ABOUT,
    SETTINGS,
    ROSTER
}
