package base

import androidx.lifecycle.ViewModel
import app.data.LocalStorage

/**
 * Base of the view models that read the stored session and program settings.
 */
abstract class BaseViewModel(protected val localStorage: LocalStorage) : ViewModel()
