/*
 * Implements a login form inside a scrolling container. It inflates a data-bound layout, wires
 * click listeners, and checks email, password and captcha when a login is submitted. submitLogin
 * builds a login request from the trimmed fields and the supported-domain list taken from
 * ConfigHolder, then runs the validators. It passes the result to setUpErrorMessage, which clears
 * old errors, shows new ones inline or in a link-enabled label, and sets the app state to LOGIN
 * when any error exists. Only a submission with no field error reaches loginViewListener.onLogin.
 * supportedDomains and loginData are state shared between submitting and showing errors.
 */
package pl.obsalix.poczta.view.login

import app.login.LoginInput
import android.content.Context
import android.support.v4.media.session.b_2
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView

import androidx.appcompat.app.x_2
import androidx.databinding.DataBindingUtil

import app.analytics.AnalyticsTracker

import app.auth.AuthRequest
import app.main2.CompletionListener

import bindings.LoginBinding

import captcha.CaptchaValidator

import api.ConfigHolder

import fields.LoginFields

import java.util.Locale

import listeners.MultiClickListener

import logging.Logger2 as Logger

import loginform.ErrorMessageHandler
import loginform.ErrorMessageState
import loginform.LoginViewListener
import loginform.ViewClickListener

import app.account.NoLoginRequest as DefaultLoginRequest
import app.account.EmptyLoginRequest
import loginrequest.LoginRequest

import loginvalidation.LoginValidator

import app.main2.ScreenState as AppState

import pl.obsalix.poczta.view.PocztaTextView
import pl.obsalix.poczta_next.R

import app.prefs.AppPreferences2 as AppPreferences

import textlinks.convertTextWithURL

import util.Application

import validable.EmailFocusListener

import validators.PasswordValidator

/**
 * Implements CompletionListener. Its onComplete reads supportedDomains and defaultDomain from the
 * config with !!, so config data must be present by then.
 */
class LoginView : ScrollView, CompletionListener {
    lateinit var binding: LoginBinding
    var loginViewListener: LoginViewListener? = null
    /**
     * Property initializers, including initialized = false, run before this body, so initView sees
     * them set.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    val passwordValidator = PasswordValidator(9)

    // Holds the supported domains, cached from the config on first use.
    val supportedDomains = x_2(9)
    val loginValidator = LoginValidator(8)
    val captchaValidator = CaptchaValidator(8)

    /**
     * submitLogin replaces this on every call. setUpErrorMessage reads it to choose the domain
     * message for code "-4", so error display reflects the last submission.
     */
    var loginData: b_2 = DefaultLoginRequest()


    /**
     * Renders the message with links into restorePasswordTextView using handler argument 1. When
     * the text equals the emailDomainNotSupported string, it sends an analytics event. The event's
     * last value is the second '@'-separated segment of the email field, so "a@b" gives "b", and a
     * field without '@' gives an empty string.
     */
    private fun setErrorLabel(error: String) {
        binding.restorePasswordTextView.convertTextWithURL(error, ErrorMessageHandler(this, 1))
        if (error == context.getString(R.string.emailDomainNotSupported)) {
            val text = binding.emailField.text
            AnalyticsTracker.track(
                    "komunikat_konto_zew",
                    "komunikat",
                    "konto_zewnetrzne",
                    if (text.contains("@")) text.split("@").dropLastWhile { it.isEmpty() }[1] else "")

        }
        binding.restorePasswordTextView.visibility = View.VISIBLE
        binding.restorePasswordTextView.linksClickable = true
    }

    /**
     * Same rendering with handler argument 2, but with no analytics tracking, and linksClickable
     * is left as it is.
     */
    private fun setErrorLabelCorp(error: String) {
        binding.restorePasswordTextView.convertTextWithURL(error, ErrorMessageHandler(this, 2))
        binding.restorePasswordTextView.visibility = View.VISIBLE
    }

    /**
     * Fills registerAccountTextView with restorePasswordText, formatted with the contact URL
     * string when isContactVisible is true and with the text URL string otherwise.
     */
    private fun setupRestorePasswordTextView(isContactVisible: Boolean) {
        val resource = if (isContactVisible) R.string.restorePasswordContactUrl else R.string.restorePasswordTextUrl
        binding.registerAccountTextView.convertTextWithURL(context.getString(R.string.restorePasswordText,
            context.getString(resource)), ErrorMessageHandler(this, 0))
    }

    /**
     * Hides the soft keyboard, then validates the fields, shows the result, and calls onLogin only
     * when there are no field errors.
     */
    fun submitLogin() {
        ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
        if (supportedDomains.n == null) {
            ConfigHolder.ensureConfigRetrieved()
            supportedDomains.n = ConfigHolder.config.current().data!!.supportedDomains!!
        }
        val fields = this.fields
        val login = fields.login
        val password = fields.password
        val captcha = fields.captcha
        // checkDomain yields a domain only when exactly one is supported. ["x"] gives "x", so a
        // LoginRequest carrying "x" is built. An empty list, or one with two or more entries,
        // gives "" and an EmptyLoginRequest.
        val validDomain = checkDomain(supportedDomains.n as List<String>)
        val cCaptchaData = binding.captchaView.cCaptchaData
        val loginErrorMessage = if (validDomain.isNotEmpty()) {
            loginData = LoginRequest(login, validDomain, password, cCaptchaData)
            loginValidator.validateLogin(context, login)
        } else {
            loginData = EmptyLoginRequest(login, password, cCaptchaData)
            if (login.isEmpty()) {
                context.getString(R.string.emailValidatorEmpty)
            } else if (login.lowercase(Locale.getDefault()).split("@").dropLastWhile { it.isEmpty() }.size != 2) {
                context.getString(R.string.emailMalformed)
            } else if ((supportedDomains.n as List<*>).isEmpty()) {
                ConfigHolder.ensureConfigRetrieved()
                val configData = ConfigHolder.config.current().data
                if (configData != null) configData.getErrorMessage("96") else ""
            } else {
                // null means the login passed. With several supported domains, no domain check
                // happens at this point.
                null
            }
        }

        // The captcha is validated only when the captcha view holds captcha data.
        val captchaVisible = cCaptchaData != null
        val captchaErrorMessage: String? = if (captchaVisible) captchaValidator.validate(context, captcha) else null
        val passwordErrorMessage = passwordValidator.validate(context, password)
        // Any field error also sets the general config message for code "-4", or "" without config
        // data.
        val errorMessage = if (loginErrorMessage != null || passwordErrorMessage != null || captchaErrorMessage != null) {
            ConfigHolder.ensureConfigRetrieved()
            val configData = ConfigHolder.config.current().data
            if (configData != null) configData.getErrorMessage("-4") else ""
        } else {
            null
        }
        // This runs on every submit, so a clean submit still clears earlier errors and hides the
        // label.
        setUpErrorMessage(ErrorMessageState(
            null,
            errorMessage,
            loginErrorMessage,
            passwordErrorMessage,
            captchaErrorMessage,
            captchaVisible,
            false))
        // The general errorMessage is not tested here, but it is non-null only when some field
        // error exists.
        if (loginViewListener != null
                && loginErrorMessage == null
                && passwordErrorMessage == null
                && captchaErrorMessage == null) {
            // Before loginData is handed over, the password and captcha are emptied, the captcha
            // is hidden with its response dropped, and loginIcon is hidden, so a retry needs
            // retyping.
            if (initialized) {
                with(binding.passwordField) {
                    setText("")
                    clearError()
                }
                with(binding.captchaView) {
                    setText("")
                    clearError()
                    captchaResponse = null
                }
                binding.captchaView.visibility = View.GONE
                hideRegisterButton()
            }
            loginViewListener?.onLogin(loginData)
        }
    }

    /**
     * Returns the only entry of a one-element list, otherwise an empty string.
     */
    private fun checkDomain(supportedDomains: List<String>) = when (supportedDomains.size) {
        1 -> supportedDomains[0]
        else -> {
            ""
        }
    }

    /**
     * The analytics event is tracked only when a listener exists, and only after onRegister has
     * been called.
     */
    fun openRegistration() {
        if (loginViewListener != null) {
            loginViewListener!!.onRegister()
            AnalyticsTracker.track("zakladanie_konta", "zakladanie_konta", "klik")
        }
    }

    /**
     * Guards the one-time setup in initView. It also gates the resets in submitLogin and
     * onVisibilityChanged, which touch binding.
     */
    var initialized = false

    /**
     * Inflates and attaches the layout once. It wires six views to ViewClickListener instances
     * told apart by index, and prefills the email from the stored account. The two-factor email
     * check runs on every call. A stored email overrides the field, moves focus to the password,
     * and is then cleared so it applies only once.
     */
    private fun initView() {
        if (!initialized) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_login, this, true)
            setupRestorePasswordTextView(false)
            binding.registerLayout.setOnClickListener(ViewClickListener(this, 3))
            binding.forgetPasswordTextView.setOnClickListener(ViewClickListener(this, 4))
            binding.errorLabel.setOnClickListener(ViewClickListener(this, 5))
            binding.logInButton.setOnClickListener(ViewClickListener(this, 0))
            binding.registerButton.setOnClickListener(ViewClickListener(this, 1))
            binding.loginIcon.setOnClickListener(ViewClickListener(this, 2))
            binding.emailField.setText(AppPreferences.getAccount().prefilledLogin())
            initialized = true
        }
        val twoFAEmail = AppPreferences.getTwoFAEmail()
        if (twoFAEmail != null) {
            binding.emailField.setText(twoFAEmail)
            binding.passwordField.requestFocus()

            AppPreferences.clearTwoFAEmail()
        }
    }

    /**
     * Hides loginIcon, which initView wires to ViewClickListener index 2.
     */
    fun hideRegisterButton() {
        binding.loginIcon.visibility = View.GONE
    }

    override fun onComplete() {
        with(binding.emailField) {
            ConfigHolder.ensureConfigRetrieved()
            val domains = ConfigHolder.config.current().data!!.supportedDomains!!
            if (domains.size == 1) {
                ConfigHolder.ensureConfigRetrieved()
                views.domainView.text =
                    String.format("@%s", ConfigHolder.config.current().data!!.defaultDomain!!)
            } else {
                ConfigHolder.ensureConfigRetrieved()
                views.emailView.onFocusChangeListener =
                    EmailFocusListener(this, ConfigHolder.config.current().data!!.defaultDomain!!)
            }
        }
        with(binding.passwordField) {
            (views.primary as EditText).transformationMethod = PasswordTransformationMethod()
            if (showPasswordEnabled) {
                (views.secondary as PocztaTextView).setOnClickListener(MultiClickListener(7, this))
            }
        }
    }

    /**
     * After setup, each visibility change masks the password again and resets the show-password
     * label and the visible flag, so a revealed password is hidden again.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (initialized) {
            with(binding.passwordField) {
                if (showPasswordEnabled) {
                    (views.primary as EditText).transformationMethod =
                        PasswordTransformationMethod()
                    (views.secondary as PocztaTextView).setText(R.string.loginShowPassword)
                    visible = false
                }
            }
        }
    }


    /** Whether a password has been typed. */
    val hasPassword: Boolean
        get() = binding.passwordField.text.isNotEmpty()

    /** What the form holds: setting it fills (or, with an empty input, clears) both fields. */
    var input: LoginInput
        get() = LoginInput(binding.emailField.text, binding.passwordField.text)
        set(value) {
            binding.emailField.setText(value.login)
            binding.passwordField.setText(value.password)
        }

    /** Clears the form's errors, hides the captcha and the error label. */
    fun resetForm() {
        binding.emailField.clearError()
        binding.passwordField.clearError()
        binding.captchaView.clearError()
        binding.captchaView.visibility = View.GONE
        binding.restorePasswordTextView.visibility = View.INVISIBLE
    }

    /**
     * Passes isEdit through to the password field's show-password visibility.
     */
    fun setEdit(isEdit: Boolean) {
        binding.passwordField.setShowPasswordVisibility(isEdit)
    }

    fun setUpErrorMessage(errorMessageState: ErrorMessageState) {
        // Runs initView first so binding exists and any pending two-factor email is applied.
        initView()
        binding.emailField.clearError()
        binding.passwordField.clearError()
        binding.captchaView.clearError()
        val passwordError = errorMessageState.passwordError
        val loginError = errorMessageState.loginError
        val errorMessage = errorMessageState.errorMessage
        val errorCode = errorMessageState.errorCode
        val captchaError = errorMessageState.captchaError

        // A field with an error loses its typed text. The error itself is shown again further
        // down.
        if (passwordError != null) {
            binding.passwordField.setText("")
            binding.passwordField.clearError()
        }
        if (captchaError != null) {
            binding.captchaView.setText("")
            binding.captchaView.clearError()
        }
        binding.captchaView.visibility =
            if (errorMessageState.captchaVisible) View.VISIBLE else View.GONE
        // The contact URL is chosen only for a non-null errorCode that is not in
        // AuthRequest.errorCodes. A null code gives false.
        setupRestorePasswordTextView(errorCode?.let { !AuthRequest.errorCodes.contains(it) } ?: false)
        if (errorMessageState.resetCaptcha) {
            binding.captchaView.loadCaptcha()
        }
        // The label starts hidden and becomes visible only if setErrorLabel runs below.
        binding.restorePasswordTextView.visibility = View.INVISIBLE
        if (errorMessage != null) {
            // For code "-4" with loginData.hasLogin() true, the text after the first '@' of
            // loginData.loginEmail() picks the message. Every branch hides loginIcon. A domain
            // matching no supported entry gets emailDomainNotSupported, which setErrorLabel
            // recognises for tracking.
            val message = if (errorCode == "-4" && loginData.hasLogin()) {
                // Takes the segment after the first '@', so "a@b" yields "b".
                val domain = loginData.loginEmail().split("@")[1]
                if (domain.isEmpty()) {
                    hideRegisterButton()
                    errorMessage
                } else if ((supportedDomains.n as List<String>).any {
                        // Supported domain entries may use a leading or trailing '*' as a wildcard.
                        if (it.first() == '*') {
                            Logger.d("$domain ${it.substring(1)}")
                            domain.endsWith(it.substring(1), ignoreCase = true)
                        }
                        else if (it.last() == '*'){
                            domain.startsWith(it.substring(0, it.length - 1), ignoreCase = true)
                        } else {
                            it.equals(domain, ignoreCase = true)
                        }
                    }) {
                    hideRegisterButton()
                    errorMessage
                } else {
                    hideRegisterButton()
                    context.getString(R.string.emailDomainNotSupported)
                }
            } else {
                hideRegisterButton()
                errorMessage
            }
            // The message is shown inline in the email field when that field supports it,
            // otherwise in the label through setErrorLabel.
            if (binding.emailField.showsErrorInline) {
                binding.emailField.showLoginError(message)
            } else {
                setErrorLabel(message)
            }
        }
        if (loginError != null) {
            binding.emailField.showError(loginError)
        }
        if (passwordError != null) {
            binding.passwordField.showError(passwordError)
        }
        if (captchaError != null) {
            binding.captchaView.showError(captchaError)
        }
        // Any error of any kind moves the app state back to LOGIN.
        if (errorMessage != null
                || loginError != null
                || passwordError != null
                || captchaError != null) {
            Application.getInstance(context).setAppState(AppState.LOGIN)
        }
    }

    /**
     * Takes a plain message. It clears the email and password errors but not the captcha, and uses
     * setErrorLabelCorp when the message is not shown inline. An empty string only clears.
     */
    fun setUpErrorMessage(errorMessage: String) {
        initView()
        binding.emailField.clearError()
        binding.passwordField.clearError()
        binding.restorePasswordTextView.visibility = View.INVISIBLE
        if (errorMessage.isNotEmpty()) {
            if (binding.emailField.showsErrorInline) {
                binding.emailField.showErrorText(errorMessage)
            } else {
                setErrorLabelCorp(errorMessage)
            }
            Application.getInstance(context).setAppState(AppState.LOGIN)
        }
    }

    /**
     * Each read builds a new LoginFields from the trimmed texts, so " a@b " becomes "a@b".
     * submitLogin reads it once per call.
     */
    val fields: LoginFields
        get() = LoginFields(binding.emailField.text.trim(), binding.passwordField.text.trim(),
            binding.captchaView.text.trim())

    companion object {
        const val DEFAULT_STATE = 0
    }

}
