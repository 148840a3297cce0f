package app.dialog;

/**
 * Marks a fragment that TagCleanupFragment removes by its stored tag when it is destroyed.
 */
public interface TagDismissible {}
