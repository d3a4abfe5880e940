package com.camera.banxia.ui.activity

import com.belvovia.common.api.base.BaseResponse
import com.belvovia.common.model.ConfigModel
import app.media.KeyValueStore

class SplashStrategyCallback {
    fun handleStrategyConfig(config: BaseResponse<ConfigModel>) {
        val keyValueStore = KeyValueStore.get()
        val existingAssignment = keyValueStore.getInt("strategyNum", 0)
        // A stored draw (1..100) is kept, so the group is picked once per install.
        if (existingAssignment > 0) {
            return
        }
        val randomValue = (Math.random() * 100).toInt() + 1
        keyValueStore.putInt("strategyNum", randomValue)
        // profileValue must be an integer string.
        val threshold = config.data.profileValue.toInt()
        // The draw is 1..100; e.g. threshold 30 gives A for 30 of 100 draws.
        val shouldUseStrategyA = randomValue <= threshold
        keyValueStore.putBoolean("isStrategyA", shouldUseStrategyA)
    }


    companion object {

        val INSTANCE = SplashStrategyCallback()
    }
}
