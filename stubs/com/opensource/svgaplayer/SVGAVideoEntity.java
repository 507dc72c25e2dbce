/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer): not served by the registry. A decoded
 * animation file; the stand-in keeps the file's bytes and draws no frames.
 */
package com.opensource.svgaplayer;

/**
 * Keeps only raw bytes, while SVGAPlayer's entity holds parsed sprites and frames.
 */
public class SVGAVideoEntity {
    private final String name;
    private final byte[] data;

    SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
