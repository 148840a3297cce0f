/*
 * Empty marker event posted by DjState.postReload, carrying no data.
 */
package com.raldavia.WeDJ;

public final class ReloadEvent {
}
