/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview): not served by the registry. The
 * grid's adapter under its own name; all of it is in for__2.
 */
package com.jaeger.ninegridimageview;

public abstract class NineGridImageViewAdapter<T> extends for__2<T> {
}
