/*
 * The request methods the client supports: GET sends no body, while POST sends a form or an
 * encrypted JSON body.
 */
package com.chuanglan.shanyan_sdk.for_;

public enum HttpMethod {
    GET,
    POST
}
