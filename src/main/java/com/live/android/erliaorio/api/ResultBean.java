/*
 * Response type that carries only the inherited msg and state fields.
 */
package com.live.android.erliaorio.api;

public class ResultBean extends StatusBean{
}
