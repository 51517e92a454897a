// TEMP-PLACEHOLDER
package pl.obsalix.poczta.activity

open class WebViewActivity : androidx.appcompat.app.AppCompatActivity() {
    var fileUploadCallback: android.webkit.ValueCallback<Array<android.net.Uri?>?>? = null
}
