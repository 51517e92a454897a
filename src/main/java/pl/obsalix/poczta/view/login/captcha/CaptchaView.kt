package pl.obsalix.poczta.view.login.captcha

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import api.ConfigHolder
import auth.api.CaptchaApi
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import listeners.CaptchaLoadConsumer
import listeners.MultiClickListener
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData
import pl.obsalix.poczta.auth.api.response.success.ApiResponse
import pl.obsalix.poczta.auth.captcha.CaptchaResponse
import pl.obsalix.poczta.view.PocztaTextView
import pl.obsalix.poczta_next.R
import retrofit2.HttpException
import validable.ValidableBase
import validable.ValidationFields

/**
 * The captcha of the login form, shown after failed logins: the image from the provider's captcha
 * service, a link that loads a new one, and the field for the answer. [loadCaptcha] fetches a new
 * captcha (JSONP); CaptchaLoadConsumer reads it into [captchaResponse] and loads its image with
 * Picasso. The login sends [cCaptchaData], the captcha's id with the typed answer.
 */
class CaptchaView(context: Context, attrs: AttributeSet?) : ValidableBase(context, attrs) {

    /** The views of view_captcha. */
    class Binding(val root: View, val captchaImage: ImageView, val refresh: PocztaTextView, val input: EditText)

    val binding: Binding

    /** The captcha shown now; null before one is loaded and after a failed load. */
    var captchaResponse: CaptchaResponse? = null
        set(value) {
            field = value
            value?.question?.let { validationFields.topLabel.text = it }
        }

    private var loading: Disposable? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_captcha, this, false)
        addView(view)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val topLabel = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.captchaLabel) ?: throw missingView(R.id.captchaLabel)
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.captchaImage) ?: throw missingView(R.id.captchaImage)
        val refresh = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.captchaRefresh) ?: throw missingView(R.id.captchaRefresh)
        val input = ViewBindings.findChildViewById<EditText>(view, R.id.captchaInput) ?: throw missingView(R.id.captchaInput)
        val hBar = ViewBindings.findChildViewById<ImageView>(view, R.id.hBar) ?: throw missingView(R.id.hBar)
        val leftMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.leftMessage) ?: throw missingView(R.id.leftMessage)
        val rightMessage = ViewBindings.findChildViewById<PocztaTextView>(view, R.id.rightMessage) ?: throw missingView(R.id.rightMessage)
        binding = Binding(view, image, refresh, input)
        setFields(ValidationFields(topLabel, input, leftMessage, rightMessage, hBar))
        refresh.setOnClickListener(MultiClickListener(0, this))
    }

    /** The captcha's id with the typed answer, or null while no captcha is loaded. */
    val cCaptchaData: CCaptchaData?
        get() = captchaResponse?.uid?.let { CCaptchaData(it, text.trim()) }

    /**
     * Fetches a new captcha; the answer typed for the previous one is cleared. A load still under
     * way is dropped.
     */
    fun loadCaptcha() {
        loading?.dispose()
        setText("")
        val now = System.currentTimeMillis()
        val api = ConfigHolder.config.apiClient.provider.create(CaptchaApi::class.java)
        loading = api.getCaptcha(CAPTCHA_TYPE, (now / 1000).toInt(), JSONP_CALLBACK, now)
            .map { response -> ApiResponse(response.body() ?: throw HttpException(response)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CaptchaLoadConsumer(this, 0), CaptchaLoadConsumer(this, 1))
    }

    override fun onDetachedFromWindow() {
        loading?.dispose()
        loading = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** The captcha type asked of the service (an image with characters to rewrite). */
        const val CAPTCHA_TYPE = 1

        /** Name of the JSONP function the service wraps the captcha in. */
        const val JSONP_CALLBACK = "captchaCallback"

        private var picasso: Picasso? = null

        /** The Picasso that loads captcha images; built once, on the application context. */
        @JvmStatic
        @Synchronized
        fun buildPicasso(context: Context): Picasso =
            picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
    }
}
