package app.base.common.activity

/**
 * Marks an activity that takes part in the login flow (LoginActivity); it declares no members.
 */
interface ActivityListener
