package app.config

/**
 * APP基本配置
 */
interface AppConfig {
    /**
     * 服务器地址配置
     */
    val serverUrlConfig: ServerUrlConfig

    /**
     * 返回是否是Debug模式
     * @return boolean
     */
    val isDebug: Boolean

    /**
     * 渠道
     * @return flavor
     */
    val flavor: String

    /**
     * 打包方式，如release、debug
     */
    val buildType: String

    /**
     * 是否支付沙箱环境（Debug模式）
     */
    val isSandbox: Boolean
        get() = isDebug
}
