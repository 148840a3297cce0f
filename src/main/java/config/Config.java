package config;

/**
 * Settings of a MediatedTask.
 */
public final class Config {
}
