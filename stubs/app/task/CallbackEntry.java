// Stand-in for a profile installer record type (androidx.profileinstaller DexProfileData); only its
// type is named.
package app.task;

public final class CallbackEntry {
}
