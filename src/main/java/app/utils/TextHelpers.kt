package app.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import java.util.Locale

/**
 * Upper-cases the first character of [string] using the default locale, leaving the rest unchanged
 */
fun capitalize(string: String): String {
    // An empty string is returned as is, since substring(0, 1) would throw on it. Case mapping
    // follows the device locale, so under Turkish "i" becomes "İ".
    return if (TextUtils.isEmpty(string)) string else string.substring(0, 1).uppercase(Locale.getDefault()) + string.substring(1)
}

/**
 * Converts HTML-encoded strings into plain text
 */
fun String?.htmlToText() : String {
    // The parsed result is a styled Spanned; toString() keeps only its text.
    return Html.fromHtml(this).toString()
}

/**
 * CSV row parser
 * Parses a row of 'comma separated values' into an ArrayList of columns, handling quoted
 * columns and escaped ("") quotes
 */
private const val COMMA = ','
private const val QUOTE = "\""
private const val QUOTEQUOTE = "\"\""

fun parseCsvRow(row: String): ArrayList<String> {
    var workingRow = row
    val returnColumns = ArrayList<String>()
    val separator = COMMA.toString()

    while (workingRow.contains(separator)) {
        if (workingRow.startsWith(QUOTE)) {
            // A quoted, possibly 'escaped' column is ahead, starting strategy
            // is to find the next non-escaped (not '""', just '"') QUOTE character, everything
            // inside the index of the first QUOTE and the index we found is part of the
            // column value, handle escaped quotes after that
            var workingColumn = workingRow.substring(1) // take off first char quote
            var nextQuoteIdx = 0
            var foundValue = false
            while (!foundValue) {
                // A quote that is never closed takes the rest of the row as its value.
                if (workingColumn.indexOf(QUOTE, nextQuoteIdx) == -1) {
                    nextQuoteIdx = workingColumn.length
                    break
                }
                // A doubled quote is part of the value, so the search moves past it instead of
                // ending the column.
                if (workingColumn.indexOf(QUOTE, nextQuoteIdx) == workingColumn.indexOf(QUOTEQUOTE, nextQuoteIdx)) {
                    // We found an escaped quote, skip past this quote and continue
                    nextQuoteIdx = workingColumn.indexOf(QUOTE, nextQuoteIdx) + 1
                    continue
                } else {
                    // We've something that looks like a real non-escaped quote
                    // Now we look for the next COMMA character or the end of the working row
                    // after this possible closing quote
                    nextQuoteIdx = workingColumn.indexOf(QUOTE, nextQuoteIdx)
                    // A quote closes the column only when a comma follows it or it is the last
                    // character.
                    if (nextQuoteIdx+1 < workingColumn.length && workingColumn[nextQuoteIdx + 1] != COMMA) {
                        // the next character after this quote is not a comma, keep searching
                        nextQuoteIdx = workingColumn.indexOf(QUOTE, nextQuoteIdx) + 1
                        continue
                    } else {
                        // This is an ending quote
                        foundValue = true
                    }
                }
            }
            // The value is the text before the closing quote. The closing quote and any following
            // comma are dropped before the next column.
            val columnValue = workingColumn.substring(0, nextQuoteIdx)
            workingColumn = workingColumn.drop(nextQuoteIdx + 1)
            workingRow = if (workingColumn.startsWith(COMMA.toString())) {
                workingColumn.substring(1)
            } else {
                workingColumn
            }
            // Doubled quotes inside the value collapse to one.
            returnColumns.add(columnValue.replace(QUOTEQUOTE, QUOTE))

        } else {
            // Non-escaped column, find next comma as column delimiter
            val currentColumn = workingRow.substring(0, workingRow.indexOf(COMMA, 0))
            returnColumns.add(currentColumn)
            workingRow = workingRow.substring(workingRow.indexOf(COMMA, 0) + 1)
        }
    }
    // Text after the last comma is the final column, unquoted like the others. An empty trailing
    // column is not added, so "a,,b" gives [a, "", b] but "a,b," gives [a, b].
    if (workingRow.isNotEmpty()) {
        returnColumns.add(if (workingRow.startsWith(QUOTE)) workingRow.removeSurrounding(QUOTE).replace(QUOTEQUOTE, QUOTE) else workingRow)
    }
    return returnColumns
}



fun showConfirmDialog(
    context: Context,
    message: String,
    positiveButton: String = "OK",
    positiveAction: (DialogInterface, Int) -> Unit = { d, _ -> d.dismiss() }
) {
    // Only a positive button is shown. By default it just dismisses the dialog.
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(positiveButton) { dialog: DialogInterface, which: Int ->
            positiveAction(dialog,which)
        }
        .create()
        .show();
}


/**
 * Strip HTML tags from supplied input, turning "<br />" into line breaks
 *
 * @param original  HTML text to be sanitized
 *
 * @return  HTML-stripped payload
 */
fun String.stripTags():String{
    return if(TextUtils.isEmpty(this)){
        this;
    }else{
        // Only the exact "<br />" spelling becomes a line break. "<br>" and "<br/>" are removed by
        // the tag pass with no break.
        val replacedBr = "<br />".toRegex().replace(this,"\n");
        // The lazy match removes each tag on its own, so "<b>x</b>" becomes "x" instead of one
        // match spanning both tags.
        return "\\<.*?>".toRegex().replace(replacedBr,"");
    }
}
