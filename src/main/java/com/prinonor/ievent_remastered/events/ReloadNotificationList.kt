package com.prinonor.ievent_remastered.events

/** A push changed the notifications; the notification list reloads. */
class ReloadNotificationList
