package com.camera.banxia.ui.activity

import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import app.media.KeyValueStore

class SplashStrategyCallback {
    fun handleStrategyConfig(config: BaseResponse<ConfigModel>) {
        val keyValueStore = KeyValueStore.get()
        val existingAssignment = keyValueStore.getInt("strategyNum", 0)
        // A stored draw above 0 is kept, so the group is picked once per install. A draw of 0 is
        // redrawn next time.
        if (existingAssignment > 0) {
            return
        }
        val randomValue = (Math.random() * 100).toInt()
        keyValueStore.putInt("strategyNum", randomValue)
        // profileValue must be an integer string.
        val threshold = config.data.profileValue.toInt()
        // The draw is 0..99; e.g. threshold 30 gives A for 31 of 100 draws.
        val shouldUseStrategyA = randomValue <= threshold
        keyValueStore.putBoolean("isStrategyA", shouldUseStrategyA)
    }


    companion object {

        val INSTANCE = SplashStrategyCallback()
    }
}
