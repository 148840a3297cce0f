// Stand-in for androidx ProfileInstallerInitializer: only its type is named (a startup step's argument).
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
