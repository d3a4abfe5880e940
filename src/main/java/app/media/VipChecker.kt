/*
 * Treats the user as VIP when the stored user info has isMember equal to "1" or the stored is_vip
 * flag is true.
 */
package app.media

import com.belvovia.common.model.UserInfoModel

object VipChecker {

    fun isVip(): Boolean {
        val userInfo = KeyValueStore.getInstance().getObject("user_info", UserInfoModel::class.java)
        return userInfo != null && "1" == userInfo.isMember || KeyValueStore.getInstance().getBoolean("is_vip")
    }
}
