/*
 * Picks the API base address. Debug builds always get the development server. Other builds read
 * the flavor from AppServices.appConfig each time baseUrl is accessed, so they follow the current
 * app configuration.
 */
package app.config

import app.media.AppServices

/**
 * 服务器地址配置 Banxia、开发等环境
 */
class ServerUrlConfig internal constructor(private val debug: Boolean) {
    /**
     * 基础Url （Banxia、开发环境）
     */
    val baseUrl: String
        get() {
            var url = "https://dev.photo-api.example/"
            if (!debug) {
                val flavor = AppServices.appConfig.flavor
                // Only the "banxia" flavor uses the production server
                if (flavor == "banxia") {
                    url = "https://prod.photo-api.example/"
                }
            }
            return url
        }

    fun getUrl(urlType: String): String {
        // Any key other than BASE_URL yields an empty string rather than an address.
        return if (urlType == BASE_URL) baseUrl else ""
    }

    companion object {
        const val BASE_URL = "base_url"
    }

}
