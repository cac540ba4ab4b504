package uk.co.dalsanor.learn2.dtsanytime.api

/**
 * Key names for token and expiry, device, subscription and apprentice values.
 */
const val keyAccessToken = "accessToken"
const val keyAccessTokenExpires = "accessTokenExpires"
const val keyRefreshToken = "refreshToken"
const val keyRefreshTokenExpires = "refreshTokenExpires"
const val keyDeviceId = "deviceId"
const val keySubscriptions = "subscriptions"
const val keyCurrentSubscriptionId = "currentSubscriptionId"
const val keyIsApprentice = "isApprentice"
