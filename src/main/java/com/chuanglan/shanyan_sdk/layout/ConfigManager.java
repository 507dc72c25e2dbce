/*
 * Keeps one shared set of UI configs: a base, an optional override that wins when non-null, and a
 * separate secondary, read back through the getters.
 */
package com.chuanglan.shanyan_sdk.layout;

public class ConfigManager {

  /**
   * Volatile so the double-checked lock in getInstance hands other threads a fully built instance.
   */
  private static volatile ConfigManager instance;
  private UiConfig baseConfig;
  private UiConfig overrideConfig = null;
  private UiConfig secondaryConfig = null;

  public static ConfigManager getInstance() {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
        }
      }
    }
    return instance;
  }

  public void setBaseConfig(UiConfig config) {
    this.baseConfig = config;
  }

  public void setConfigs(UiConfig overrideConfig, UiConfig secondaryConfig, UiConfig baseConfig) {
    this.baseConfig = baseConfig;
    this.overrideConfig = overrideConfig;
    this.secondaryConfig = secondaryConfig;
  }

  public UiConfig getSecondaryConfig() {
    return secondaryConfig;
  }

  public UiConfig getActiveConfig() {
    // setBaseConfig alone leaves any earlier override in effect here.
    return (overrideConfig != null) ? overrideConfig : baseConfig;
  }
}
