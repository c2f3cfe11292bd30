/*
 * Where a rating prompt was opened; sendRateAnalytics turns each value into an event action.
 */
package com.torvanex.spinly.utils;

public enum RateAction {
    START_ACTIVITY,
    MAIN_ACTIVITY,
    MAIN_ACTIVITY_STAR_BUTTON,
    START_ACTIVITY_STAR_BUTTON
}
