// TEMP-PLACEHOLDER
package pl.obsalix.poczta.view

class ValidableEditText(context: android.content.Context) : android.widget.LinearLayout(context)
