/*
 * An empty class with no fields or methods. It carries no data and has only the implicit
 * constructor.
 */
package com.live.android.erliaorio.bean;

public class Comment {
}
