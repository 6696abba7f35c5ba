/*
 * Tells whether more than 630,000,000 ms (7 days plus 7 hours) separate a message's time from the
 * server's; a gap of exactly that much is not expired.
 */
package com.devlomi.fireapp.utils;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    /** A message can be deleted for everyone until a week and seven hours after it was sent (by the server's clock). */
    public static boolean isExpired(long serverTime, long messageTime) {
        return serverTime - messageTime > TimeUnit.DAYS.toMillis(7) + TimeUnit.HOURS.toMillis(7);
    }
}
