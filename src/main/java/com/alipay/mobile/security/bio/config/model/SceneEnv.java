/*
 * Holds a scene code, empty by default, and a scene type defaulting to "normal"; only the code has
 * a getter.
 */
package com.alipay.mobile.security.bio.config.model;

public class SceneEnv {

    private String sceneCode = "";

    private String sceneType = "normal";

    public String getSceneCode() {
        return sceneCode;
    }

    @Override
    public String toString() {
        return "SceneEnv{" +
                "sceneCode='" + sceneCode + '\'' +
                ", sceneType='" + sceneType + '\'' +
                '}';
    }
}
