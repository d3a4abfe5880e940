/*
 * Each getter appends a fixed page file name to one shared base address, so changing the base
 * moves all three pages.
 */
package web

/**
 * Addresses of the web pages shown by PrivacyActivity.
 */
object WebUrls {

    private const val BASE = "https://h5.photo-api.example/"

    fun getUserAgreementUrl(): String = BASE + "user_agreement.html"

    fun getPrivacyPolicyUrl(): String = BASE + "privacy_policy.html"

    fun getCustomerServiceUrl(): String = BASE + "customer_service.html"
}
