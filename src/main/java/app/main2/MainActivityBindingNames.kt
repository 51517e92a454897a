package app.main2

import android.view.View
import bindings.DialogTitleBinding
import bindings.MainActivityBinding
import pl.obsalix.poczta_next.R

// The names MainActivity reads from its binding, joined to the binding's fields.

/** The snackbar host. */
val MainActivityBinding.coordinator get() = snackbarView

/** Holds the mail WebView, which MainActivity adds in onCreate. */
val MainActivityBinding.webViewContainer get() = pocztaLayout

/** The splash holder; its animation is the Lottie view. */
val MainActivityBinding.splash get() = settingsFragment

val MainActivityBinding.background get() = backgroundView

/** Settings screen: the title bar over the settings fragment. */
val MainActivityBinding.settingsContainer get() = hiddenButtons

val MainActivityBinding.header get() = settingsTitle

/** The hidden tap areas in the bottom corners and the bar that holds them. */
val MainActivityBinding.bottomLeftButton get() = hiddenGetFCMToken

val MainActivityBinding.bottomRightButton get() = hiddenChangeEnvironment

val MainActivityBinding.bottomBar: View get() = root.findViewById<View>(R.id.bottomBar)!!

val DialogTitleBinding.title get() = titleView

val DialogTitleBinding.logo get() = closeButton
