package app.ui.selection

import app.ui.group.TextMainItem

/**
 * One choice of a picker list; value is both the shown text and what is handed back.
 */
class SelectionItem(val value: String) : TextMainItem(value)
