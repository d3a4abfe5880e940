/*
 * Gives shorthand access to the app config and its server URL config, read from the common
 * application instance on each access.
 */
package app.media

import app.config.AppConfig
import app.config.ServerUrlConfig
import com.belvovia.common.CommonApplication

object AppServices {

    val appConfig: AppConfig
        get() = CommonApplication.instance.getAppConfig()

    val serverUrlConfig: ServerUrlConfig
        get() = appConfig.serverUrlConfig
}
