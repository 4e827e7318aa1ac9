/*
 * Parses API timestamps and gives the current time shifted by the default zone's offset.
 */
package de.zalnolio.vokabelapp.ui.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Date

import org.joda.time.DateTimeZone

object DateUtils {

    @SuppressLint("SimpleDateFormat")
    fun formatAPIDate(dateString: String?): Date? {
        // The pattern has no zone, so the text is read in the default zone; null gives null.
        return if (dateString == null) null else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateString)
    }

    fun getUTCDateTimeAsDate(): Date {
        val tz = DateTimeZone.getDefault()
        // At UTC+2, 12:00 UTC becomes 10:00 UTC.
        return Date(tz.convertLocalToUTC(Date().time, false))
    }
}
