// TEMP-PLACEHOLDER
package app.rating

class RateAppDialog : androidx.fragment.app.DialogFragment()
