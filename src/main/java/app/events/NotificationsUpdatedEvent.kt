package app.events

/**
 * Posted when stored push notifications change, so the open web mail can be told of new mail.
 */
class NotificationsUpdatedEvent
