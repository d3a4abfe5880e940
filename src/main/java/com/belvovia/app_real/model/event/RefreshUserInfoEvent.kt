/*
 * An event telling listeners whether the user info should be reloaded.
 */
package com.belvovia.app_real.model.event

data class RefreshUserInfoEvent(val refresh: Boolean)
