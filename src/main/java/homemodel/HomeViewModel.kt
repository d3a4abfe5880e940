package homemodel

import androidx.lifecycle.ViewModel

/** The home page's view model; the page keeps no state in it yet. */
class HomeViewModel : ViewModel()
