package minemodel

import androidx.lifecycle.ViewModel

/** The account page's view model; the page keeps no state in it yet. */
class MineViewModel : ViewModel()
