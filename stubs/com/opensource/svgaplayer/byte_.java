/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer): not served by the registry. The parser's
 * companion under the names the app's start-up uses: byte_.do__5.if__4() is the shared parser.
 */
package com.opensource.svgaplayer;

public class byte_ {
    public static final Companion do__5 = new Companion();

    public static class Companion {

        public SVGAParser if__4() {
            return SVGAParser.Companion.shareParser();
        }
    }
}
