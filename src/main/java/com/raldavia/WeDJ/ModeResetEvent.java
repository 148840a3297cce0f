/*
 * Empty marker event that DjState.postReset posts while not locked.
 */
package com.raldavia.WeDJ;

public final class ModeResetEvent {
}
