package app.config

/**
 * APP配置构建
 */
class AppConfigBuilder : AppConfig {
    /**
     * debug模式
     */
    override var isDebug = false
        /**
         * Private setters make these read-only through AppConfig; they change only via the chained
         * setters below.
         */
        private set

    /**
     * 渠道
     */
    override var flavor = ""
        private set

    /**
     * 打包方式
     */
    override var buildType: String  = ""
        private set

    /**
     * 服务器配置
     */
    override lateinit var serverUrlConfig: ServerUrlConfig

    /**
     * 设置渠道
     *
     * @param flavor 渠道
     * @return [.AppConfigBuilder]
     */
    fun setFlavor(flavor: String): AppConfigBuilder {
        this.flavor = flavor
        return this
    }

    /**
     * 是否是Debug模式
     *
     * @param isDebug boolean
     * @return [.AppConfigBuilder]
     */
    fun setDebug(isDebug: Boolean): AppConfigBuilder {
        this.isDebug = isDebug
        return this
    }

    /**
     * 设置打包方式，如release、debug
     *
     * @param buildType 如release、debug
     * @return [.AppConfigBuilder]
     */
    fun setBuildType(buildType: String): AppConfigBuilder {
        this.buildType = buildType
        return this
    }

    /**
     * 设置服务器地址
     *
     * @param serverUrlConfig [ServerUrlConfig]
     * @return [.AppConfigBuilder]
     */
    fun setServerUrlConfig(serverUrlConfig: ServerUrlConfig): AppConfigBuilder {
        // Call this before reading serverUrlConfig: it is lateinit, so an earlier read throws
        // UninitializedPropertyAccessException.
        this.serverUrlConfig = serverUrlConfig
        return this
    }
}
