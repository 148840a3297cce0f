// Stand-in for androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback; only its type is named.
package app.common;

public interface InstallCallback {
}
