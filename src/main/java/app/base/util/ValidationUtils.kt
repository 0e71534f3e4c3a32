package app.base.util

/**
 * Input checks of the login form.
 */
object ValidationUtils {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits, starting with 1 and a second digit of 3 to 9. */
    fun isPhoneNumber(phone: String): Boolean = PHONE.matches(phone)
}
